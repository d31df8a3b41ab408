/*
 * Walks the single-ticket choice screens against a backend stub started by AppHost before each
 * test. Two tests start from OrderPurchaseTest.buyFromTripDetails, wait for the two products, and
 * go on through accommodations, seat reservation and confirmation. Each next screen is fetched
 * with AppHost.opened, and results come back through receiveResult. The here-and-now test builds
 * its product screen straight from station and date extras. The special luggage test builds its
 * screen from a parsed special accommodation with one place left. The asserted totals are the 192
 * kr full fare, the 115 kr minipris, and comfort at 90 kr per seat.
 */
package com.obrodex.nsbmob.app.activities.old.order;

import static com.obrodex.nsbmob.app.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ConfirmTicketPurchase;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.OrderSelectAccomondation;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.OrderSelectHereAndNowTicketProduct;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.OrderSelectSpecialLuggage;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.OrderSelectTicketProduct;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.SeatBridge;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.SeatSelectorActivity;
import com.obrodex.nsbmob.app.activities.old.ruter.ConfirmRuterTicketPurchase;
import com.obrodex.nsbmob.app.activities.order.nsb.singleticket.specialaccommodations.SpecialAccommodationListWrapper;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.order.SpecialAccommodationResultLiteDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backendstub.BackendStub;

