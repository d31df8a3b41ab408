/*
 * Stand-in for the Adyen payment SDK's 3-D Secure 2 component (no registry serves the SDK). The
 * device fingerprint and the card issuer's challenge are the SDK's 3-D Secure engine and the
 * issuer's servers, which are not here: handleAction reports an error to the observeErrors
 * observer and never a result to the observe observer, so no card passes 3-D Secure through it.
 */
package com.adyen.checkout.adyen3ds2;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.adyen.checkout.base.model.payments.response.Action;

import f.a.a.b.e_2;

public class Adyen3DS2Component {

    private final MutableLiveData<String> results = new MutableLiveData<>();
    private final MutableLiveData<e_2> errors = new MutableLiveData<>();

    public void observe(LifecycleOwner owner, Observer<String> observer) {
        results.observe(owner, observer);
    }

    public void observeErrors(LifecycleOwner owner, Observer<e_2> observer) {
        errors.observe(owner, observer);
    }

    public void handleAction(Activity activity, Action action) {
        errors.setValue(new e_2("3-D Secure 2 (" + action.getType() + ") is not available"));
    }
}
