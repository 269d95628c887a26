/*
 * POST parameters for member/delpicture; fid is the file id returned when the picture was
 * uploaded.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BasePostParam;

public class DeletePicParam extends BasePostParam {
    /**
     * 上传时返回的fid 删除时需要
     * 要删除的图片的文件ID
     */
    public String fid;

    @Override
    public String getPath() {
        return "member/delpicture";
    }
}
