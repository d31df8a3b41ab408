/*
 * Renders one card contract, read from the "order_details" intent extra, as a ticket: validity
 * text, one row per traveller group, the trip route and an optional valid-to date. Description
 * fields pass through AppUtils.formatDescription before they are shown.
 */
package com.obrodex.nsbmob.app.activities.old.ticket.nfc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.model.nod.CardContractDto;
import com.obrodex.nsbmob.app.model.nod.ContractStatusEnum;
import com.obrodex.nsbmob.app.model.nod.TravellerDescriptionDto;
import com.obrodex.nsbmob.app.util.AppUtils;

import java.util.List;

public class NodTicket extends NsbRootActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_nod_ticket);

		// Required: without this extra the first getter call below throws.
		final CardContractDto contract = (CardContractDto) getIntent().getSerializableExtra("order_details");

		final TextView validity = (TextView) findViewById(R.id.validity);
		// Only VALIDATED contracts get green validity text; others keep the layout's colour.
		if (contract.getContractStatus() == ContractStatusEnum.VALIDATED) {
			validity.setTextColor(getResources().getColor(R.color.green));
		}
		validity.setText(AppUtils.formatDescription(contract.getValidityDescription()));

		final LinearLayout productType = (LinearLayout) findViewById(R.id.product_type);
		final List<TravellerDescriptionDto> travellers = contract.getTravellers();
		// A null traveller list leaves the product type area empty instead of failing.
		if (travellers != null) {
			final LayoutInflater inflater = LayoutInflater.from(this);
			for (final TravellerDescriptionDto traveller : travellers) {
				// Inflated with no parent, so the root's layout attributes are dropped and addView
				// applies LinearLayout defaults.
				final TextView travellerView = (TextView) inflater.inflate(R.layout.ticket_nod_ticket_product, null,
						false);
				// Example: 2 travellers whose description formats to "Adult" show as "2 Adult".
				travellerView.setText(traveller.getNumberOfTravellers() + " "
						+ AppUtils.formatDescription(traveller.getDescriptionBundle()));
				productType.addView(travellerView);
			}
		}

		final TextView route = (TextView) findViewById(R.id.travel_route);
		route.setText(AppUtils.formatDescription(contract.getTripDescription()));

		// Show validity time if set
		final TextView validTo = (TextView) findViewById(R.id.valid_to);
		// With no valid-to date the view is GONE and takes no space.
		if (contract.getValidTo() != null) {
			validTo.setVisibility(View.VISIBLE);
			// Shown as the ticket_journey_sone_valid_to string, ": ", then the long weekday, month
			// and year form of the date.
			validTo.setText(getString(R.string.ticket_journey_sone_valid_to) + ": "
					+ contract.getValidTo().getLongDayOfWeekAndMonthAndYearFormatedDateTime());
		} else {
			validTo.setVisibility(View.GONE);
		}
	}
}
