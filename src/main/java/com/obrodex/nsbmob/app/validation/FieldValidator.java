package com.obrodex.nsbmob.app.validation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;

/**
 * A field that must be filled in. A failure shows "name is required" in the field's error view.
 */
public class FieldValidator implements Validator {

    protected final Context context;
    protected final TextView field;
    protected final TextView errorView;
    protected final int nameResId;

    public FieldValidator(Context context, TextView field, TextView errorView, int nameResId) {
        this.context = context;
        this.field = field;
        this.errorView = errorView;
        this.nameResId = nameResId;
    }

    @Override
    public boolean validate() {
        if (field.getText().toString().trim().length() == 0) {
            return fail(context.getString(R.string.validation_field_required, context.getString(nameResId)));
        }
        errorView.setVisibility(View.GONE);
        return true;
    }

    protected final boolean fail(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
        return false;
    }
}
