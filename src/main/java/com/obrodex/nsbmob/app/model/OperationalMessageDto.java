package com.obrodex.nsbmob.app.model;

import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.util.List;

/**
 * A traffic message about a journey, in each language it was given in.
 */
public class OperationalMessageDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private StatusSymbolEnum statusSymbol;
	private NSBDate timestamp;
	private List<LocaleText> localeText;

	public StatusSymbolEnum getStatusSymbol() {
		return statusSymbol;
	}

	public NSBDate getTimestamp() {
		return timestamp;
	}

	public List<LocaleText> getLocaleText() {
		return localeText;
	}
}
