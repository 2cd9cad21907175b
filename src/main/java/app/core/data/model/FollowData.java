/*
 * Gson fills both lists by field name from the follows reply; a list the JSON lacks stays null
 * rather than empty.
 */
package app.core.data.model;

import java.util.List;

/**
 * getFollows reply: the signed-in user's followers and the users they follow.
 */
public class FollowData {
    private List<FollowUser> followList;
    private List<FollowingUser> followingList;

    public List<FollowUser> getFollowList() {
        return followList;
    }

    public List<FollowingUser> getFollowingList() {
        return followingList;
    }
}
