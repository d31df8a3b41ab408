/*
 * Shows one card contract from the "order_details" extra: its validity text, one row for each
 * traveller group, the route and, when set, the end of validity. A contract whose status is
 * VALIDATED gets a green action bar and a green validity label, and every other status keeps the
 * default colours. The descriptions are rendered through JourneyFormatter.format, and the valid-to
 * date uses the long weekday, month and year format.
 */
package com.obrodex.nsbmob.app.activities.ticket.nfc;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.NsbRootActivity;
import com.obrodex.nsbmob.app.model.nod.CardContractDto;
import com.obrodex.nsbmob.app.model.nod.ContractStatusEnum;
import com.obrodex.nsbmob.app.model.nod.TravellerDescriptionDto;
import com.obrodex.nsbmob.app.util.JourneyFormatter;

import java.util.List;

public class NodTicket extends NsbRootActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ticket_nod_ticket);
		

		Intent intent = getIntent();
		CardContractDto orderDetails = (CardContractDto) intent.getSerializableExtra("order_details");
		
		TextView validLabel = (TextView) findViewById(R.id.validity);
		// Only VALIDATED triggers the green highlight. The colour is resolved once and used for
		// both the action bar and the label.
		if(orderDetails.getContractStatus() == ContractStatusEnum.VALIDATED){
			ActionBar actionBar = getActionBar();
			int background = getResources().getColor(R.color.green);
			actionBar.setBackgroundDrawable(new ColorDrawable(background));
			validLabel.setTextColor(background);
			
		}
		validLabel.setText(JourneyFormatter.format(orderDetails.getValidityDescription()));
		
		LinearLayout productType = (LinearLayout) findViewById(R.id.product_type);
		List<TravellerDescriptionDto> travellers = orderDetails.getTravellers();
		// A null traveller list leaves product_type without rows instead of failing.
		if(travellers != null){
			LayoutInflater inflater = LayoutInflater.from(this);
			for (TravellerDescriptionDto traveller : travellers) {
				// Each row is inflated without a parent and then added to product_type, so one
				// TextView is added for each traveller entry.
				TextView ticket = (TextView) inflater.inflate(R.layout.ticket_nod_ticket_product, null, false);
				// A group of 2 gives "2 " followed by the formatted description bundle.
				ticket.setText(traveller.getNumberOfTravellers()+" "+JourneyFormatter.format(traveller.getDescriptionBundle()));
				productType.addView(ticket);
			}
		}
		((TextView)findViewById(R.id.travel_route)).setText(JourneyFormatter.format(orderDetails.getTripDescription()));
		
		TextView validTo = (TextView)findViewById(R.id.valid_to);
		// The valid-to line is shown only when a date exists and is removed from the layout
		// otherwise. The label is joined to the date with ": ".
		if(orderDetails.getValidTo() != null){
			validTo.setVisibility(View.VISIBLE);
			validTo.setText(getString(R.string.ticket_journey_sone_valid_to)+": "+orderDetails.getValidTo().getLongDayOfWeekAndMonthAndYearFormatedDateTime());
		} else {
			validTo.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Report the activity start to the Analytics tracker
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop();
	}
	

}
