/*
 * Four public string fields, which the empty no-argument constructor leaves null.
 */
package com.veltanix.android.model;

public class User {
    public String fullname;
    public String email;
    public String phone;
    public String address;

    public User() {

    }

}
