/*
 * GET parameters for member/getpersonal, the same path as GetOwnerInfoParam but naming a user by
 * uid.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class GetUserDetailParam extends BaseGetParam {
    /**
     * 用户的ID
     */
    public String uid;

    @Override
    public String getPath() {
        return "member/getpersonal";
    }
}
