/*
 * GET parameter set for member/setfriends; lid carries the server's user_to_user value.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class AccetpFriendParam extends BaseGetParam {
    /**
     * 服务器返回的 user_to_user 字段值
     */
    public String lid;

    @Override
    public String getPath() {
        return "member/setfriends";
    }
}
