package com.prinero.mobile.provider.model;

/**
 * Access and refresh token pair returned by user/register and user/getaccesstoken, and inside
 * AccountModel by user/login.
 */
public class TokenModel {
    String access_token;
    String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getAccessToken() {
        return access_token;
    }

    public String getRefreshToken() {
        return refresh_token;
    }
}
