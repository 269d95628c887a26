/*
 * GET parameters for member/delfriends; uid names the user to remove.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class DeleteFriendParam extends BaseGetParam {
    /**
     * 用户的id
     */
    public String uid;

    @Override
    public String getPath() {
        return "member/delfriends";
    }
}
