package com.obrodex.nsbmob.app.widget.badge;

/**
 * Steps the badge's progress every updateDelay ms while it runs. The bar waits at 99 until the
 * download is marked finished; the step to 100 plays the completion animation and ends the steps.
 */
class ProgressUpdater implements Runnable {

	private final DownloadingTicketBadge badge;

	ProgressUpdater(DownloadingTicketBadge badge) {
		this.badge = badge;
	}

	@Override
	public void run() {
		if (!badge.running || badge.progress >= 100) {
			return;
		}
		if (badge.progress < 99 || badge.finished) {
			DownloadingTicketBadge.updateProgress(badge);
		}
		if (badge.progress < 100) {
			badge.handler.postDelayed(this, badge.updateDelay);
		}
	}
}
