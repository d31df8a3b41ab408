package com.obrodex.nsbmob.app.validation;

/**
 * One rule that a field's text must follow.
 */
public interface Rule {

    boolean isValid(String text);
}
