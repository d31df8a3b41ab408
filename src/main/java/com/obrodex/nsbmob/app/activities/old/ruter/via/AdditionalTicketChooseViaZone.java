/*
 * Sends the tapped via alternative back to the calling activity as its result, then closes,
 * showing no prices on any row.
 */
package com.obrodex.nsbmob.app.activities.old.ruter.via;

import android.app.Activity;
import android.content.Intent;

import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;

public class AdditionalTicketChooseViaZone extends RuterChooseViaZone {

	@Override
	protected void onViaSelected(final ViaAlternativeDto via) {
		final Intent intent = new Intent();
		intent.putExtra("viaStop", via);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected String getPriceText(final ViaAlternativeDto via) {
		// Returning null makes the base list hide each row's price view.
		return null;
	}
}
