package com.obrodex.nsbmob.app.validation;

/**
 * One check of a form. validate shows or clears the check's error and tells whether it passed.
 */
public interface Validator {

    boolean validate();
}
