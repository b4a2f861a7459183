/*
 * Holds a user id, name and token; Common fills it from stored preferences when reporting a
 * successful login.
 */
package com.indofun.android.model;

public class Account {

    private String userId;
    private String userName;
    private String token;

    public Account(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }
}
