package com.obrodex.nsbmob.app.validation;

import android.widget.EditText;

/**
 * The text must be the same as the password field's.
 */
public class ConfirmPasswordRule implements Rule {

    private final EditText passwordField;

    public ConfirmPasswordRule(EditText passwordField) {
        this.passwordField = passwordField;
    }

    @Override
    public boolean isValid(String text) {
        return text.equals(passwordField.getText().toString());
    }
}
