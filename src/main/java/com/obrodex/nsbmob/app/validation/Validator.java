package com.obrodex.nsbmob.app.validation;

/**
 * One check of a form; a failed check shows its message on the form.
 */
public interface Validator {

    boolean validate();
}
