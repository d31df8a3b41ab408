package com.obrodex.nsbmob.app.model.tripplanner;

import java.io.Serializable;

/**
 * How long a journey takes.
 */
public class TravelTimeDto implements Serializable {

	private static final long serialVersionUID = 1L;
}
