package com.obrodex.nsbmob.app.activities.order.receipt;

import com.obrodex.nsbmob.app.model.miscellaneous.EnvironmentalCalculatioResult;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Hands the environmental calculation of the receipt's journey to the receipt; on a failure the
 * receipt keeps showing its ReceiptFragment.
 */
public class RouteRequestListener implements RequestListener<EnvironmentalCalculatioResult> {

	private final OrderReceipt receipt;

	public RouteRequestListener(OrderReceipt receipt) {
		this.receipt = receipt;
	}

	@Override
	public void onRequestFailure(SpiceException e) {
	}

	@Override
	public void onRequestSuccess(EnvironmentalCalculatioResult environmentalResult) {
		receipt.environmentalResult = environmentalResult;
		receipt.showEnvironmentalInfo(environmentalResult);
	}
}
