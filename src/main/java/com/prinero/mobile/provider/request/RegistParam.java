/*
 * POST parameters for user/register: mobile, password, real name, and the SMS code, which is an
 * int here, unlike the String code in RefactorPasswordParam.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BasePostParam;

/**
 * 注册参数
 */

public class RegistParam extends BasePostParam {
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 密码
     */
    public String password;
    /**
     * 用户的真实姓名
     */
    public String name;
    /**
     * 手机验证码
     */
    public int code;

    @Override
    public String getPath() {
        return "user/register";
    }
}
