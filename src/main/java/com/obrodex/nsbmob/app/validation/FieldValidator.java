package com.obrodex.nsbmob.app.validation;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;

import java.util.Collections;
import java.util.List;

/**
 * A field of a form, in one of two forms. Made with an error view and a name, the field must be
 * filled in, and a failure shows "name is required" in the error view. Made with a TextInputLayout
 * and rules, the rules are checked in order: the first that fails puts its error on the layout,
 * and the error goes when they all pass.
 */
public class FieldValidator implements FormField {

    protected final Context context;
    protected final TextView field;
    protected final TextView errorView;
    protected final int nameResId;

    private final String fieldName;
    private final TextInputLayout textInputLayout;
    private final List<FieldRuleError> rules;

    public FieldValidator(Context context, TextView field, TextView errorView, int nameResId) {
        this.context = context;
        this.field = field;
        this.errorView = errorView;
        this.nameResId = nameResId;
        this.fieldName = context.getString(nameResId);
        this.textInputLayout = null;
        this.rules = null;
    }

    public FieldValidator(String fieldName, Rule rule, TextInputLayout textInputLayout, String error) {
        this(fieldName, textInputLayout, Collections.singletonList(new FieldRuleError(rule, error)));
    }

    public FieldValidator(String fieldName, TextInputLayout textInputLayout, List<FieldRuleError> rules) {
        this.context = textInputLayout.getContext();
        this.field = textInputLayout.getEditText();
        this.errorView = null;
        this.nameResId = 0;
        this.fieldName = fieldName;
        this.textInputLayout = textInputLayout;
        this.rules = rules;
    }

    @Override
    public boolean validate() {
        if (rules != null) {
            for (FieldRuleError rule : rules) {
                if (!rule.rule.isValid(field.getText().toString())) {
                    setError(rule.error);
                    return false;
                }
            }
            setError(null);
            return true;
        }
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

    /** Shows an error on the field's layout, such as one the backend gave; null clears it. */
    public void setError(String error) {
        textInputLayout.setError(error);
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    @Override
    public View getFocusView() {
        return field;
    }
}
