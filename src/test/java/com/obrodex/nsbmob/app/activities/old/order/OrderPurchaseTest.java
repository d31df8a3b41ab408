/*
 * Exercises single-ticket buying against a backend stub started by AppHost before each test. The
 * departure helper runs the trip search task and takes the first option. products runs the order
 * products task for one adult with a chosen discount type, and order bundles both into an
 * OrderSession with the first product selected. Purchase tests open ConfirmTicketPurchase with
 * that session. They pay through pay or a chosen payment card, feed each child screen's result
 * back with receiveResult, and wait with AppHost.await for async work. Discount tests start from
 * the trip details buy button and pass results between the product and discount screens.
 */
package com.obrodex.nsbmob.app.activities.old.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.payment.PaymentProcess;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ChooseDiscountType;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ConfirmTicketPurchase;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.OrderSelectTicketProduct;
import com.obrodex.nsbmob.app.activities.order.ReceiptActivity;
import com.obrodex.nsbmob.app.activities.order.SelectPaymentCardActivity;
import com.obrodex.nsbmob.app.activities.tripplanner.TripDetails;
import com.obrodex.nsbmob.app.activities.ticket.TicketsTest;
import com.obrodex.nsbmob.app.backend.tasks.OrderProductsTask;
import com.obrodex.nsbmob.app.backend.tripplanner.ServerRequestTask;
import com.obrodex.nsbmob.app.model.order.DiscountIntent;
import com.obrodex.nsbmob.app.model.order.DiscountTypeEnum;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PostOrdersFromTrainJourneysDto;
import com.obrodex.nsbmob.app.model.order.ReceiptDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryResponseDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backendstub.BackendStub;

