/*
 * Drives the period-ticket ordering screens for Oslo S to Drammen under Robolectric, with a
 * backend stub started before each test and stopped after it. The first test chooses the seven-day
 * period from a popup menu and checks the price on the next button. It then carries the started
 * intent's order into the confirmation screen, pays through AppHost.payInTerminal and matches the
 * receipt against that order. The second test opens the older product screen, checks the three
 * listed prices and checks the order that next sends on. Before any filled view is asserted,
 * AppHost.await waits for it to reach the state being checked.
 */
package com.obrodex.nsbmob.app.activities.old.order.periodticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.order.payment.PaymentProcess;
import com.obrodex.nsbmob.app.activities.order.periodticket.OrderSelectPeriodTicketProduct;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.ReceiptDto;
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
import org.robolectric.shadows.ShadowPopupMenu;


import backendstub.BackendStub;

/** Ordering a period ticket for a stretch and a period, and paying it. */
@RunWith(RobolectricTestRunner.class)
public class PeriodTicketOrderTest {

    /**
     * Set by AppHost.start before each test and stopped after each, so every test gets the stub
     * that start returns.
     */
    private BackendStub backend;

    @Before
    public void startStandIn() throws Exception {
        backend = AppHost.start();
    }

    @After
    public void stopStandIn() {
        backend.stop();
    }

    @Test
    public void aSevenDayTicketOsloDrammenIsOrderedPaidAndReceipted() throws Exception {
        // Makes the stub report the payment as paid, which the receipt step at the end of this
        // test depends on.
        backend.setPaymentPaid(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSelectNsbPeriodTicket.class)
                .putExtra("fromStation", new PublicTransportStopDto(new StationDto(1, 76, 7600100, "Oslo S")))
                .putExtra("toStation", new PublicTransportStopDto(new StationDto(5, 76, 7600120, "Drammen")))
                .putExtra("departureDateTime", new NSBDate(2024, 5, 2, 8, 0));
        OrderSelectNsbPeriodTicket select = Robolectric.buildActivity(OrderSelectNsbPeriodTicket.class, intent).setup().get();
        LinearLayout products = select.findViewById(R.id.order_list);
        // Waits until products are listed and the passenger label reads Voksen, because the
        // next-button price below is computed for that single adult.
        AppHost.await(() -> products.getChildCount() > 0
                && "Voksen".contentEquals(((TextView) select.findViewById(R.id.passengerLabel)).getText()));

        // The shortest period the menu offers.
        select.findViewById(R.id.date_container).performClick();
        // Item 0 is taken as the shortest period, and the title check makes the test fail if the
        // menu stops putting the seven-day choice first.
        MenuItem sevenDays = ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0);
        assertEquals("7 dager", sevenDays.getTitle().toString());
        // invoke is not part of the MenuItem interface, so it is found on the item's runtime class
        // and called by reflection to choose the item as a tap would.
        sevenDays.getClass().getMethod("invoke").invoke(sevenDays);
        // Oslo S - Drammen is 34 minutes: (40 kr + 34 * 2 kr) * 10 trips for an adult.
        assertEquals("Neste (1080 kr)", ((TextView) select.findViewById(R.id.btn_next)).getText().toString());

        // Tapping next starts the confirmation screen once the order is made.
        select.findViewById(R.id.btn_next).performClick();
        // Peeking leaves the started intent queued, so getNextStartedActivity on the next line can
        // still take it.
        AppHost.await(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent confirmIntent = shadowOf(select).getNextStartedActivity();
        // The order reaches the confirmation screen as a serializable extra, so its total has to
        // equal the 1080 shown on the button.
        OrderDetailsDto order = (OrderDetailsDto) confirmIntent.getSerializableExtra("order_details");
        assertEquals("1080", order.getTotalPriceNOK());
        assertEquals("Drammen", order.getTopology().getToName());

        // The confirmation screen is built from the exact intent the product screen started, so it
        // receives the same order.
        ConfirmPeriodTicketPurchase confirm = Robolectric.buildActivity(ConfirmPeriodTicketPurchase.class, confirmIntent).setup().get();
        confirm.findViewById(R.id.btn_pay).performClick();
        Intent paymentIntent = shadowOf(confirm).getNextStartedActivity();
        // Robolectric does not run the started payment activity, so the test runs it through
        // AppHost.payInTerminal.
        PaymentProcess payment = AppHost.payInTerminal(paymentIntent);
        // The payment screen's result intent goes back to the confirmation screen as RESULT_OK,
        // the way a finished payment activity would return it.
        shadowOf(confirm).receiveResult(paymentIntent, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        // The receipt screen is started only after the paid result has been handled, so the test
        // waits for that start before reading its extra.
        AppHost.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        ReceiptDto receipt = (ReceiptDto) shadowOf(confirm).getNextStartedActivity().getSerializableExtra("order_receipt");
        // Comparing both the guid and the total ties the receipt to this exact order.
        assertEquals(order.getOrderGuid(), receipt.getOrderGuid());
        assertEquals(order.getTotalPrice(), receipt.getTotalPrice());
    }

    @Test
    public void theOlderProductScreenListsAnOrderForEachPeriod() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSelectPeriodTicketProduct.class)
                .putExtra("fromStation", new PublicTransportStopDto(new StationDto(1, 76, 7600100, "Oslo S")))
                .putExtra("toStation", new PublicTransportStopDto(new StationDto(5, 76, 7600120, "Drammen")))
                .putExtra("departureDateTime", new NSBDate(2024, 5, 2, 8, 0));
        OrderSelectPeriodTicketProduct select = Robolectric.buildActivity(OrderSelectPeriodTicketProduct.class, intent).setup().get();
        LinearLayout products = select.findViewById(R.id.productList);
        // Exactly three rows are expected, one per period, and the loop below reads them by index.
        AppHost.await(() -> products.getChildCount() == 3);

        // An adult's 7 days, 30 days and a year: 108 kr for Oslo S - Drammen times 10, 30 and 300 trips.
        String[] prices = {"1080 kr", "3240 kr", "32400 kr"};
        // Row i must show prices[i], so the check also fixes the list order to 7 days, 30 days and
        // then a year.
        for (int i = 0; i < 3; i++) {
            assertEquals(prices[i], ((TextView) products.getChildAt(i).findViewById(R.id.price)).getText().toString());
        }
        // Next is tapped without choosing a row, and the order must carry 1080, so the first,
        // seven-day product is the one sent on.
        select.findViewById(R.id.btn_next).performClick();
        OrderDetailsDto order = (OrderDetailsDto) shadowOf(select).getNextStartedActivity().getSerializableExtra("order_details");
        assertEquals("1080", order.getTotalPriceNOK());
        // The order must already carry a guid when the confirmation screen is started.
        assertNotNull(order.getOrderGuid());
    }
}
