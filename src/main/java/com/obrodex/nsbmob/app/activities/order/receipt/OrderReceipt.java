/*
 * Shows the receipt after a purchase, with an optional environmental-impact panel. onCreate reads
 * the payment type, the travel-card flag, the stations and any ready-made environmental result
 * from the intent. It places either the environmental fragment or a plain ReceiptFragment into
 * infoContainer. When both stations are known, no result was passed in and the preference allows
 * it, onStart asks RoboSpice for a cached StationPairRequest and passes the answer to
 * RouteRequestListener. The SpiceManager is started in onStart and stopped in onStop, so requests
 * run only while the activity is visible.
 */
package com.obrodex.nsbmob.app.activities.order.receipt;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.model.miscellaneous.EnvironmentalCalculatioResult;
import com.obrodex.nsbmob.app.model.profile.CustomerPaymentAgreementDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.requests.environment.StationPairRequest;
import com.obrodex.nsbmob.app.service.NsbSpiceService;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.octo.android.robospice.SpiceManager;

/**
 * Shows an order receipt for a recently bought ticket.
 */
public class OrderReceipt extends NsbRootActivity {
	 CustomerPaymentAgreementDto paymentType;
	private StationDto fromStation;
	private StationDto toStation;
	 EnvironmentalCalculatioResult environmentalResult;
	/**
	 * This manager belongs to this activity alone. Its start and shouldStop calls are paired in
	 * onStart and onStop.
	 */
	private SpiceManager spiceManager = new SpiceManager(NsbSpiceService.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean isTravelCardReceipt = false;
		Bundle bundle = this.getIntent().getExtras();
		
		// read the extras
		if (bundle != null) {
			bundle.getSerializable("order_receipt");
			this.paymentType = (CustomerPaymentAgreementDto)bundle.getSerializable("payment_type");
			
			isTravelCardReceipt = bundle.getBoolean("isTravelCardReceipt");
			
			if (bundle.containsKey("fromStation")) {
				PublicTransportStopDto stop = (PublicTransportStopDto)bundle.getSerializable("fromStation");
				
				// Only NSB_STATION stops supply a station. Any other type leaves the field null,
				// which prevents the environmental request in onStart.
				if (stop != null && stop.getStationStopType() == PublicTransportStopType.NSB_STATION) {			
					this.fromStation = stop.trainStationDto;
				} 
			}
	
			if (bundle.containsKey("toStation")) {
				PublicTransportStopDto stop = (PublicTransportStopDto)bundle.getSerializable("toStation");
				
				if (stop != null && stop.getStationStopType() == PublicTransportStopType.NSB_STATION) {
					this.toStation = stop.trainStationDto;
				} 
			}
	
			if (bundle.containsKey("environmentalCalculation")) {
				this.environmentalResult = (EnvironmentalCalculatioResult)bundle.getSerializable("environmentalCalculation");
			}
		}

		// Set receipt layout
		this.setContentView(R.layout.order_receipt_airfix);
		this.setActionBarTitleRes(R.string.order_title_receipt);

		Button showTicketsButton = (Button) findViewById(R.id.order_receipt_show_tickets);

		// For travel-card receipts the button is hidden, but it still gets its listener.
		if (isTravelCardReceipt) {
			showTicketsButton.setVisibility(View.GONE);
		}
		showTicketsButton.setOnClickListener(new ShowTicketsClickListener(this));

		// A result passed in the intent is shown directly. Otherwise the plain receipt fragment
		// fills the container until a requested result arrives.
		if (this.environmentalResult != null) {
			this.showEnvironmentalInfo(this.environmentalResult);
		}
		else {
			ReceiptFragment fragment = new ReceiptFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.infoContainer, fragment).commit();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		this.spiceManager.start(this);

		EasyTracker.getInstance(this).activityStart(this);

		// The setting is read under this fixed key and defaults to true, so the panel is enabled
		// when nothing is stored.
		boolean environmentalInfoEnabled = this.getSharedPreferences("NSB_Preferences", 0).getBoolean("985725ac34c7d4ebf9a8b0dc51f1fe3c", true);
		
		if (this.fromStation != null && this.toStation != null && this.environmentalResult == null && environmentalInfoEnabled) {
			// Get environmental info, cached for a week.
			StationPairRequest environmentalRequest = new StationPairRequest(this, this.fromStation, this.toStation); 
						
			// The cache lifetime is in milliseconds: 7 × 24 × 3600 × 1000 = 604800000, one week.
			// The key comes from the request, so the same station pair reuses the cached answer.
			this.spiceManager.execute(environmentalRequest, environmentalRequest.createCacheKey(), 604800000L, new RouteRequestListener(this));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		
		// shouldStop is called only on a manager that reports it is started.
		if (this.spiceManager.isStarted()) {
			this.spiceManager.shouldStop();
		}
		
		EasyTracker.getInstance(this).activityStop();
	}
	
	protected final void showEnvironmentalInfo(EnvironmentalCalculatioResult environmentalResult) {
		// Both texts must be present. If either is null, the container is left with whatever
		// fragment it already holds.
		if (environmentalResult != null && environmentalResult.getEmissionsText() != null && environmentalResult.getCalculationText() != null) {
			
			EnvironmentalInfoFragment fragment = new EnvironmentalInfoFragment();
			Bundle arguments = new Bundle();
			arguments.putString("mainText", AppUtils.getLocalizedText(environmentalResult.getEmissionsText()));
			arguments.putString("subText", AppUtils.getLocalizedText(environmentalResult.getCalculationText()));
			fragment.setArguments(arguments);
			
			getSupportFragmentManager().beginTransaction().replace(R.id.infoContainer, fragment).commit();
		}
	}
}
