/*
 * POST parameters for member/setaddress that upload the contact list as one pre-serialized JSON
 * string; getParam reuses the base parameters and switches xUtils to JSON body content.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BasePostParam;

import org.xutils.http.RequestParams;

public class CommitContactsParam extends BasePostParam {
    /**
     * [
     * {"name":"...","mobile":["..."]},
     * ...
     * ]
     * 你要上传的json字符串
     */
    public String mobile_list;


    @Override
    public String getPath() {
        return "member/setaddress";
    }

    @Override
    public RequestParams getParam() {
        RequestParams mRequestParam = super.getParam();
        mRequestParam.setAsJsonContent(true);
        return mRequestParam;
    }
}
