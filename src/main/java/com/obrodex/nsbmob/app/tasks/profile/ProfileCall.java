package com.obrodex.nsbmob.app.tasks.profile;

import android.content.Context;
import android.os.Bundle;

import com.obrodex.nsbmob.app.backend.BackendRequest;
import com.obrodex.nsbmob.app.backend.RequestType;

/**
 * One backend call of the profile and payment tasks, for the customer of a login token. The result
 * Bundle holds "hasServerError" (the backend did not answer 200) and the answer's "body"; it is null
 * when the backend could not be reached.
 */
public final class ProfileCall {

    private ProfileCall() {
    }

    public static Bundle execute(Context context, String path, RequestType type, String loginToken, String body) {
        try {
            BackendRequest request = new BackendRequest(path, context);
            request.setParameterHeader("logintoken", loginToken);
            request.setBody(body);
            request.execute(type);
            Bundle result = new Bundle();
            result.putBoolean("hasServerError", request.getStatusCode() != 200);
            result.putString("body", request.getBody());
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
