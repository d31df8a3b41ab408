package com.obrodex.nsbmob.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.service.customer.CustomerService;

/**
 * Whether a customer is logged in: a login opened a session whose token is stored.
 */
public class LoginState {

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(NSBApplication.getContext().getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE)
                .getString(CustomerService.LOGIN_TOKEN_KEY, null));
    }
}
