/*
 * Wraps a list of Ruter stops in one serializable response; the list is set once in the
 * constructor and returned as given.
 */
package com.obrodex.nsbmob.app.model.ruter;

import java.io.Serializable;
import java.util.List;

public class RuterStopsResponse implements Serializable {

	private static final long serialVersionUID = 4285137752072707472L;
	
	private final List<RuterStopDto> ruterStops;

	public RuterStopsResponse(List<RuterStopDto> ruterStops) {
		super();
		this.ruterStops = ruterStops;
	}

	public List<RuterStopDto> getRuterStops() {
		return ruterStops;
	}
	
	
}