/** Choosing the product, accommodation and seats of a single ticket against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SingleTicketProductTest {

    private BackendStub backend;
    private Application app;

    /**
     * A new stub per test, so the seat reserved in one test does not carry over to the next.
     */
    @Before
    public void startStandIn() throws Exception {
        backend = AppHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopStandIn() {
        backend.stop();
    }

    @Test
    public void buyingFromTheTripDetailsListsTheDeparturesProductsAndAccommodationsAndConfirmsTheOnesChosen() throws Exception {
        OrderSelectTicketProduct screen = OrderPurchaseTest.buyFromTripDetails(app);
        LinearLayout products = screen.findViewById(R.id.productList);
        // Products load asynchronously; the two rows are the regular fare and the minipris.
        await(() -> products.getChildCount() == 2);

        Button next = screen.findViewById(R.id.btn_next);
        // The cheapest (minipris, 60 % of 192 kr) is chosen first.
        assertEquals(screen.getString(R.string.order_single_ticket_select_product_next_sum_lable, "115"), next.getText().toString());
        // Row 0 is the 192 kr regular fare, which replaces the preselected minipris.
        products.getChildAt(0).performClick();
        next.performClick();

        // The train's accommodations from the stand-in, under its header: the seat (chosen first), the comfort seat, the sleeper.
        OrderSelectAccomondation accommodations = AppHost.opened(screen, OrderSelectAccomondation.class);
        ListView list = accommodations.findViewById(R.id.accomodationList);
        shadowOf(list).populateItems();
        // Row 2 is the comfort seat; the header and the plain seat come before it.
        assertEquals("Komfort", ((RadioButton) list.getChildAt(2).findViewById(R.id.accomodation_choice)).getText().toString());
        list.getChildAt(2).performClick();
        accommodations.findViewById(R.id.next).performClick();
        ConfirmTicketPurchase confirm = AppHost.opened(accommodations, ConfirmTicketPurchase.class);
        // 192 kr fare + 90 kr comfort seat = 282 kr.
        assertEquals("282 " + confirm.getString(R.string.kr), ((TextView) confirm.findViewById(R.id.order_total)).getText().toString());
    }

    @Test
    public void aChosenAccommodationAndItsSeatsUpdateTheOrder() throws Exception {
        // Enables the seat map setting on the stub; the download below stores it, and the
        // accommodation list reads it.
        backend.setSeatmapV2Enabled(true);
        AppHost.runMasterdataDownload();
        OrderSelectTicketProduct products = OrderPurchaseTest.buyFromTripDetails(app);
        LinearLayout productList = products.findViewById(R.id.productList);
        await(() -> productList.getChildCount() == 2);
        // Adds a second passenger, so the fares and seat counts below are doubled.
        products.findViewById(R.id.add_passenger).performClick();
        Button next = products.findViewById(R.id.btn_next);
        // Two passengers: the cheapest (minipris, 2 x 115 kr) comes chosen.
        await(() -> next.getText().toString().equals(products.getString(R.string.order_single_ticket_select_product_next_sum_lable, "230")));
        next.performClick();

        OrderSelectAccomondation screen = AppHost.opened(products, OrderSelectAccomondation.class);
        ListView list = screen.findViewById(R.id.accomodationList);
        shadowOf(list).populateItems();
        list.getChildAt(2).performClick();
        // Lays out the list again after the click, so the chosen row shows its seat map button.
        shadowOf(list).populateItems();
        // The seat map setting that the masterdata download stored shows the chosen seat's map button.
        View seatMap = list.getChildAt(2).findViewById(R.id.accomodation_select_seat);
        assertEquals(View.VISIBLE, seatMap.getVisibility());
        seatMap.performClick();
        SeatSelectorActivity seats = AppHost.opened(screen, SeatSelectorActivity.class);
        // Reserves seats 7 and 8, one per passenger, through the selector's bridge. The selector
        // finishes once the reservation succeeds.
        new SeatBridge(seats).reserveSeats("7,8", 1);
        await(seats::isFinishing);
        shadowOf(screen).receiveResult(seats.getIntent(), Activity.RESULT_OK, shadowOf(seats).getResultIntent());

        // The seat is taken now: a second pick of it is refused and the seat map stays open.
        SeatSelectorActivity again = Robolectric.buildActivity(SeatSelectorActivity.class, seats.getIntent()).setup().get();
        new SeatBridge(again).reserveSeats("7", 1);
        // Gives the refused reservation time to come back before idling the main looper. Without
        // the wait, isFinishing could be false only because nothing has run yet.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());

        screen.findViewById(R.id.next).performClick();
        ConfirmTicketPurchase confirm = AppHost.opened(screen, ConfirmTicketPurchase.class);
        // Two comfort seats at 90 kr on top of the fares.
        assertEquals("410 " + confirm.getString(R.string.kr), ((TextView) confirm.findViewById(R.id.order_total)).getText().toString());
        // The updated session comes in confirm's start intent, with the reserved seats in its
        // accommodation changes.
        OrderSession updated = (OrderSession) confirm.getIntent().getSerializableExtra("order_session");
        assertEquals(7, updated.getChangeAccommodationListDto().get(0).getReservedSeats().get(0).getSeatNumber());
        assertEquals(2, updated.getChangeAccommodationListDto().get(0).getSpecificationValue());
    }

    @Test
    public void aTicketHereAndNowListsTheProductsBetweenTheStationsAndConfirmsAsAnAdditionalTicket() throws Exception {
        Intent intent = new Intent(app, OrderSelectHereAndNowTicketProduct.class)
                .putExtra("fromStation", new PublicTransportStopDto(new StationDto(1, 47, 7600100, "Oslo S")))
                .putExtra("toStation", new PublicTransportStopDto(new StationDto(2, 47, 7600350, "Hamar")))
                .putExtra("departureDateTime", new NSBDate(2024, 5, 2, 8, 0));
        OrderSelectHereAndNowTicketProduct screen = Robolectric.buildActivity(OrderSelectHereAndNowTicketProduct.class, intent).setup().get();
        LinearLayout products = screen.findViewById(R.id.productList);
        // The products are fetched for the stations and date in the extras; no itinerary is
        // passed.
        await(() -> products.getChildCount() == 2);

        screen.findViewById(R.id.btn_next).performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmRuterTicketPurchase.class.getName(), confirm.getComponent().getClassName());
        // The confirmation goes to the Ruter purchase screen, and its order details carry the 192
        // kr full fare.
        assertEquals("192", ((OrderDetailsDto) confirm.getSerializableExtra("order_details")).getTotalPriceNOK());
    }

    @Test
    public void aSpecialNeedStopsAtTheSeatsLeftAndIsHandedBack() throws Exception {
        // One wheelchair category allowing one place per passenger, with one place available.
        SpecialAccommodationResultLiteDto wheelchair = new com.google.gson.Gson().fromJson("{passengerCategory: {categoryId: 10, maxAccomodationsPerPassenger: 1,"
                + " categoryName: [{language: NO, text: Rullestol}]}, availableAccommodations: [{specificationValue: 50, numberOfAccommodationsAvailable: 1}]}",
                SpecialAccommodationResultLiteDto.class);
        PassengerCategoryDto adult = new PassengerCategoryDto();
        adult.setCategoryId(1);
        Intent intent = new Intent(app, OrderSelectSpecialLuggage.class)
                .putExtra("special_accommodations", new SpecialAccommodationListWrapper(Collections.singletonList(wheelchair)))
                .putExtra("special_accommodations_regular_passenger_categories_selected", new PassengerCategoryListWrapper(Arrays.asList(adult, adult)));
        OrderSelectSpecialLuggage screen = Robolectric.buildActivity(OrderSelectSpecialLuggage.class, intent).setup().get();
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.select_special_luggage_stepper)).getChildAt(0);

        // Tapping the stepper's fourth child twice asks for a second place, more than the one
        // available.
        row.getChildAt(3).performClick();
        row.getChildAt(3).performClick();
        // Two passengers may bring two, but the train has one place left.
        assertEquals(screen.getString(R.string.order_single_ticket_select_product_other_needs_alert).replace("%1$s", "1 plass").replace("%2$s", "rullestol"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        screen.findViewById(R.id.order_select_other_needs_button).performClick();

        // The handed-back list holds one wheelchair category, because the second tap was refused.
        List<PassengerCategoryDto> chosen = ((PassengerCategoryListWrapper) shadowOf(screen).getResultIntent()
                .getSerializableExtra("special_accommodations_passenger_categories_selected")).getPassengerCategoryList();
        assertEquals(Collections.singletonList(wheelchair.getPassengerCategory()), chosen);
    }
}
