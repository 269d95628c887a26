/*
 * GET request to member/getpersonal with no uid; GetUserDetailParam uses the same path with one.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class GetOwnerInfoParam extends BaseGetParam {


    @Override
    public String getPath() {
        return "member/getpersonal";
    }
}
