package com.obrodex.nsbmob.app.activities.ruter.via;

import android.content.Intent;

import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;

public class AdditionalTicketChooseViaZone extends RuterChooseViaZone {

	/**
	 * Set result to -1 (RESULT_OK) and store the selected alternative in the
	 * intent.
	 */
	@Override
	protected final void onViaSelected(ViaAlternativeDto alternative) {
		
		Intent intent = new Intent();
		// This is the same "viaStop" key that RuterChooseViaZone reads its input from, but here it
		// carries back a single ViaAlternativeDto.
		intent.putExtra("viaStop", alternative);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

}
