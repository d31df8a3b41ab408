/*
 * Confirms a period ticket order before payment. onCreate reads the order details, departure date,
 * from and to stops, an optional via stop and an optional passenger from the intent, then calls
 * showOrder. The route view shows a leg whose validity text depends on timeChanged and a
 * configured start delay. A tap on the time header opens a DepartureTimeDialog through dialog id
 * 1235. updateOrderValidFrom sends a new valid-from time for the order's GUID to
 * UpdateValidFromTask. loadPaymentAgreements records the order as the last bought one, but only
 * when both stops are location stops and a passenger category is known.
 */
package com.obrodex.nsbmob.app.activities.order.periodticket;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.order.AbstractConfirmOrder;
import com.obrodex.nsbmob.app.activities.order.views.LegViewBuilder;
import com.obrodex.nsbmob.app.activities.zonepurchase.passenger.PassengerSelection2;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderType;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopType;
import com.obrodex.nsbmob.app.model.zonepurchase.LastBoughtOrder;
import com.obrodex.nsbmob.app.util.NSBDate;

/**
 * Shows the confirmation for a new period ticket purchase.
 */
public class ConfirmPeriodTicketPurchase extends AbstractConfirmOrder {
	/**
	 * True when a specific valid-from time was chosen. It is passed to the dialog and decides
	 * whether showRouteSummary prints departureDate or a delay/soon text.
	 */
	boolean timeChanged;
	 NSBDate departureDate;
	 OrderDetailsDto orderDetails2;
	 private PublicTransportStopDto fromStop;
	private PublicTransportStopDto toStop;
	 private PassengerCategoryDto passengerCategory;
	private ViaAlternativeDto viaStop;

	/**
	 * Updates the valid-from time of the order in the background.
	 */
	static void updateOrderValidFrom(ConfirmPeriodTicketPurchase purchase, NSBDate validFrom, boolean timeChanged) {
		// The method is static and receives the activity explicitly. It reads orderDetails2, so it
		// can only run after onCreate has loaded the details. The blocking progress dialog is
		// handed to the task along with the activity.
		ProgressDialog progress = ProgressDialog.show(purchase, null,
				purchase.getString(R.string.order_single_ticket_updating_ticket_notification));

		Bundle bundle = new Bundle();
		bundle.putString("order_id", purchase.orderDetails2.getOrderGuid());
		bundle.putSerializable("order_valid_from", validFrom);

		UpdateValidFromTask task = new UpdateValidFromTask(purchase, purchase, validFrom, timeChanged, progress);
		task.execute(bundle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_confirm_airfix);
		setHeaderTitle(R.string.order_single_ticket_confirm_title);
		
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null) {
			this.orderDetails2 = (OrderDetailsDto)bundle.getSerializable("order_details");
			this.departureDate = (NSBDate)bundle.getSerializable("departureDateTime");

			this.fromStop = (PublicTransportStopDto)bundle.getSerializable("fromStation");
			this.toStop = (PublicTransportStopDto)bundle.getSerializable("toStation");
			
			if (bundle.containsKey("viaStop")) {
				this.viaStop = (ViaAlternativeDto)bundle.getSerializable("viaStop");
			}
			
			this.timeChanged = bundle.getBoolean("timeChanged");
			
			// A "passenger" extra that is not a Passenger throws ClassCastException, which is
			// swallowed. passengerCategory then stays null, and loadPaymentAgreements skips
			// storing the order.
			if (bundle.containsKey("passenger")) {
				try {
					this.passengerCategory = ((Passenger)bundle.getSerializable("passenger")).getPassengerCategory();
				} catch (ClassCastException ex) {
					// passenger category stays unset
				}
			}
		}

