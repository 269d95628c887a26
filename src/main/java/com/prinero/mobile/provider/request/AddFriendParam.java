/*
 * POST parameters for member/sendletter: to_user takes the server's from_user value and content is
 * the message text.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BasePostParam;

/**
 * 添加好友参数
 */

public class AddFriendParam extends BasePostParam {
    /**
     * 服务器返回的 from_user 字段值
     */
    public String to_user;
    /**
     * 发送的内容
     */
    public String content;

    @Override
    public String getPath() {
        return "member/sendletter";
    }
}
