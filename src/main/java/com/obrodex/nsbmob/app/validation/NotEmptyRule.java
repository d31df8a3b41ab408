package com.obrodex.nsbmob.app.validation;

/**
 * The text must hold more than blanks.
 */
public class NotEmptyRule implements Rule {

    @Override
    public boolean isValid(String text) {
        return text.trim().length() > 0;
    }
}
