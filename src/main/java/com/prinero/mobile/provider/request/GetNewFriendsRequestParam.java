/*
 * GET request to member/getletter with no fields of its own.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class GetNewFriendsRequestParam extends BaseGetParam {


    @Override
    public String getPath() {
        return "member/getletter";
    }
}
