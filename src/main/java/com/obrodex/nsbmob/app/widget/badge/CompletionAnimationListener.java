/*
 * Connects an animation's end to the badge: only onAnimationEnd acts, calling
 * DownloadingTicketBadge.stopRunning for the badge given at construction, while start and repeat
 * do nothing.
 */
package com.obrodex.nsbmob.app.widget.badge;

import android.view.animation.Animation;

/**
 * Ends the badge's run when its completion animation has played.
 */
class CompletionAnimationListener implements Animation.AnimationListener {

	private final DownloadingTicketBadge badge;

	CompletionAnimationListener(DownloadingTicketBadge badge) {
		this.badge = badge;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		DownloadingTicketBadge.stopRunning(badge);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
