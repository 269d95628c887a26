/*
 * Stand-in for the NoHttp library's entry point (com.yolanda.nohttp), which no registry serves:
 * only the members this app calls. The app sends its requests with xUtils; this builds the
 * NoHttp form of a request and keeps what it is given.
 */
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.Request;

public class NoHttp {
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }
}
