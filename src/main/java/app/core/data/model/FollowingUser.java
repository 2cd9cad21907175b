/*
 * A plain holder that Gson fills through its private fields; FollowUser extends it, so any field
 * added here also arrives on the follower rows of the follows reply.
 */
package app.core.data.model;

/**
 * A user the signed-in user follows; the image path is relative to the media host.
 */
public class FollowingUser {
    private String firstName;
    private String lastName;
    private String phone;
    private String imagePath;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getImagePath() {
        return imagePath;
    }
}
