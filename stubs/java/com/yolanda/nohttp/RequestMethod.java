/*
 * Stand-in for the NoHttp library's RequestMethod (com.yolanda.nohttp), which no registry serves:
 * only the members this app calls.
 */
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
