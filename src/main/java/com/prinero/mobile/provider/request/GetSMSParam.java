/*
 * GET parameters for user/regcode: the mobile number and a type code, 0 register, 1 reset
 * password, 2 change number.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class GetSMSParam extends BaseGetParam {
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 0注册 1重置密码 2修改手机号
     */
    public int type;

    @Override
    public String getPath() {
        return "user/regcode";
    }
}
