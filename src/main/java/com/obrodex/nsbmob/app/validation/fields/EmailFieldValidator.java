package com.obrodex.nsbmob.app.validation.fields;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Fails unless the field holds an e-mail address; an empty field fails too.
 */
public class EmailFieldValidator extends RequiredFieldValidator {

    public EmailFieldValidator(Context context, EditText field, TextView errorView, int errorTextId, int fieldNameId) {
        super(context, field, errorView, errorTextId, fieldNameId);
    }

    @Override
    protected boolean isValid(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
