/*
 * GET request to user/getversion with no fields beyond the base parameters.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

/**
 * 最新版本检测
 */

public class CheckVersionParam extends BaseGetParam {

    @Override
    public String getPath() {
        return "user/getversion";
    }
}
