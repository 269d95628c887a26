/*
 * POST parameters for user/bindpush, sending the device-generated alias for the account plus a
 * tag.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BasePostParam;

public class BindDeviceParam extends BasePostParam {
    /**
     * 设备 生成的 对应账号alias
     */
    public String alias;
    public String tag;

    @Override
    public String getPath() {
        return "user/bindpush";
    }
}
