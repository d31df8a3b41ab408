package com.obrodex.nsbmob.app.model.ruter;

import com.obrodex.nsbmob.app.model.zonepurchase.ZoneDto;

import java.io.Serializable;

/**
 * One way to travel between two zones: the text shown for it, its prefix and via name, and the
 * zone passed through.
 */
public class ViaAlternativeDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private String prefix;
	private String via;
	private ZoneDto viaZone;

	public String getText() {
		return text;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getVia() {
		return via;
	}

	public ZoneDto getViaZone() {
		return viaZone;
	}
}
