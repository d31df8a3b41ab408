package com.obrodex.nsbmob.app.analytics;

import java.io.Serializable;
import java.util.Locale;

/**
 * The operator and ticket kind that a purchase screen reports its screen name under.
 */
public class AnalyticsContainer implements Serializable {

	private static final long serialVersionUID = 1L;
	private final AnalyticsOperator operator;
	private final AnalyticsCategory category;

	public AnalyticsContainer(AnalyticsOperator operator, AnalyticsCategory category) {
		this.operator = operator;
		this.category = category;
	}

	public String getScreenName() {
		return (operator + "_" + category).toLowerCase(Locale.ROOT);
	}
}
