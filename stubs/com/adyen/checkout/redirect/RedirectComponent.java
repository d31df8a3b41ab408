/*
 * Stand-in for the Adyen payment SDK's redirect component (no registry serves the SDK):
 * handleAction opens the action's page in the browser; a page that is missing or that nothing can
 * show is an error to the observeErrors observer. The details the shopper comes back with would go
 * to the observe observer, but nothing in the app takes the shopper's return, so none come.
 */
package com.adyen.checkout.redirect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.adyen.checkout.base.model.payments.response.Action;

import org.json.JSONObject;

import f.a.a.b.e_2;

public class RedirectComponent {

    private final MutableLiveData<JSONObject> details = new MutableLiveData<>();
    private final MutableLiveData<e_2> errors = new MutableLiveData<>();

    public void observe(LifecycleOwner owner, Observer<JSONObject> observer) {
        details.observe(owner, observer);
    }

    public void observeErrors(LifecycleOwner owner, Observer<e_2> observer) {
        errors.observe(owner, observer);
    }

    public void handleAction(Activity activity, Action action) {
        if (action.getUrl() == null) {
            errors.setValue(new e_2("The redirect action has no url"));
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.getUrl())));
        } catch (ActivityNotFoundException e) {
            errors.setValue(new e_2("No browser can open " + action.getUrl()));
        }
    }
}
