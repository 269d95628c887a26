/*
 * POST parameters for member/setpicture; url carries the fid returned by an earlier upload.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BasePostParam;

public class AddPicParam extends BasePostParam {
    /**
     * 上传时返回的fid
     * 图片 ID
     */
    public String url;

    @Override
    public String getPath() {
        return "member/setpicture";
    }
}
