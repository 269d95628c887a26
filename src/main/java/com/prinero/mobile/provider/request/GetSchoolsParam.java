/*
 * GET request to user/getschool with no fields of its own.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class GetSchoolsParam extends BaseGetParam {
    @Override
    public String getPath() {
        return "user/getschool";
    }
}
