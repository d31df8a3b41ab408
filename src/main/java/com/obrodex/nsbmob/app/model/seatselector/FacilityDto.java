package com.obrodex.nsbmob.app.model.seatselector;

import java.io.Serializable;

/**
 * A facility in a carriage, such as a toilet or a luggage rack.
 */
public class FacilityDto implements Serializable {

	private static final long serialVersionUID = 1L;
}
