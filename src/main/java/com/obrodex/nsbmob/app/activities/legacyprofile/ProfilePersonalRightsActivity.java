/*
 * Shows the customer's own ticket right, if any, followed by one row per related employee ticket
 * bearer, all taken from the profile passed as an intent extra. Only the customer's own right can
 * reveal the collect button, which opens CollectPersonalTicket with the same profile. Opening the
 * screen also logs an analytics event.
 */
package com.obrodex.nsbmob.app.activities.legacyprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.profile.personalticket.CollectPersonalTicket;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.TicketRight;
import com.obrodex.nsbmob.app.util.Analytics2;

public class ProfilePersonalRightsActivity extends NsbRootActivity implements View.OnClickListener {
	private LayoutInflater inflater;

	private CustomerDto customerProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be non-null, because populateTicketRights reads it without a check.
		customerProfile = (CustomerDto) getIntent().getSerializableExtra("customerProfile");

		setContentView(R.layout.md_activity_profile_personal_right);
		setActionBarTitleRes(R.string.profile_main_personal_ticket_label);

		// Runs after setContentView because it looks up the list and button views.
		populateTicketRights();

		Analytics2.trackEvent("User Click", "Se hjemmel for personalbillett", null);
	}

	private void populateTicketRights() {
		// Set here before any row is added, since addTicketRightView depends on it.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout list = (LinearLayout) findViewById(R.id.personal_ticket_rights);
		TicketRight right = customerProfile.getTicketRight();
		if (right != null) {

			addTicketRightView(list, right);

			// Related bearers never get the collect button; only the customer's own right is
			// checked.
			if (hasRemainingOrders(right)) {
				showCollectButton();
			}
		}

		// A null list of related bearers adds nothing.
		if (customerProfile.getRelatedEmployeeTicketBearers() != null) {
			for (TicketRight ticketRight : customerProfile.getRelatedEmployeeTicketBearers()) {
				addTicketRightView(list, ticketRight);
			}
		}
	}

	private void addTicketRightView(LinearLayout list, TicketRight ticketRight) {
		View view = inflater.inflate(R.layout.md_profile_personal_right_element, list, false);
		((TextView) view.findViewById(R.id.name)).setText(ticketRight.getName());
		((TextView) view.findViewById(R.id.label_ticket_type)).setText(ticketRight.getPeriodTicketName());
		TextView ticketAmountTextView = (TextView) view.findViewById(R.id.ticket_type);
		// The amount text is remaining then total, for example 3 and 10, filled into the string
		// resource. It is hidden unless isShowNumberOfOrders is true.
		ticketAmountTextView.setText(getString(R.string.profile_ticket_right_amount_left, String.valueOf(ticketRight.getRemainingOrders()), String.valueOf(ticketRight.getNumberOfOrders())));
		((TextView) view.findViewById(R.id.customer_number)).setText(String.valueOf(ticketRight.getCustomerId()));
		if(ticketRight.isShowNumberOfOrders()) {
			ticketAmountTextView.setVisibility(View.VISIBLE);
		} else {
			ticketAmountTextView.setVisibility(View.GONE);
		}
		list.addView(view);
	}

	private boolean hasRemainingOrders(TicketRight ticketRight) {
		// Both counts must be positive. For example, 3 of 10 shows the button, while 0 of 10 or
		// any count of 0 does not.
		return ticketRight.getRemainingOrders() > 0 && ticketRight.getNumberOfOrders() > 0;
	}

	private void showCollectButton() {
		RelativeLayout collectButton = (RelativeLayout) findViewById(R.id.profile_personal_ticket_collect_container);
		collectButton.setVisibility(View.VISIBLE);
		// This activity is the only click listener here, so onClick needs no view check.
		collectButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(ProfilePersonalRightsActivity.this, CollectPersonalTicket.class);
		intent.putExtra("customerProfile", customerProfile);
		startActivity(intent);
	}
}
