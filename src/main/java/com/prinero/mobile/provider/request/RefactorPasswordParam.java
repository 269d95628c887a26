/*
 * POST parameters for user/findpassword: the mobile number, the SMS verification code, and the
 * password.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BasePostParam;

public class RefactorPasswordParam extends BasePostParam {
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 手机验证码
     */
    public String code;
    /**
     * 密码
     */
    public String password;

    @Override
    public String getPath() {
        return "user/findpassword";
    }
}
