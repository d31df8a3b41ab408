/*
 * Stand-in for Firebase's FirebaseMessaging: getToken() asks for the registration token. No push
 * server is reached: the token is the one handed in (FirebaseInstanceId), and the request fails
 * while there is none.
 */
package com.google.firebase.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        return token != null ? Tasks.forResult(token) : Tasks.<String>forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