/** Buying a single ticket against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderPurchaseTest {

    private BackendStub backend;
    private Application app;
    /**
     * Set by pay, so the payment result can later be delivered against the intent that started the
     * payment screen.
     */
    private Intent paymentIntent;

    @Before
    public void startStandIn() throws Exception {
        backend = AppHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopStandIn() {
        backend.stop();
    }


    /** The first departure Oslo S - Hamar after 08:00 tomorrow (for sale) from the stand-in's trip search. */
    static ItineraryDto departure(Application app) throws Exception {
        StationDto from = new StationDto();
        // The search needs only the station numbers, so no other StationDto fields are set.
        from.number = 7600100;
        StationDto to = new StationDto();
        to.number = 7600350;
        Bundle criteria = new Bundle();
        criteria.putSerializable("fromStation", from);
        criteria.putSerializable("toStation", to);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // NSBDate takes a 1-based month, which getMonthValue gives. The search asks for departures
        // from 08:00 on the day after the test runs.
        criteria.putSerializable("departureDateTime", new NSBDate(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth(), 8, 0));
        // get() blocks until the AsyncTask's result is ready. The first option of the response is
        // used as the departure.
        return ((ItineraryResponseDto) new ServerRequestTask(app).execute(criteria).get()).getOptions().get(0);
    }

    /** Opens the trip details of that departure as the departures list does, taps its buy button and returns the product screen it opens. */
    static OrderSelectTicketProduct buyFromTripDetails(Application app) throws Exception {
        TripDetails details = Robolectric.buildActivity(TripDetails.class,
                new Intent(app, TripDetails.class).putExtra("ItineraryObject", departure(app))).setup().get();
        details.findViewById(R.id.tripplanner_trip_purchase_btn).performClick();
        return AppHost.opened(details, OrderSelectTicketProduct.class);
    }

    /**
     * Requests the departure's products for a single adult of category 1 with the given discount,
     * and blocks on the task for the list.
     */
    private List<OrderDetailsDto> products(ItineraryDto departure, DiscountTypeEnum discount) throws Exception {
        PassengerCategoryDto adult = new PassengerCategoryDto();
        adult.setCategoryId(1);
        adult.setDiscountType(discount);
        PostOrdersFromTrainJourneysDto request = new PostOrdersFromTrainJourneysDto();
        request.setTrainJourneyDtoList(departure);
        request.setTripId(departure.getTripId());
        // Passenger(adult, 0) is the only passenger, so the prices are for one person.
        request.setPassengerCategoryWrapperList(Collections.singletonList(new Passenger(adult, 0)));
        Bundle bundle = new Bundle();
        bundle.putSerializable("itinerary", request);
        return new OrderProductsTask(app).execute(bundle).get();
    }

    @Test
    public void theProductsOfADepartureComeFromTheStandInAndADiscountLowersTheirPrice() throws Exception {
        ItineraryDto departure = departure(app);

        List<OrderDetailsDto> full = products(departure, DiscountTypeEnum.NONE);
        List<OrderDetailsDto> discounted = products(departure, DiscountTypeEnum.CUSTOMER_CARD);

        // The stub returns two products: index 0 is the regular fare and index 1 the minipris.
        assertEquals(2, full.size());
        assertFalse(full.get(0).isMinipris());
        assertTrue(full.get(1).isMinipris());
        // Oslo S - Hamar on R10 is 76 minutes: 40 kr + 76 * 2 kr.
        assertEquals("192", full.get(0).getTotalPriceNOK());
        // Compares the raw totals, not the formatted NOK strings, so rounding cannot hide a small
        // discount.
        assertTrue(discounted.get(0).getTotalPrice() < full.get(0).getTotalPrice());
    }

    /**
     * The selected order is index 0, the regular fare, so the later receipt and payment amounts
     * are compared with that price.
     */
    private OrderSession order() throws Exception {
        OrderSession session = new OrderSession();
        session.setItinerary(departure(app));
        List<OrderDetailsDto> products = products(session.getItinerary(), DiscountTypeEnum.NONE);
        session.setOrders(products);
        session.setSelectedOrder(products.get(0));
        return session;
    }

    /** Confirms the order, pays it in the payment screen acting as its browser, and returns the payment screen. */
    private PaymentProcess pay(ConfirmTicketPurchase confirm) throws Exception {
        confirm.findViewById(R.id.btn_pay).performClick();
        // The intent is kept in paymentIntent so the test can return the payment result to
        // confirm.
        paymentIntent = shadowOf(confirm).getNextStartedActivity();
        return AppHost.payInTerminal(paymentIntent);
    }

    @Test
    public void anUnpaidOrderGivesNoTicket() throws Exception {
        Intent intent = new Intent(app, ConfirmTicketPurchase.class).putExtra("order_session", order());
        ConfirmTicketPurchase confirm = Robolectric.buildActivity(ConfirmTicketPurchase.class, intent).setup().get();

        // No paid flag was set on the stub, so the payment screen finishes with RESULT_CANCELED.
        PaymentProcess payment = pay(confirm);

        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        // An empty queue after payment means confirm never opened a receipt.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void aPaidOrderShowsItsReceiptAndJoinsTheCustomersOrders() throws Exception {
        // A logged-in customer is needed for the order to show up among the customer's synced
        // orders.
        AppHost.logIn("tog-til-bergen");
        backend.setPaymentPaid(true);
        OrderSession session = order();
        Intent intent = new Intent(app, ConfirmTicketPurchase.class).putExtra("order_session", session);
        ConfirmTicketPurchase confirm = Robolectric.buildActivity(ConfirmTicketPurchase.class, intent).setup().get();

        PaymentProcess payment = pay(confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        // Robolectric does not send activity results itself, so the payment result is passed back
        // by hand, keyed to the stored paymentIntent.
        shadowOf(confirm).receiveResult(paymentIntent, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        // peekNextStartedActivity leaves the intent in the queue, so the getNextStartedActivity
        // below still returns the receipt.
        AppHost.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        Intent receipt = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        ReceiptDto dto = (ReceiptDto) receipt.getSerializableExtra("order_receipt");
        assertEquals(session.getSelectedOrder().getOrderGuid(), dto.getOrderGuid());
        assertEquals(session.getSelectedOrder().getTotalPrice(), dto.getTotalPrice());

        // The new order is expected as the last row of the active ticket list, titled with its
        // order id.
        LinearLayout active = TicketsTest.syncedOrders().findViewById(R.id.activeTicketList);
        assertEquals(app.getString(R.string.ticket_order_title, session.getSelectedOrder().getOrderId()),
                ((TextView) active.getChildAt(active.getChildCount() - 1).findViewById(R.id.order_title)).getText().toString());
    }

    @Test
    public void aGiftCertificateAndASavedCardPayTheOrderTogether() throws Exception {
        backend.setPaymentPaid(true);
        // The stub issues certificate 54321 with an amount of 5000, in the same units as
        // getTotalPrice.
        backend.issueGiftCertificate("54321", 5000);
        AppHost.logIn("tog-til-bergen");
        OrderSession session = order();
        ConfirmTicketPurchase confirm = Robolectric.buildActivity(ConfirmTicketPurchase.class,
                new Intent(app, ConfirmTicketPurchase.class).putExtra("order_session", session)).setup().get();

        confirm.findViewById(R.id.select_payment).performClick();
        // The customer's saved card comes chosen; the issued certificate is added to it.
        SelectPaymentCardActivity choice = AppHost.opened(confirm, SelectPaymentCardActivity.class);
        choice.addGiftCertificateByCode("54321");
        // Waits for the certificate lookup to finish and add one row before tapping next.
        AppHost.await(() -> ((LinearLayout) choice.findViewById(R.id.giftCerificateList)).getChildCount() == 1);
        choice.findViewById(R.id.next).performClick();
        // The choice screen's result is sent back keyed to its own start intent, as confirm
        // receives it.
        shadowOf(confirm).receiveResult(choice.getIntent(), Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        confirm.findViewById(R.id.btn_pay).performClick();
        AppHost.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        assertEquals(ReceiptActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // Exactly one provider payment is made, and it covers the total less the certificate's
        // 5000, so the certificate paid the rest.
        assertEquals(Collections.singletonList(session.getSelectedOrder().getTotalPrice() - 5000), new ArrayList<>(backend.providerPayments().values()));
    }

    /** Taps the discount list's row, types the customer number into the card dialog and waits for its check. */
    private static void customerCard(ListView list, int row, String number) throws Exception {
        // populateItems lays out the list's child views, which getChildAt needs before a row can
        // be clicked.
        shadowOf(list).populateItems();
        list.getChildAt(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.customer_card_number)).setText(number);
        dialog.findViewById(R.id.customer_card_confirm).performClick();
        // Waits until the latest dialog is not a ProgressDialog or is no longer showing, meaning
        // the customer number check has returned.
        AppHost.await(() -> !ProgressDialog.class.isInstance(ShadowDialog.getLatestDialog()) || !ShadowDialog.getLatestDialog().isShowing());
        // Lays out the list again so the row shows the checked state and text after the check.
        shadowOf(list).populateItems();
    }

    @Test
    public void aCustomerCardDiscountIsOfferedAndPricedForACardHoldersNumberOnly() throws Exception {
        OrderSelectTicketProduct products = buyFromTripDetails(app);
        products.findViewById(R.id.btn_change_discount_type).performClick();
        ChooseDiscountType screen = AppHost.opened(products, ChooseDiscountType.class);
        ListView list = screen.findViewById(R.id.tripplanner_choose_discount_list_view);

        // Customer number 1234 has no discount at the stub, so an alert is shown and row 1 stays
        // unchecked.
        customerCard(list, 1, "1234");
        assertEquals(screen.getString(R.string.error_customer_has_no_discount), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(((CheckedTextView) list.getChildAt(1)).isChecked());
        // Customer number 1001 is a card holder, so row 1 becomes checked with the customer card
        // discount label.
        customerCard(list, 1, "1001");
        assertEquals("Voksen - " + screen.getString(R.string.discount_type_customer_card), ((CheckedTextView) list.getChildAt(1)).getText().toString());
        screen.findViewById(R.id.tripplanner_choose_discount_btn).performClick();
        // Sends the discount screen's result, which carries the passenger, back to the product
        // screen.
        shadowOf(products).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        // The card holder pays 75 % of the full fare of 192 kr; the cheapest product (minipris, 60 %) comes chosen.
        Button next = products.findViewById(R.id.btn_next);
        // 192 × 0.75 = 144 for the card holder; the minipris at 60 % gives 86.4, shown as "86".
        AppHost.await(() -> next.getText().toString().equals(products.getString(R.string.order_single_ticket_select_product_next_sum_lable, "86")));
        assertEquals(1001, ((Passenger) shadowOf(screen).getResultIntent().getSerializableExtra("passenger")).getCustomerNumber());
    }

    @Test
    public void anEmployeeTicketChosenForALonePassengerIsItsDefaultNextTime() throws Exception {
        AppHost.logIn("tog-til-bergen");
        OrderSelectTicketProduct products = buyFromTripDetails(app);
        View change = products.findViewById(R.id.btn_change_discount_type);
        // The employee ticket is offered once the logged-in customer has loaded.
        AppHost.await(() -> { change.performClick(); return shadowOf(products).getNextStartedActivity().hasExtra("passengerList"); });
        change.performClick();
        ChooseDiscountType screen = AppHost.opened(products, ChooseDiscountType.class);
        ListView list = screen.findViewById(R.id.tripplanner_choose_discount_list_view);
        shadowOf(list).populateItems();
        // The employee ticket is the last row of the discount list.
        list.getChildAt(list.getCount() - 1).performClick();
        screen.findViewById(R.id.tripplanner_choose_discount_btn).performClick();
        shadowOf(products).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        // A second purchase flow is started from scratch; its first passenger should now default
        // to the employee ticket.
        View passenger = ((ViewGroup) buyFromTripDetails(app).findViewById(R.id.passengerList)).getChildAt(0);
        AppHost.await(() -> ((Passenger) passenger.getTag()).getDiscountIntent() == DiscountIntent.EMPLOYEE_TICKET);
        // The default passenger keeps customer number 1001, the same number the card holder test
        // used.
        assertEquals(1001, ((Passenger) passenger.getTag()).getCustomerNumber());
    }
}
