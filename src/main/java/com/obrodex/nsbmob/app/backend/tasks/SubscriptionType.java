package com.obrodex.nsbmob.app.backend.tasks;

/**
 * A customer's choice for one of the newsletters, as the backend takes it.
 */
public class SubscriptionType {

    public enum Kind { NSB_INFO, NSB_PARTNER, NSB_PROGRAM }

    private final Kind kind;
    private final boolean subscribed;

    public SubscriptionType(Kind kind, boolean subscribed) {
        this.kind = kind;
        this.subscribed = subscribed;
    }
}
