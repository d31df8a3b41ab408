package com.obrodex.nsbmob.app.analytics;

/**
 * Whose tickets a screen sells, for the analytics screen names.
 */
public enum AnalyticsOperator {
	NSB
}
