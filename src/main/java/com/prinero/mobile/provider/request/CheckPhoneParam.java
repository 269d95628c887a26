/*
 * GET parameters for user/checkreg; it carries only the mobile number to check.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class CheckPhoneParam extends BaseGetParam {
    /**
     * 手机号
     */
    public String mobile;


    @Override
    public String getPath() {
        return "user/checkreg";
    }
}
