/*
 * Response body for adding a picture; lid holds the picture id.
 */
package com.prinero.mobile.provider.reponse;

public class AddPicResult{
    /**
     * 图片的id
     */
    public String lid;
}
