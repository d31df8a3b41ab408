package com.obrodex.nsbmob.app.model.tripplanner;

import java.io.Serializable;

/**
 * A train line's name and the colours its badge is drawn in.
 */
public class TrainlineDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String backgroundColor;
	private String borderColor;
	private String textColor;

	public String getName() {
		return name;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public String getTextColor() {
		return textColor;
	}
}
