/*
 * Lets an employee pick a date and time and order a ticket against the ticket right in the
 * "customerProfile" extra. onCreate shows the ticket name, its owner and how many orders remain,
 * and keeps selectedDate in step with the picker. The collect button builds a
 * CreateEmployeeTicketOrderRequestDto from the ticket right's customer id and selectedDate and
 * runs CreateEmployeeTicketOrderTask. A successful result opens ConfirmReplacementTicketPurchase
 * with the returned order details.
 */
package com.obrodex.nsbmob.app.activities.old.profile.personalticket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.order.replacementticket.ConfirmReplacementTicketPurchase;
import com.obrodex.nsbmob.app.service.task.personalticket.CreateEmployeeTicketOrderTask;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.TicketRight;
import com.obrodex.nsbmob.app.model.profile.personalticket.CreateEmployeeTicketOrderRequestDto;
import com.obrodex.nsbmob.app.util.Analytics2;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.obrodex.nsbmob.app.widget.drumpicker.DateAndTimeDrumPicker;
import com.obrodex.nsbmob.app.widget.drumpicker.lib.DrumPicker;
import com.obrodex.nsbmob.app.widget.drumpicker.lib.OnTimeChangedListener;

public class CollectPersonalTicket extends NsbRootActivity implements View.OnClickListener {
		
	/**
	 * Taken from the intent extra; onCreate reads its ticket right straight away, so the extra
	 * must be present and carry one.
	 */
	private CustomerDto customer;

	/**
	 * Starts at the current time, so collecting without touching the picker orders for now; the
	 * picker listener replaces it.
	 */
	private NSBDate selectedDate;

	/**
	 * Set by the picker listener: true only when the picked time is more than five minutes ahead
	 * of the moment it was picked.
	 */
	protected boolean timeChanged;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_main_collect_personal_ticket);
		customer = (CustomerDto) getIntent().getSerializableExtra("customerProfile");
		setTitle(R.string.profile_collect_personal_ticket_title);

		DateAndTimeDrumPicker timePicker = (DateAndTimeDrumPicker)findViewById(R.id.timePicker);
		selectedDate = NSBDate.getInstance();
		timePicker.setdateAndTime(NSBDate.getInstance());
		timePicker.setOnTimeChangedListener(new OnTimeChangedListener() {
			@Override
			public void onTimeChanged(DrumPicker view, NSBDate newDate) {
				selectedDate = newDate;
				NSBDate now = NSBDate.getInstance();
				// Threshold is now plus five minutes: at 10:00, picking 10:04 or exactly 10:05
				// leaves timeChanged false, and picking 10:06 sets it true.
				now.setMinute(now.getMinute() + 5);
				// Check if time has been changed by more then 5 minutes
				if (selectedDate.compareTo(now) > 0) {
					timeChanged = true;
				} else {
					timeChanged = false;
				}
				
			}
		});

		findViewById(R.id.personal_ticket_collect_button).setOnClickListener(this);
		
		TicketRight ticketRight = customer.getTicketRight();
		
		TextView ticketType = (TextView) findViewById(R.id.personal_ticket_ticket_type);
		ticketType.setText(ticketRight.getPeriodTicketName());
		
		TextView ticketOwner = (TextView) findViewById(R.id.personal_ticket_ticket_owner);
		ticketOwner.setText(ticketRight.getName());
		
		
		TextView ticketsLeft = (TextView) findViewById(R.id.personal_ticket_tickets_left);
		// Format arguments are remaining orders then total orders, both passed as strings, e.g.
		// "3" and "10".
		ticketsLeft.setText(getString(R.string.profile_collect_personal_ticket_tickets_left, String.valueOf(ticketRight.getRemainingOrders()), String.valueOf(ticketRight.getNumberOfOrders())));
	}

	@Override
	public void onClick(View view) {
		// The collect button is the only view registered with this listener.
		if (view.getId() == R.id.personal_ticket_collect_button) {
			collectTicket();
		}
	}

	@SuppressWarnings("unchecked")
	private void collectTicket() {
		// Dismissed in onOrderLoaded for both success and failure.
		final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
		
		CreateEmployeeTicketOrderRequestDto request = new CreateEmployeeTicketOrderRequestDto();
		// The customer id comes from the ticket right, not from the CustomerDto itself.
		request.setCustomerId(customer.getTicketRight().getCustomerId());
		request.setDate(selectedDate);
		
		Bundle params = new Bundle();
		params.putSerializable("request", request);
			
		new CreateEmployeeTicketOrderTask(CollectPersonalTicket.this) {
			@Override
			protected void onPostExecute(Object result) {
				onOrderLoaded((Bundle)result);
			}
			
			protected void onOrderLoaded(Bundle response) {
				// The task result is cast to a Bundle in onPostExecute; null means the order could
				// not be created.
				progressDialog.dismiss();
				if (response != null) {
					OrderDetailsDto orderDetails = (OrderDetailsDto) response.getSerializable("order_details");
					Intent intent = new Intent(CollectPersonalTicket.this, ConfirmReplacementTicketPurchase.class);
					intent.putExtra("order_details", orderDetails);
					intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.PROFIL, AnalyticsContainer.AnalyticsTicketType.PERSONAL_TICKET));
					intent.putExtra("clearProfile", true);
					CollectPersonalTicket.this.startActivity(intent);
				} else {
					// Unlike the renew screens, this screen stays open on failure, so the user can
					// retry with the same selection.
					Toast.makeText(CollectPersonalTicket.this, getString(R.string.error_server_try_again), Toast.LENGTH_LONG).show();
				}
			}
		}.execute(params);
		// Tracked right after execute is called, so every click is counted whatever the task's
		// result.
		Analytics2.trackEvent("User Click", "Hent dagsbillett for personalbillett", null);
	}
}
