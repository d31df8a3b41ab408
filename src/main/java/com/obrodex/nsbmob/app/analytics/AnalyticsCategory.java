package com.obrodex.nsbmob.app.analytics;

/**
 * The kind of ticket a screen sells, for the analytics screen names.
 */
public enum AnalyticsCategory {
	PERIOD_TICKET
}
