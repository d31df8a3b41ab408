/*
 * Stand-in for Firebase's FirebaseInstanceId (see FirebaseApp). No push service is reached here, so
 * the device has no token until one is handed in, as the messaging service does on a new token.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The current registration token, or null when none has been received yet. */
    public String getToken() {
        return token;
    }

    /** Called by the messaging stand-ins when a new token arrives. */
    public void setToken(String token) {
        this.token = token;
    }
}
