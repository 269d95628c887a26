package com.prinero.mobile.provider.model;

/**
 * 本地图片
 */

public class ImageModel {
    public String path;//图片地址
    /**
     * Starts false until the user picks this image.
     */
    public boolean isSelected;//被用户选择
}
