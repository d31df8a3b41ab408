package com.obrodex.nsbmob.app.widget.badge;

/**
 * Handed to {@link DownloadingTicketBadge#startDownload} by whoever downloads the ticket.
 */
public interface DownloadCallback {
}
