package com.prinero.mobile.provider.model;

/**
 * Answer of user/login: the tokens and the logged-in user.
 */
public class AccountModel {
    TokenModel token;
    UsersModel user;

    public TokenModel getToken() {
        return token;
    }

    public UsersModel getUser() {
        return user;
    }
}
