/*
 * GET parameters for user/search: a keyword and a page number.
 */
package com.prinero.mobile.provider.request;

import com.prinero.mobile.provider.base.BaseGetParam;

public class SearchParam extends BaseGetParam {
    public String keyword;
    public int page;

    @Override
    public String getPath() {
        return "user/search";
    }
}
