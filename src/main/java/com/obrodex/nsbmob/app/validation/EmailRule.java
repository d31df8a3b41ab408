package com.obrodex.nsbmob.app.validation;

/**
 * The text must be an e-mail address: something@domain.suffix. With allowEmpty an empty text
 * passes, for a field whose emptiness another rule reports.
 */
public class EmailRule implements Rule {

    private final boolean allowEmpty;

    public EmailRule(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    @Override
    public boolean isValid(String text) {
        return (allowEmpty && text.trim().isEmpty()) || text.trim().matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+");
    }
}
