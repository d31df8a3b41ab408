package com.obrodex.nsbmob.app.validation;

import android.content.Context;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;

/**
 * A field that must hold an e-mail address: something@domain.suffix.
 */
public class EmailFieldValidator extends FieldValidator {

    public EmailFieldValidator(Context context, TextView field, TextView errorView, int nameResId) {
        super(context, field, errorView, nameResId);
    }

    @Override
    public boolean validate() {
        // The text is trimmed before matching, and fail runs only when the match misses.
        return super.validate() && (field.getText().toString().trim().matches(".+@.+\\.[a-zA-Z]+") || fail(context.getString(R.string.error_email_is_invalid)));
    }
}
