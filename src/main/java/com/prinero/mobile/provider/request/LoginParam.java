/*
 * POST parameters for user/login, sending the mobile number as the username plus the password.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BasePostParam;

/**
 * 登录参数
 */

public class LoginParam extends BasePostParam {
    /**
     * 用户名
     */
    public String mobile;
    public String password;

    @Override
    public String getPath() {
        return "user/login";
    }
}
