/*
 * Gson fills both lists; FollowReqItem adds nothing to FollowingItem, so rows of either list carry
 * the same id, names, phone and image.
 */
package com.app.data.model;

import java.util.List;

/**
 * getFollowList reply: pending requests to the signed-in user and their own pending requests.
 */
public class FollowListResponse {
    private List<FollowReqItem> followRequests;
    private List<FollowingItem> followings;

    public List<FollowReqItem> getFollowRequests() {
        return followRequests;
    }

    public List<FollowingItem> getFollowings() {
        return followings;
    }
}
