/*
 * Lists zone ticket orders for a trip and hands the chosen one to a purchase confirmation screen.
 * onCreate reads trip, passenger and optional order data from the launching intent, then builds
 * one row per order. When the intent carried no orders, fetchOrders loads them in the background
 * behind a progress dialog, stores the result and redraws the rows. Tapping a row forwards that
 * order and the trip fields to ConfirmPeriodTicketPurchase, but only when its price is positive.
 * The fetch callback and onDestroy share the progress dialog, and each dismisses it if it is still
 * showing.
 */
package com.obrodex.nsbmob.app.activities.old.ruter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.old.order.periodticket.ConfirmPeriodTicketPurchase;
import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.tasks.order.zone.FetchZoneOrderTask;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.zone.FilterType;
import com.obrodex.nsbmob.app.model.order.zone.ZoneOrderRequest;
import com.obrodex.nsbmob.app.model.ruter.ViaAlternativeDto;
import com.obrodex.nsbmob.app.model.ruter.zone.OrderListWrapper;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.zonepurchase.ExtendedLocationDto;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.List;

public class RuterSelectOrdersFromList extends NsbRootActivity {

  private LinearLayout orderContainer;

  private ViaAlternativeDto viaAlternative;
  protected ExtendedLocationDto fromStop;
  protected ExtendedLocationDto toStop;
  protected NSBDate departureDateTime;
  protected boolean timeChanged;
  protected SelectedPassengers selectedPassengers;
  protected List<PassengerCategoryDto> passengerCategoryList;
  /**
   * Stays null until orders come from the intent or a successful fetch. showOrders draws nothing
   * while it is null, and onCreate uses null to decide whether to fetch.
   */
  private List<OrderDetailsDto> orderList;
  private boolean periodTicket;
  protected AnalyticsContainer analyticsContainer;
  /**
   * Only fetchOrders sets this, so it stays null when the orders came with the intent.
   */
  private ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    viaAlternative = (ViaAlternativeDto) intent.getSerializableExtra("viaStop");
    fromStop = (ExtendedLocationDto) intent.getSerializableExtra("fromStation");
    toStop = (ExtendedLocationDto) intent.getSerializableExtra("toStation");
    departureDateTime = (NSBDate) intent.getSerializableExtra("departureDateTime");
    timeChanged = intent.getBooleanExtra("timeChanged", false);
    periodTicket = intent.getBooleanExtra("isPeriodTicket", false);
    passengerCategoryList = (List<PassengerCategoryDto>) intent.getSerializableExtra("passenger_categories");
    selectedPassengers = (SelectedPassengers) intent.getSerializableExtra("selectedPassengers");
    analyticsContainer = (AnalyticsContainer) intent.getSerializableExtra("analyticsContainer");
    // The wrapper is unwrapped only when the extra exists and is non-null. A wrapper holding a
    // null list still leaves orderList null, which triggers a fetch.
    if (intent.hasExtra("orderList")) {
      if (intent.getSerializableExtra("orderList") != null) {
        orderList = ((OrderListWrapper) intent.getSerializableExtra("orderList")).getOrderList();
      }
    }


    setContentView(R.layout.ruter_tripplanner_choose_order);
    orderContainer = (LinearLayout) findViewById(R.id.container);

    ((TextView) findViewById(R.id.title)).setText(getString(R.string.zonepurchase_choose_orders));

    // Intent-supplied orders appear at once. Without a list this only clears the container, and
    // the screen stays empty until the fetch returns.
    showOrders();

