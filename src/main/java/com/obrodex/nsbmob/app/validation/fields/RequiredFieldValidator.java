package com.obrodex.nsbmob.app.validation.fields;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrodex.nsbmob.app.validation.Validator;

/**
 * Fails when the field is empty or blank. The error view then shows the error text, formatted with
 * the field's name, and is hidden once the field passes.
 */
public class RequiredFieldValidator implements Validator {

    private final Context context;
    private final EditText field;
    private final TextView errorView;
    private final int errorTextId;
    private final int fieldNameId;

    public RequiredFieldValidator(Context context, EditText field, TextView errorView, int errorTextId, int fieldNameId) {
        this.context = context;
        this.field = field;
        this.errorView = errorView;
        this.errorTextId = errorTextId;
        this.fieldNameId = fieldNameId;
    }

    @Override
    public boolean validate() {
        boolean valid = isValid(field.getText().toString().trim());
        if (valid) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setText(context.getString(errorTextId, context.getString(fieldNameId)));
            errorView.setVisibility(View.VISIBLE);
        }
        return valid;
    }

    protected boolean isValid(String text) {
        return !text.isEmpty();
    }
}
