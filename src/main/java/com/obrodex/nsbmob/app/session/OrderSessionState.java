package com.obrodex.nsbmob.app.session;

import java.io.Serializable;

/**
 * The state of an order being put together, kept across screens in intent extras.
 */
public interface OrderSessionState extends Serializable {
}
