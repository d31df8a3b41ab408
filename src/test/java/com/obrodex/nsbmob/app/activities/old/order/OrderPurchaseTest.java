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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.payment.PaymentProcess;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ChooseDiscountType;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ConfirmTicketPurchase;
import com.obrodex.nsbmob.app.activities.order.ReceiptActivity;
import com.obrodex.nsbmob.app.activities.ticket.TicketsTest;
import com.obrodex.nsbmob.app.backend.tasks.OrderProductsTask;
import com.obrodex.nsbmob.app.backend.tripplanner.ServerRequestTask;
import com.obrodex.nsbmob.app.model.order.DiscountTypeEnum;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import backendstub.BackendStub;

/** Buying a single ticket against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderPurchaseTest {

    private BackendStub backend;
    private Application app;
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


    /** The first departure Oslo S - Hamar after 08:00 tomorrow from the stand-in's trip search. */
    static ItineraryDto departure(Application app) throws Exception {
        StationDto from = new StationDto();
        from.number = 7600100;
        StationDto to = new StationDto();
        to.number = 7600350;
        Bundle criteria = new Bundle();
        criteria.putSerializable("fromStation", from);
        criteria.putSerializable("toStation", to);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        criteria.putSerializable("departureDateTime", new NSBDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1,
                tomorrow.get(Calendar.DAY_OF_MONTH), 8, 0));
        return ((ItineraryResponseDto) new ServerRequestTask(app).execute(criteria).get()).getOptions().get(0);
    }

    private List<OrderDetailsDto> products(ItineraryDto departure, DiscountTypeEnum discount) throws Exception {
        PassengerCategoryDto adult = new PassengerCategoryDto();
        adult.setCategoryId(1);
        adult.setDiscountType(discount);
        PostOrdersFromTrainJourneysDto request = new PostOrdersFromTrainJourneysDto();
        request.setTrainJourneyDtoList(departure);
        request.setTripId(departure.getTripId());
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

        assertEquals(2, full.size());
        assertFalse(full.get(0).isMinipris());
        assertTrue(full.get(1).isMinipris());
        // Oslo S - Hamar on R10 is 76 minutes: 40 kr + 76 * 2 kr.
        assertEquals("192", full.get(0).getTotalPriceNOK());
        assertTrue(discounted.get(0).getTotalPrice() < full.get(0).getTotalPrice());
    }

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
        paymentIntent = shadowOf(confirm).getNextStartedActivity();
        return AppHost.payInTerminal(paymentIntent);
    }

    @Test
    public void anUnpaidOrderGivesNoTicket() throws Exception {
        Intent intent = new Intent(app, ConfirmTicketPurchase.class).putExtra("order_session", order());
        ConfirmTicketPurchase confirm = Robolectric.buildActivity(ConfirmTicketPurchase.class, intent).setup().get();

        PaymentProcess payment = pay(confirm);

        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void aPaidOrderShowsItsReceiptAndJoinsTheCustomersOrders() throws Exception {
        TicketsTest.logIn();
        backend.setPaymentPaid(true);
        OrderSession session = order();
        Intent intent = new Intent(app, ConfirmTicketPurchase.class).putExtra("order_session", session);
        ConfirmTicketPurchase confirm = Robolectric.buildActivity(ConfirmTicketPurchase.class, intent).setup().get();

        PaymentProcess payment = pay(confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        shadowOf(confirm).receiveResult(paymentIntent, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        AppHost.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        Intent receipt = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        ReceiptDto dto = (ReceiptDto) receipt.getSerializableExtra("order_receipt");
        assertEquals(session.getSelectedOrder().getOrderGuid(), dto.getOrderGuid());
        assertEquals(session.getSelectedOrder().getTotalPrice(), dto.getTotalPrice());

        LinearLayout active = TicketsTest.syncedOrders().findViewById(R.id.activeTicketList);
        assertEquals(app.getString(R.string.ticket_order_title, session.getSelectedOrder().getOrderId()),
                ((TextView) active.getChildAt(active.getChildCount() - 1).findViewById(R.id.order_title)).getText().toString());
    }

    @Test
    public void aCustomerCardDiscountNeedsACardHoldersNumber() throws Exception {
        PassengerCategoryDto adult = new PassengerCategoryDto();
        adult.setCategoryId(1);
        adult.setDiscountType(DiscountTypeEnum.NONE);
        PassengerCategoryDto cardHolder = new PassengerCategoryDto();
        cardHolder.setCategoryId(1);
        cardHolder.setDiscountType(DiscountTypeEnum.CUSTOMER_CARD);
        Intent intent = new Intent(app, ChooseDiscountType.class)
                .putExtra("passenger_categories", new PassengerCategoryListWrapper(Arrays.asList(adult, cardHolder)))
                .putExtra("passenger", new Passenger(adult, 0));
        ChooseDiscountType screen = Robolectric.buildActivity(ChooseDiscountType.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.tripplanner_choose_discount_list_view);
        shadowOf(list).populateItems();

        list.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.customer_card_number)).setText("1001");
        dialog.findViewById(R.id.customer_card_confirm).performClick();
        AppHost.await(() -> !ProgressDialog.class.isInstance(ShadowDialog.getLatestDialog()) || !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.tripplanner_choose_discount_btn).performClick();

        Passenger chosen = (Passenger) shadowOf(screen).getResultIntent().getSerializableExtra("passenger");
        assertEquals(DiscountTypeEnum.CUSTOMER_CARD, chosen.getPassengerCategory().getDiscountType());
        assertEquals(1001, chosen.getCustomerNumber());
    }
}
