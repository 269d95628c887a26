/*
 * GET request to member/getmessage with no fields of its own.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class GetNewFriendNumParam extends BaseGetParam {
    @Override
    public String getPath() {
        return "member/getmessage";
    }
}
