package com.google.firebase.iid;

/** Stand-in for Firebase's instance id (Google's token service isn't here): no token exists yet. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
