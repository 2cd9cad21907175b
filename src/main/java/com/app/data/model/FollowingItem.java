/*
 * Filled by Gson by field name. The tests pass id to acceptFollowRequest for requests to the user
 * and to removeFollow for the user's own pending ones.
 */
package com.app.data.model;

/**
 * A follow request in a list row: the other user and the request id.
 */
public class FollowingItem {
    private int id;
    private String firstName;
    private String lastName;
    private String phone;
    private String image;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }
}
