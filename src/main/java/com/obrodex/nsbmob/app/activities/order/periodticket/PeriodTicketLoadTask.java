/*
 * Extends the product load with an order step. The Bundle's category and date are read on the
 * background thread before the load; onPostExecute then picks the category's periods, builds one
 * order request per period and runs CreateOrderTask with them. Both a failed load and the created
 * orders end in showOrders, which closes the dialog and fills or clears the product list.
 */
package com.obrodex.nsbmob.app.activities.order.periodticket;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.OrderSelectSimpleTicketProduct;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.periodticket.AvailableProductDto;
import com.obrodex.nsbmob.app.model.order.periodticket.AvailableProductWrapper;
import com.obrodex.nsbmob.app.model.order.periodticket.OrderFromTopologyRequest;
import com.obrodex.nsbmob.app.model.zonepurchase.PeriodTicketDataDto;
import com.obrodex.nsbmob.app.tasks.order.periodticket.CreateOrderTask;
import com.obrodex.nsbmob.app.tasks.order.periodticket.LoadProductsTask;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the period tickets of the Bundle's stretch (see LoadProductsTask) and orders one of each
 * period for the Bundle's "passenger_category" (category 1 when none, as AvailableProductWrapper
 * counts it), valid from its "departureDateTime", so that the screen lists orders as its base
 * does. The dialog it is given is dismissed when the orders are shown or the load failed.
 */
class PeriodTicketLoadTask extends LoadProductsTask {

	private final OrderSelectSimpleTicketProduct screen;
	private final ProgressDialog progress;
	/**
	 * Both are set in doInBackground and read in onPostExecute; the category may be null when the
	 * Bundle has none.
	 */
	private PassengerCategoryDto passengerCategory;
	private NSBDate validFrom;

	PeriodTicketLoadTask(Context context, OrderSelectSimpleTicketProduct screen, ProgressDialog progress) {
		super(context);
		this.screen = screen;
		this.progress = progress;
	}

	@Override
	protected Object doInBackground(Bundle... params) {
		passengerCategory = (PassengerCategoryDto) params[0].getSerializable("passenger_category");
		validFrom = (NSBDate) params[0].getSerializable("departureDateTime");
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null result counts as a failed load and shows the retry error.
		if (result == null) {
			showOrders(null);
			return;
		}
		AvailableProductWrapper products = (AvailableProductWrapper) result;
		List<PeriodTicketDataDto> periods = products.getPeriodTicketsForPassengerCategory(passengerCategory != null ? passengerCategory.getCategoryId() : 1);
		// Sorting by the periods' own ordering fixes the order in which the requests are sent.
		Collections.sort(periods);
		List<OrderFromTopologyRequest> requests = new ArrayList<OrderFromTopologyRequest>();
		for (PeriodTicketDataDto period : periods) {
			// The category is passed as read, null included.
			AvailableProductDto product = products.getDefaultOrder(passengerCategory, period);
			requests.add(new OrderFromTopologyRequest(product.getTopology(), validFrom, product.getProductDefinition().getReference()));
		}
		// Overriding onPostExecute without calling super hands the orders only to showOrders.
		new CreateOrderTask(screen) {
			@Override
			protected void onPostExecute(List<OrderDetailsDto> orders) {
				showOrders(orders);
			}
		}.execute(requests.toArray(new OrderFromTopologyRequest[requests.size()]));
	}

	private void showOrders(List<OrderDetailsDto> orders) {
		// The dialog is dismissed and the list cleared first, whatever the outcome, so an error
		// leaves an empty list.
		progress.dismiss();
		((ViewGroup) screen.findViewById(R.id.productList)).removeAllViews();
		// Null means a failure and gets a short retry toast; an empty list means no product and
		// gets a long toast.
		if (orders == null) {
			Toast.makeText(screen, R.string.error_try_again, Toast.LENGTH_SHORT).show();
		} else if (orders.isEmpty()) {
			Toast.makeText(screen, R.string.order_period_ticket_select_accomodation_no_product_error, Toast.LENGTH_LONG).show();
		} else {
			screen.showProducts(orders);
		}
	}
}
