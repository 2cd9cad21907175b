/*
 * Serializable, so a whole user can travel in an Intent or a Bundle; Gson leaves any count absent
 * from a reply at 0.
 */
package app.data.remote.model;

import java.io.Serializable;

/**
 * A user as the backend gives it, with the session token where a call returns one.
 */
public class ApiResult implements Serializable {
    private String token;
    private String name;
    private String surname;
    private String phone;
    private String countryCode;
    private String avatar;
    private int followers;
    private int following;
    /**
     * For the test user Ann, followers 3, following 2, followersRequests 0 and followingRequests 1
     * come from her three accepted followers, two accepted requests and one pending request.
     */
    private int followersRequests;
    private int followingRequests;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }

    public int getFollowersRequests() {
        return followersRequests;
    }

    public int getFollowingRequests() {
        return followingRequests;
    }
}
