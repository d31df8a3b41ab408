package com.obrodex.nsbmob.app.activities.old.order;

import static com.obrodex.nsbmob.app.AppHost.await;
import static com.obrodex.nsbmob.app.activities.old.order.OrderPurchaseTest.departure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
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
import com.obrodex.nsbmob.app.backend.tasks.OrderProductsTask;
import com.obrodex.nsbmob.app.model.order.AvailableAccommodationDto;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.order.SpecialAccommodationResultLiteDto;
import com.obrodex.nsbmob.app.model.order.PostOrdersFromTrainJourneysDto;
import com.obrodex.nsbmob.app.model.order.SpecificationTypeEnum;
import com.obrodex.nsbmob.app.model.order.TrainAvailabilityDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.util.AppUtils;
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

    @Before
    public void startStandIn() throws Exception {
        backend = AppHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopStandIn() {
        backend.stop();
    }

    private OrderSession session() throws Exception {
        PassengerCategoryDto adult = new PassengerCategoryDto();
        adult.setCategoryId(1);
        adult.setCategoryName(AppUtils.createLocaleTexts("Voksen"));
        OrderSession session = new OrderSession();
        session.setItinerary(departure(app));
        session.setPassenegerCategoryList(Collections.singletonList(adult));
        return session;
    }

    @Test
    public void buyingFromTheTripDetailsListsTheDeparturesProductsAndAccommodationsAndConfirmsTheOnesChosen() throws Exception {
        OrderSelectTicketProduct screen = OrderPurchaseTest.buyFromTripDetails(app);
        LinearLayout products = screen.findViewById(R.id.productList);
        await(() -> products.getChildCount() == 2);

        Button next = screen.findViewById(R.id.btn_next);
        // The cheapest (minipris, 60 % of 192 kr) is chosen first.
        assertEquals(screen.getString(R.string.order_single_ticket_select_product_next_sum_lable, "115"), next.getText().toString());
        products.getChildAt(0).performClick();
        next.performClick();

        // The train's accommodations from the stand-in, under its header: the seat (chosen first), the comfort seat, the sleeper.
        OrderSelectAccomondation accommodations = AppHost.opened(screen, OrderSelectAccomondation.class);
        ListView list = accommodations.findViewById(R.id.accomodationList);
        shadowOf(list).populateItems();
        assertEquals("Komfort", ((RadioButton) list.getChildAt(2).findViewById(R.id.accomodation_choice)).getText().toString());
        list.getChildAt(2).performClick();
        accommodations.findViewById(R.id.next).performClick();
        ConfirmTicketPurchase confirm = AppHost.opened(accommodations, ConfirmTicketPurchase.class);
        assertEquals("282 " + confirm.getString(R.string.kr), ((TextView) confirm.findViewById(R.id.order_total)).getText().toString());
    }

    private static AvailableAccommodationDto accommodation(int specificationValue, int cost) {
        AvailableAccommodationDto accommodation = new AvailableAccommodationDto();
        accommodation.setSpecificationValue(specificationValue);
        accommodation.setSpecificationType(SpecificationTypeEnum.SEAT);
        accommodation.setSortOrder(specificationValue);
        accommodation.setCost(cost);
        accommodation.setNumberOfAccommodationsAvailable(10);
        accommodation.setSeatReservation(true);
        return accommodation;
    }

    @Test
    public void aChosenAccommodationAndItsSeatsUpdateTheOrder() throws Exception {
        OrderSession session = session();
        PostOrdersFromTrainJourneysDto request = new PostOrdersFromTrainJourneysDto();
        request.setTrainJourneyDtoList(session.getItinerary());
        request.setTripId(session.getItinerary().getTripId());
        request.setPassengerCategoryWrapperList(Collections.singletonList(new Passenger(session.getPassenegerCategoryList().get(0), 0)));
        Bundle bundle = new Bundle();
        bundle.putSerializable("itinerary", request);
        List<OrderDetailsDto> orders = new OrderProductsTask(app).execute(bundle).get();
        session.setSelectedOrder(orders.get(0));
        session.setNumberOfTravellers(1);
        TrainAvailabilityDto availability = new TrainAvailabilityDto();
        availability.setTrainJourneyDto(session.getItinerary().getLegs().get(0).getTrainJourney());
        availability.setAvailableAccomodationDtoList(Arrays.asList(accommodation(1, 0), accommodation(2, 9000)));
        session.setTrainAvailabilityList(Collections.singletonList(availability));
        app.getSharedPreferences("NSB_Preferences", 0).edit().putBoolean("sdfsdfsdfsdfih25oh2o35h20382308rf2308f", true).commit();

        OrderSelectAccomondation screen = Robolectric.buildActivity(OrderSelectAccomondation.class,
                new Intent(app, OrderSelectAccomondation.class).putExtra("order_session", session)).setup().get();
        ListView list = screen.findViewById(R.id.accomodationList);
        shadowOf(list).populateItems();
        list.getChildAt(2).performClick();
        shadowOf(list).populateItems();
        list.getChildAt(2).findViewById(R.id.accomodation_select_seat).performClick();
        Intent seatIntent = shadowOf(screen).getNextStartedActivity();
        SeatSelectorActivity seats = Robolectric.buildActivity(SeatSelectorActivity.class, seatIntent).setup().get();
        new SeatBridge(seats).reserveSeats("7", 1);
        await(seats::isFinishing);
        shadowOf(screen).receiveResult(seatIntent, Activity.RESULT_OK, shadowOf(seats).getResultIntent());

        // The seat is taken now: a second pick of it is refused and the seat map stays open.
        SeatSelectorActivity again = Robolectric.buildActivity(SeatSelectorActivity.class, seatIntent).setup().get();
        new SeatBridge(again).reserveSeats("7", 1);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());

        screen.findViewById(R.id.next).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmTicketPurchase.class.getName(), confirm.getComponent().getClassName());
        OrderSession updated = (OrderSession) confirm.getSerializableExtra("order_session");
        assertEquals(orders.get(0).getTotalPrice() + 9000, updated.getSelectedOrder().getTotalPrice());
        assertEquals(7, updated.getChangeAccommodationListDto().get(0).getReservedSeats().get(0).getSeatNumber());
        assertTrue(updated.getChangeAccommodationListDto().get(0).getSpecificationValue() == 2);
    }

    @Test
    public void aTicketHereAndNowListsTheProductsBetweenTheStationsAndConfirmsAsAnAdditionalTicket() throws Exception {
        Intent intent = new Intent(app, OrderSelectHereAndNowTicketProduct.class)
                .putExtra("fromStation", new PublicTransportStopDto(new StationDto(1, 47, 7600100, "Oslo S")))
                .putExtra("toStation", new PublicTransportStopDto(new StationDto(2, 47, 7600350, "Hamar")))
                .putExtra("departureDateTime", new NSBDate(2024, 5, 2, 8, 0));
        OrderSelectHereAndNowTicketProduct screen = Robolectric.buildActivity(OrderSelectHereAndNowTicketProduct.class, intent).setup().get();
        LinearLayout products = screen.findViewById(R.id.productList);
        await(() -> products.getChildCount() == 2);

        screen.findViewById(R.id.btn_next).performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmRuterTicketPurchase.class.getName(), confirm.getComponent().getClassName());
        assertEquals("192", ((OrderDetailsDto) confirm.getSerializableExtra("order_details")).getTotalPriceNOK());
    }

    @Test
    public void aSpecialNeedStopsAtTheSeatsLeftAndIsHandedBack() throws Exception {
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

        row.getChildAt(3).performClick();
        row.getChildAt(3).performClick();
        // Two passengers may bring two, but the train has one place left.
        assertEquals(screen.getString(R.string.order_single_ticket_select_product_other_needs_alert).replace("%1$s", "1 plass").replace("%2$s", "rullestol"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        screen.findViewById(R.id.order_select_other_needs_button).performClick();

        List<PassengerCategoryDto> chosen = ((PassengerCategoryListWrapper) shadowOf(screen).getResultIntent()
                .getSerializableExtra("special_accommodations_passenger_categories_selected")).getPassengerCategoryList();
        assertEquals(Collections.singletonList(wheelchair.getPassengerCategory()), chosen);
    }
}
