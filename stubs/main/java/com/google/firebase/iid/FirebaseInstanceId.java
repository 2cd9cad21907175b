package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's installation id (Firebase is not served here): one random id for this
 * process.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * A new id in every process, unlike Firebase's, which persists across app restarts.
     */
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This installation's id. */
    public String getId() {
        return id;
    }
}
