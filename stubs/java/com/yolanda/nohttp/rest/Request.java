/*
 * Stand-in for the NoHttp library's Request (com.yolanda.nohttp.rest), which no registry serves:
 * it keeps its url, method, connect timeout and added parameters.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private int connectTimeout;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }
}
