/*
 * Holds one user's id, name, email and coin count as strings. The constructor sets them once, and
 * getters such as those UserAdapter calls read them.
 */
package com.calmeren.toktakpays;

public class UserInfo {

    String id;
    String name;
    String email;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getEmail() {
        return this.email;
    }

    public String getCoin() {
        return this.coin;
    }

    String coin;

    public UserInfo(String id,String name, String email, String coin) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.coin = coin;

    }
}
