package com.app.data.model;

/**
 * A follow request sent to the signed-in user.
 */
public class FollowReqItem extends FollowingItem {
}
