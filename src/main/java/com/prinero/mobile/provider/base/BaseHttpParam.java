/*
 * Contract for request objects: name a server path and build xUtils or NoHttp requests for it.
 */
package com.prinero.mobile.provider.base;

import com.yolanda.nohttp.rest.Request;

import org.xutils.http.RequestParams;

public interface BaseHttpParam {
    public RequestParams getParam();
    public Request<String> getRequest();
    public String getPath();
}