    // No orders were passed in, so load them from the backend
    if (orderList == null) {
      fetchOrders();
    }
  }

  @Override
  protected void onDestroy() {
    // Dismissing here keeps the dialog from staying attached to the finishing activity's window if
    // the fetch has not returned yet.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    super.onDestroy();
  }

  protected void refreshOrders() {
    showOrders();
  }

  private void showOrders() {
    // Clearing first makes the redraw after a fetch replace the rows instead of appending
    // duplicates.
    orderContainer.removeAllViews();
    if (orderList != null) {
      LayoutInflater inflater = getLayoutInflater();
      for (OrderDetailsDto o : orderList) {
        View view = inflater.inflate(R.layout.ruter_tripplanner_choose_via_trip_element, orderContainer, false);
        View getOrder = view.findViewById(R.id.select_container);
        // The order rides on the view's tag, so the listener reads back the order of the row that
        // was clicked.
        getOrder.setTag(o);
        getOrder.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            OrderDetailsDto order = (OrderDetailsDto) v.getTag();
            startPurchase(order);
          }
        });
        ((TextView) view.findViewById(R.id.name)).setText(AppUtils.getLocalizedText(o.getShoppingCartJourney()));
        TextView zone = ((TextView) view.findViewById(R.id.zone));
        StringBuilder zoneText = new StringBuilder();
        // A topology from "A" to "B" shows "A - B"; with a null toName only "A" is shown.
        zoneText.append(o.getTopology().getFromName());
        if (o.getTopology().getToName() != null) {
          zoneText.append(" - ");
          zoneText.append(o.getTopology().getToName());
        }
        zone.setText(zoneText.toString());


        orderContainer.addView(view);

        TextView price = (TextView) view.findViewById(R.id.price);
        String totalPrice = o.getTotalPriceNOK();
        // A price text of "250" is shown as "250,-". INVISIBLE rather than GONE keeps the price's
        // space, so rows with and without a price keep the same layout.
        if (totalPrice != null) {
          price.setText(totalPrice + ",-");
          price.setVisibility(View.VISIBLE);
        } else {
          price.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  private void startPurchase(OrderDetailsDto order) {
    // The check uses the numeric total, not the display text. A zero or negative price shows a
    // toast instead of opening the purchase screen.
    if (order.getTotalPrice() > 0) {
      Intent intent = new Intent(RuterSelectOrdersFromList.this, ConfirmPeriodTicketPurchase.class);
      intent.putExtra("order_details", order);
      intent.putExtra("departureDateTime", departureDateTime);

      // The stops are converted to PublicTransportStopDto before being passed on.
      intent.putExtra("fromStation", new PublicTransportStopDto(fromStop));
      intent.putExtra("toStation", new PublicTransportStopDto(toStop));
      intent.putExtra("viaStop", viaAlternative);
      intent.putExtra("timeChanged", timeChanged);
      // Only the first selected passenger is forwarded.
      intent.putExtra("passenger", selectedPassengers.getFirstPassenger());
      if (analyticsContainer != null) {
        intent.putExtra("analyticsContainer", analyticsContainer);
      }
      startActivity(intent);
    } else {
      Toast.makeText(RuterSelectOrdersFromList.this, getString(R.string.order_price_is_zero_message), Toast.LENGTH_LONG).show();
    }
  }

  private void fetchOrders() {
    progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
    Bundle param = new Bundle();
    ZoneOrderRequest request = new ZoneOrderRequest();
    // The request uses the zones of both stops, the selected passenger categories and the
    // departure time as the start of validity. A via zone is added only when a via alternative was
    // passed in.
    request.setFromZone(fromStop.getZone());
    request.setToZone(toStop.getZone());
    request.setPassengerCategories(selectedPassengers.getPassengerCategories());
    request.setValidFrom(departureDateTime);
    if (viaAlternative != null) {
      request.setViaZone(viaAlternative.getViaZone());
    }
    param.putSerializable("request", request);
    // The isPeriodTicket extra picks the filter, and single-journey tickets are the default when
    // it is absent.
    if (periodTicket) {
      param.putSerializable("queryFilter", FilterType.PERIOD_TICKET);
    } else {
      param.putSerializable("queryFilter", FilterType.SINGLE_JOURNEY_TICKET);
    }
    new FetchZoneOrderTask(this) {
      @Override
      protected void onPostExecute(List<OrderDetailsDto> result) {
        // A null or empty result keeps the current orderList and shows a centred retry toast.
        if (result != null && result.size() > 0) {
          orderList = result;

          refreshOrders();
        } else {
          Toast toast = Toast.makeText(RuterSelectOrdersFromList.this, RuterSelectOrdersFromList.this.getString(R.string.error_try_again), Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        }
        // The dialog is dismissed after either branch. The check is needed because onDestroy may
        // already have dismissed it.
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      }
    }.execute(param);
  }
}
