package com.obrodex.nsbmob.app.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * The checks of one form. validate runs every check, so that each failed field shows its message.
 */
public class FormValidator {

    private final List<Validator> validators = new ArrayList<Validator>();

    public void add(Validator validator) {
        validators.add(validator);
    }

    public void addValidator(Validator validator) {
        add(validator);
    }

    public boolean validate() {
        boolean valid = true;
        for (Validator validator : validators) {
            valid &= validator.validate();
        }
        return valid;
    }

    public void addField(FormField field) {
        addValidator(field);
    }

    public boolean isValid() {
        return validate();
    }

    /** Checks every field, as validate does, and gives those that fail, in the order added. */
    public List<FormField> getInvalidFields() {
        List<FormField> invalid = new ArrayList<>();
        for (Validator validator : validators) {
            if (!validator.validate() && validator instanceof FormField) {
                invalid.add((FormField) validator);
            }
        }
        return invalid;
    }
}
