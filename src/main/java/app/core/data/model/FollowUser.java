/*
 * Gson also fills the private fields inherited from FollowingUser, so a follower row carries
 * names, phone and image as well as id.
 */
package app.core.data.model;

/**
 * A follower; followStatus is 1 where the signed-in user follows them back, else 0.
 */
public class FollowUser extends FollowingUser {
    private int id;
    private int followStatus;

    public int getId() {
        return id;
    }

    public int getFollowStatus() {
        return followStatus;
    }
}
