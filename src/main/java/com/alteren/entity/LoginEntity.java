package com.alteren.entity;

/**
 * Answer of the login: the token the app then sends on every request.
 */
public class LoginEntity {

    /**
     * Null until the answer sets it. The getter keeps the underscore in its name.
     */
    private String id_token;

    public String getId_token() {
        return id_token;
    }
}
