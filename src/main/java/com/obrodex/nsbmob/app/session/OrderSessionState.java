package com.obrodex.nsbmob.app.session;

/**
 * State of one ticket purchase while the user goes through the order flow.
 */
public interface OrderSessionState {
}
