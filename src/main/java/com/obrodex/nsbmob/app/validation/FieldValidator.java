package com.obrodex.nsbmob.app.validation;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * A text field of a form and its rules, checked in order: the first that fails puts its error on
 * the field's layout, and the error goes when they all pass.
 */
public class FieldValidator implements FormField {

    private final String fieldName;
    private final TextInputLayout textInputLayout;
    private final List<FieldRuleError> rules;

    public FieldValidator(String fieldName, Rule rule, TextInputLayout textInputLayout, String error) {
        this(fieldName, textInputLayout, Collections.singletonList(new FieldRuleError(rule, error)));
    }

    public FieldValidator(String fieldName, TextInputLayout textInputLayout, List<FieldRuleError> rules) {
        this.fieldName = fieldName;
        this.textInputLayout = textInputLayout;
        this.rules = rules;
    }

    @Override
    public boolean validate() {
        String text = textInputLayout.getEditText().getText().toString();
        for (FieldRuleError rule : rules) {
            if (!rule.rule.isValid(text)) {
                setError(rule.error);
                return false;
            }
        }
        setError(null);
        return true;
    }

    /** Shows an error on the field, such as one the backend gave; null clears it. */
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
        return textInputLayout.getEditText();
    }
}
