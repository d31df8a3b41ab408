package com.obrodex.nsbmob.app.activities.order.periodticket;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.OrderSelectSimpleTicketProduct;
import com.obrodex.nsbmob.app.activities.old.order.periodticket.ConfirmPeriodTicketPurchase;

/**
 * Shows a list of period tickets to buy.
 * Differs from OrderSelectSimpleTicketProduct in the task run on {@link #refreshProducts(boolean)} and in the
 * confirmation activity that follows.
 */
public class OrderSelectPeriodTicketProduct extends OrderSelectSimpleTicketProduct {
	@Override
	protected final void refreshProducts(boolean force) {
		// The dialog is passed to the task, which owns it from here on.
		ProgressDialog progress = ProgressDialog.show(this, null, getString(R.string.progress_loading));

		Bundle bundle = new Bundle();
		// A missing category is left out of the bundle rather than stored as null.
		if (this.selectedPassengerCategory != null) {
			bundle.putSerializable("passenger_category", this.selectedPassengerCategory);
		}
		
		bundle.putSerializable("fromStation", this.fromStation);
		bundle.putSerializable("toStation", this.toStation);
		bundle.putSerializable("departureDateTime", this.departureDateTime);
		
		// Make task for it
		PeriodTicketLoadTask task = new PeriodTicketLoadTask(this, this, progress);
		
		// Execute task with given parameters
		task.execute(bundle);		
	}

	@Override
	protected final Class<?> getNextActivityClass() {
		return ConfirmPeriodTicketPurchase.class;
	}
}
