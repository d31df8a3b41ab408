package com.obrodex.nsbmob.app;

/**
 * Attribute tables of the app's own widgets, as the widgets read them by index.
 */
public final class AttrStyleables {

	public static final int[] downloadingTicketBadge = R.styleable.DownloadingTicketBadge;

	private AttrStyleables() {
	}
}
