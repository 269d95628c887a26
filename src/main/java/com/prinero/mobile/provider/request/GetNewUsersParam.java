/*
 * GET parameters for member/random-user, with page and size for paging.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class GetNewUsersParam extends BaseGetParam {
    public int page;
    public int size;


    @Override
    public String getPath() {
        return "member/random-user";
    }
}
