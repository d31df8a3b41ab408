package com.obrodex.nsbmob.app.validation;

/**
 * A rule with the error text that its field shows when the rule fails.
 */
public class FieldRuleError {

    final Rule rule;
    final String error;

    public FieldRuleError(Rule rule, String error) {
        this.rule = rule;
        this.error = error;
    }
}