		this.showOrder(this.orderDetails2);		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id) {
		// The same id is raised by onClick. Any other id yields null.
		case 1235:
			// Show time dialog
			dialog = new DepartureTimeDialog(this, this, this.departureDate, this.timeChanged);
			break;
		}
		
		return dialog;
	}
	
	@Override
	protected final void updatePriceTexts(OrderDetailsDto orderDetails2) {
		super.updatePriceTexts(orderDetails2);		
	}

	@Override
	protected final void updateRouteView() {
		// remove the icons of the product line
		TextView productLineTextView = (TextView)findViewById(R.id.product_line);
		productLineTextView.setCompoundDrawables(null, null, null, null);
		
		// Stop names are used only when both stops exist and both names are non-null and
		// non-empty. Otherwise only the topology's station names are shown.
		if (this.fromStop != null && this.toStop != null 
				&& this.fromStop.getName() != null && this.toStop.getName() != null 
				&& this.fromStop.getName().length() != 0 && this.toStop.getName().length() != 0) {
			
			// The comparison ignores case. For example, a from stop "Stop A" against a topology
			// name "stop a" blanks both station names, so only the stop names appear.
			if (this.fromStop.getName().toLowerCase().equals(this.orderDetails2.getTopology().getFromName().toLowerCase())) {
				// The from stop is the same as the topology from name, so only the stops are shown.
				showRouteSummary("", "", this.fromStop.getName(), this.toStop.getName());
			} else {
				showRouteSummary(this.orderDetails2.getTopology().getFromName(), this.orderDetails2.getTopology().getToName(), this.fromStop.getName(), this.toStop.getName());
			}
		} else {
			showRouteSummary(this.orderDetails2.getTopology().getFromName(), this.orderDetails2.getTopology().getToName(), "", "");	
		}
	}
	
	private void showRouteSummary(String fromStationName, String toStationName, String fromStopName, String toStopName) {
		String departureText;
		
		// When no time was chosen, the "ticketStartDelayInMinutes" preference decides the text. A
		// value of 5 gives the "in x min" text formatted with 5. A missing value (default -1) or 0
		// gives the "soon" text.
		if (this.timeChanged) {
			departureText = getString(R.string.order_single_ticket_confirm_valid_time_label, this.departureDate.get_ddMMMyyyy_HHMM_FormatedDate()); 
		} else {
			// delay before the ticket starts, if configured
			SharedPreferences preferences = getSharedPreferences("NSB_Preferences", 0);
			int delayedMinutes = preferences.getInt("ticketStartDelayInMinutes", -1);
	
			if (delayedMinutes > 0) {
				departureText = getString(R.string.order_single_ticket_confirm_valid_time_label, getString(R.string.order_single_ticket_confirm_valid_time_in_x_min, delayedMinutes));
			} else {
				departureText = getString(R.string.order_single_ticket_confirm_valid_time_label, getString(R.string.order_single_ticket_confirm_valid_time_soon));
			}
		}
		
		// If either container is missing, the text is computed but nothing is drawn.
		if (this.routeDescriptionContainer != null && this.routeLineView != null) {
			LegViewBuilder builder = new LegViewBuilder(this);
			
			// Clearing first makes repeated calls replace the leg instead of stacking copies.
			this.routeDescriptionContainer.removeAllViews();			
			View legView = builder.buildLegView(fromStationName, toStationName, fromStopName, toStopName, true, departureText, this.routeDescriptionContainer, this.routeLineView, this);
			
			this.routeDescriptionContainer.addView(legView);
		}		
	}

	@Override
	public final void loadPaymentAgreements() {
		// The last bought order is built from the stops' locationDto, so it is only attempted when
		// both stops are LOCATION_STOP.
		if (this.fromStop != null && this.toStop != null && this.passengerCategory != null && this.fromStop.getStationStopType() == PublicTransportStopType.LOCATION_STOP && this.toStop.getStationStopType() == PublicTransportStopType.LOCATION_STOP) {
			TicketDatabase db = getDatabase();

			try {
				LastBoughtOrder lastBoughtOrder = new LastBoughtOrder(OrderType.PeriodTicket, this.fromStop.locationDto, this.toStop.locationDto, new PassengerSelection2(new Passenger(this.passengerCategory)), this.viaStop, this.fromStop.locationDto.getOperator());
				db.storeLastBoughtOrder(lastBoughtOrder);
			} catch (Exception ex) {
				Log.w("NSB", "unable to store the last order, " + ex.getMessage());			
			} 
		}		
	}


	@Override
	public void onClick(View view) {
		// The dialog is opened first, and the click is still passed to the superclass for its own
		// handling.
		if (view.getId() == R.id.order_confirm_detail_header_time) {
			this.showDialog(1235);
		}
		super.onClick(view);
	}

	@Override
	protected final PublicTransportStopDto getFromStation() {
		return this.fromStop;
	}

	@Override
	protected final PublicTransportStopDto getToStation() {
		return this.toStop;
	}

	@Override
	public final boolean isTravelCard() {
		// Period tickets are never treated as travel cards here.
		return false;
	}	
}
