/*
 * Compares the password and confirmation fields as typed, untrimmed and case-sensitive; on a
 * mismatch it shows the passwords-differ message in the error view and fails.
 */
package com.obrodex.nsbmob.app.validation;

import android.content.Context;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;

/**
 * The password and its confirmation must be the same.
 */
public class PasswordMatchValidator implements Validator {

    private final Context context;
    private final TextView password;
    private final TextView confirmation;
    private final TextView errorView;

    public PasswordMatchValidator(Context context, TextView password, TextView confirmation, TextView errorView) {
        this.context = context;
        this.password = password;
        this.confirmation = confirmation;
        this.errorView = errorView;
    }

    @Override
    public boolean validate() {
        // String.equals compares exactly, so "abc " and "abc" differ, while two empty fields match
        // and pass.
        if (password.getText().toString().equals(confirmation.getText().toString())) {
            return true;
        }
        errorView.setText(context.getString(R.string.validation_passwords_differ));
        // TextView inherits VISIBLE from View, so this is the same value as View.VISIBLE.
        errorView.setVisibility(TextView.VISIBLE);
        return false;
    }
}
