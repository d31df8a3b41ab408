/*
 * Product selection for a here-and-now ticket, built on OrderSelectSimpleTicketProduct. An order
 * response passed as "order_details" fills the screen at once. Otherwise, or when a replace is
 * asked for, refreshProducts starts ProductLoadTask with a filter bundle of category, stations,
 * departure time and login token. The next step is ConfirmRuterTicketPurchase.
 */
package com.obrodex.nsbmob.app.activities.order.singleticket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.order.OrderSelectSimpleTicketProduct;
import com.obrodex.nsbmob.app.activities.ruter.ConfirmRuterTicketPurchase;
import com.obrodex.nsbmob.app.model.order.TicketOrderResponseDto;
import com.obrodex.nsbmob.app.util.JourneyFormatter;

public class OrderSelectHereAndNowTicketProduct extends OrderSelectSimpleTicketProduct {

    private TicketOrderResponseDto orderResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras;

        super.onCreate(savedInstanceState);

        // The extra-info view is optional in the layout, and when present it is shown with the
        // additional-ticket text.
        final TextView additionalInfo = (TextView)findViewById(R.id.extraInfo);
        if (additionalInfo != null) {
            additionalInfo.setText(getString(R.string.order_single_ticket_select_product_additionalticket_info));
            additionalInfo.setVisibility(View.VISIBLE);
        }

        extras = getIntent().getExtras();
        if (extras != null) {
            // A preloaded response fills the screen here, and refreshProducts then skips loading
            // unless told to replace.
            if (extras.containsKey("order_details")) {
                final Object resp = extras.getSerializable("order_details");
                orderResponse = (TicketOrderResponseDto) resp;
                if (orderResponse != null) {
                    showOrderDetails(orderResponse);
                }
            }
        }
    }

    @Override
    protected final void refreshProducts(final boolean replace) {
        // For example, replace=false with a preloaded response does nothing, while replace=true
        // always reloads.
        if(replace || orderResponse == null){
        ProgressDialog loadingProductsDialog = ProgressDialog.show(this, null,
                getString(R.string.progress_loading));

        final Bundle filter = new Bundle();

            // The category is put only when chosen; the stations and departure time are always
            // put, even when null.
            if(passengerCategory != null){
                filter.putSerializable("passenger_category", passengerCategory);
            }
            filter.putSerializable("fromStation", fromStation);
            filter.putSerializable("toStation", toStation);
            filter.putSerializable("departureDateTime", departureDateTime);
            final SharedPreferences settings = getSharedPreferences("NSB_Preferences", Activity.MODE_PRIVATE);
            // The login token comes from the "userhash" preference and is null when none is
            // stored.
            filter.putString("loginToken", settings.getString("userhash", null));

            final ProductLoadTask loadProducts = new ProductLoadTask(this, this, loadingProductsDialog);
            loadProducts.execute(filter);
        }
    }

    @Override
    protected final Class<?> getNextActivityClass() {
        return ConfirmRuterTicketPurchase.class;
    }

    private void showOrderDetails(final TicketOrderResponseDto orderResponse) {
        nextButton.setVisibility(View.VISIBLE);
        // A category ID of 0 leaves the current passenger category as it is.
        if(orderResponse.getPassengerCategoryId() != 0){
            selectPassengerCategoryById(orderResponse.getPassengerCategoryId());
        }
        if(passengerCategory != null){
            selectedPassengerCategoryText.setText(JourneyFormatter.format(passengerCategory.getCategoryName() ) );
        }

        // A non-empty product list enables Next and fills the products; a null or empty list
        // disables Next, shows the no-product text on the button and shows a centered long toast.
        if(orderResponse.getOrderDetailsList() != null && orderResponse.getOrderDetailsList().size() > 0){
            nextButton.setEnabled(true);
            populateProducts(orderResponse.getOrderDetailsList());
        } else {
            nextButton.setText(R.string.order_period_ticket_select_accomodation_no_product);
            nextButton.setEnabled(false);
            Toast toast = Toast.makeText(this, R.string.order_period_ticket_select_accomodation_no_product_error,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

}
