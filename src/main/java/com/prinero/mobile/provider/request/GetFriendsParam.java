/*
 * GET parameters for member/getfriends, paged by the page field.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class GetFriendsParam extends BaseGetParam {
    public int page;

    @Override
    public String getPath() {
        return "member/getfriends";
    }
}
