/*
 * POST parameters for user/getaccesstoken; refresh carries the refresh_token from the previous
 * exchange.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BasePostParam;

/**
 * 刷新token参数
 */

public class RefreshTokenParam extends BasePostParam {
    /**
     * 上一次的refresh_token
     */
    public String refresh;


    @Override
    public String getPath() {
        return "user/getaccesstoken";
    }
}
