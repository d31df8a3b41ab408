/*
 * Drives the ticket screens under Robolectric while BackendStub is running. They cover QR
 * rendering, refunds, reading an NFC travel card, syncing orders into active and expired lists,
 * the ticket pager and control view, moving an order to this phone, and fetching an order by
 * pickup code. syncedOrders opens ActiveOrders and runs by hand the CollectOrdersAndTicketService
 * intent the screen started, because Robolectric records started services rather than running
 * them. AppHost.opened follows a screen to the activity it started. Tests that need the customer's
 * orders log in first.
 */
package com.obrodex.nsbmob.app.activities.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.ticket.nfc.NfcReaderActivity;
import com.obrodex.nsbmob.app.activities.old.ticket.nfc.NodOrderList;
import com.obrodex.nsbmob.app.activities.old.ticket.nfc.NodTicket;
import com.obrodex.nsbmob.app.activities.ticket.orderlist.ActiveOrders;
import com.obrodex.nsbmob.app.activities.ticket.orderlist.ConfirmPickupCodeOrderActivity;
import com.obrodex.nsbmob.app.activities.ticket.ticket.ShowQRActivity;
import com.obrodex.nsbmob.app.activities.ticket.ticket.TicketControlActivity;
import com.obrodex.nsbmob.app.activities.ticket.ticket.TicketRefundSupport;
import com.obrodex.nsbmob.app.activities.ticket.ticket.TicketTransferPage;
import com.obrodex.nsbmob.app.activities.ticket.orderlist.ExpiredOrders;
import com.obrodex.nsbmob.app.activities.ticket.ticket.TicketFragmentPagerSupport;
import com.obrodex.nsbmob.app.database.TicketDatabase;
import com.obrodex.nsbmob.app.model.ticket.TicketListDto;
import com.obrodex.nsbmob.app.scheduler.PeriodTicketDownloadScheduler;
import com.obrodex.nsbmob.app.service.ticket.CollectBinaryTicketDataService;
import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.refund.InternalRefundRequestDto;
import com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import backendstub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    /**
     * Recreated for each test; the refund test switches its refund answer with setRefundAllowed
     * partway through.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }


    /** Opens the list of orders and runs the order sync that it starts; returns the list once the sync refreshed it. */
    public static ActiveOrders syncedOrders() throws Exception {
        // setup() creates, starts and resumes the screen, which records the sync service it
        // starts.
        ActiveOrders screen = Robolectric.buildActivity(ActiveOrders.class).setup().get();
        // getNextStartedService takes the recorded intent off the queue, so a later call will not
        // return it again.
        Intent sync = shadowOf(screen).getNextStartedService();
        assertEquals(CollectOrdersAndTicketService.class.getName(), sync.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, and the orders are stored by
        // the time it returns.
        Robolectric.buildIntentService(CollectOrdersAndTicketService.class, sync).create().handleIntent();
        // The list is refreshed after the sync, so the test waits until it has at least one row.
        AppHost.await(() -> ((LinearLayout) screen.findViewById(R.id.activeTicketList)).getChildCount() > 0);
        return screen;
    }

    @Test
    public void theQrCodeIsDrawnFromTheTicketsData() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowQRActivity.class)
                .putExtra("qrCodeData", "7001:2030-06-01");
        ShowQRActivity screen = Robolectric.buildActivity(ShowQRActivity.class, intent).setup().get();

        // The drawn bitmap is read back pixel by pixel and decoded with ZXing; getting the exact
        // input string back shows that the code holds the ticket's data.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_view)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the RGB luminance into the black-and-white matrix that
        // QRCodeReader expects.
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("7001:2030-06-01", new QRCodeReader().decode(read).getText());
    }

    /**
     * Builds the refund screen for a request and returns once textView1 has text, which appears
     * when the backend has answered.
     */
    private TicketRefundSupport refundScreen(InternalRefundRequestDto request) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketRefundSupport.class).putExtra("refundRequest", request);
        TicketRefundSupport screen = Robolectric.buildActivity(TicketRefundSupport.class, intent).setup().get();
        TextView text = screen.findViewById(R.id.textView1);
        AppHost.await(() -> text.length() > 0);
        return screen;
    }

    @Test
    public void aRefundIsRefusedUnlessTheBackendOffersItAndShowsTheFeeItKeeps() throws Exception {
        AppHost.logIn("tog-til-bergen");
        // A single ticket is built from JSON with only its id, order and status, while refunds are
        // still off in the backend.
        TicketDto ticket = new Gson().fromJson("{\"ticketId\":7001,\"orderId\":5001,\"status\":\"ACTIVE\"}", TicketDto.class);
        TicketRefundSupport screen = refundScreen(new InternalRefundRequestDto(ticket, LocaleText.LocaleEnum.EN));

        // The ticket can only be cancelled: the button cancels and no refund is offered.
        assertEquals(screen.getString(R.string.ticket_refund_support_text_cancel), ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
        // Together with the text above, the button label shows the cancel-only case.
        assertEquals(screen.getString(R.string.ticket_refund_support_button_cancel),
                ((Button) screen.findViewById(R.id.btn_cancel_ticket)).getText().toString());

        // Refunded, the order's tickets of 249 and 124.50 kr give back 313.50 kr: the fee shown is the 2 x 30 kr kept.
        backend.setRefundAllowed(true);
        TicketDto second = new Gson().fromJson("{\"ticketId\":7002,\"orderId\":5001,\"status\":\"ACTIVE\"}", TicketDto.class);
        // The second request covers both tickets of order 5001. They were paid 249 + 124.50 =
        // 373.50 kr, and 373.50 − 60.00 = 313.50 kr comes back.
        screen = refundScreen(new InternalRefundRequestDto(5001, Arrays.asList(ticket, second), LocaleText.LocaleEnum.EN));
        // The resource holds markup, so both sides are compared as the plain text Html.fromHtml
        // produces.
        assertEquals(Html.fromHtml(screen.getString(R.string.ticket_refund_support_text_refund, "60.00", "313.50")).toString(),
                ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void aTravelCardHandedToTheReaderListsItsTickets() throws Exception {
        // With no tag delivered yet, the reader waits for a card.
        NfcReaderActivity reader = Robolectric.buildActivity(NfcReaderActivity.class).setup().get();

        // A mock tag that offers only NFC-A, with one empty extras bundle for that technology.
        Tag card = Tag.createMockTag(new byte[] {0x04, (byte) 0xa1, (byte) 0xb2, (byte) 0xc3, (byte) 0xd4, (byte) 0xe5, (byte) 0xf6},
                new int[] {TagTechnology.NFC_A}, new Bundle[] {new Bundle()}, 0);
        // The tag arrives the way the platform delivers a discovered tag to a running activity.
        reader.onNewIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card));

        NodOrderList orders = AppHost.opened(reader, NodOrderList.class);
        // The balance is formatted through the same resource as the screen, with "15000" as its
        // argument.
        assertEquals(orders.getString(R.string.ticket_nod_saldo, "15000"), ((TextView) orders.findViewById(R.id.cash)).getText().toString());
        // Each order on the card becomes one row.
        assertEquals(2, ((LinearLayout) orders.findViewById(R.id.order_list)).getChildCount());

        ((LinearLayout) orders.findViewById(R.id.order_list)).getChildAt(0).performClick();
        // Tapping the first order row opens its ticket.
        NodTicket ticket = AppHost.opened(orders, NodTicket.class);
        // Only the end of the text is checked, so the wording of the day and month does not
        // matter.
        assertTrue(((TextView) ticket.findViewById(R.id.valid_to)).getText().toString().endsWith("2030 23:59"));
    }

    @Test
    public void theSyncedOrdersAreListedAsActiveAndExpired() throws Exception {
        AppHost.logIn("tog-til-bergen");
        ActiveOrders screen = syncedOrders();

        // The valid orders with their tickets downloaded; the cancelled one is left out.
        LinearLayout active = screen.findViewById(R.id.activeTicketList);
        // Two rows remain once the cancelled order is left out.
        assertEquals(2, active.getChildCount());
        // The second row belongs to order 5101; the long argument matches the resource's number
        // format.
        assertEquals(screen.getString(R.string.ticket_order_title, 5101L),
                ((TextView) active.getChildAt(1).findViewById(R.id.order_title)).getText().toString());

        screen.findViewById(R.id.myExpieredTickets).performClick();
        // The expired-tickets button opens ExpiredOrders, whose list is backed by a database
        // cursor.
        ListView expired = AppHost.opened(screen, ExpiredOrders.class).findViewById(R.id.order_list);
        assertEquals(1, expired.getAdapter().getCount());
        // Each adapter item is a cursor at its row, and TicketDatabase.orderFromCursor maps it to
        // an order; the one expired order is 5002.
        assertEquals(5002, ((OrderHistoryDto) TicketDatabase.orderFromCursor((Cursor) expired.getAdapter().getItem(0))).getOrderId());
    }

    @Test
    public void anOrdersRowOpensItsTicketsInThePager() throws Exception {
        AppHost.logIn("tog-til-bergen");
        ActiveOrders screen = syncedOrders();

        ((LinearLayout) screen.findViewById(R.id.activeTicketList)).getChildAt(0).performClick();
        // Tapping the first row opens the pager with that order's tickets.
        TicketFragmentPagerSupport pager = AppHost.opened(screen, TicketFragmentPagerSupport.class);
        // Order 5001's two tickets, valid to the order's day.
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
        // The expected date is taken from the same ticket the pager received, so both sides use
        // the same value.
        TicketDto ticket = ((TicketListDto) pager.getIntent().getSerializableExtra("ticketList")).getTicketList().get(0);
        assertEquals(pager.getString(R.string.ticket_page_valid_to, ticket.getValidTo().getGermanDateFormatedString()),
                ((TextView) pager.findViewById(R.id.ticket_page_validity)).getText().toString());
    }

    @Test
    public void anOrdersTicketsGoToThePagerInAParcel() throws Exception {
        AppHost.logIn("tog-til-bergen");
        ActiveOrders screen = syncedOrders();

        ((LinearLayout) screen.findViewById(R.id.activeTicketList)).getChildAt(0).performClick();
        // Android parcels the intent on its way to the pager, and with it every ticket.
        Parcel parcel = Parcel.obtain();
        // The intent is written out just as it would be for another process, which serializes the
        // ticket list extra.
        shadowOf(screen).getNextStartedActivity().writeToParcel(parcel, 0);
        // Reading must start again at the beginning of the parcel, or createFromParcel would read
        // from the position where writing stopped.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Getting both tickets back after the parcel round trip shows that the list and its
        // tickets survive serialization.
        assertEquals(2, ((TicketListDto) received.getSerializableExtra("ticketList")).getTicketList().size());
    }

    @Test
    public void aDownloadedTicketsControlViewShowsItsLegsItsPeriodAndTheStandInsTicketData() throws Exception {
        AppHost.logIn("tog-til-bergen");
        ActiveOrders screen = syncedOrders();
        // The daily download of the tickets' data, as its alarm starts it.
        Application app = RuntimeEnvironment.getApplication();
        // The scheduler's receiver is called as its alarm would call it, and it starts the binary
        // ticket data service, which is recorded on the application.
        new PeriodTicketDownloadScheduler().onReceive(app, new Intent());
        // The recorded service intent is run on the test thread, so the ticket data is stored
        // before the row is opened.
        Robolectric.buildIntentService(CollectBinaryTicketDataService.class, shadowOf(app).getNextStartedService()).create().handleIntent();

        ((LinearLayout) screen.findViewById(R.id.activeTicketList)).getChildAt(1).performClick();
        TicketFragmentPagerSupport pager = AppHost.opened(screen, TicketFragmentPagerSupport.class);
        TicketDto ticket = ((TicketListDto) pager.getIntent().getSerializableExtra("ticketList")).getTicketList().get(0);
        // The second row's order (5101) opens with ticket 51011 first.
        assertEquals(51011, ticket.getTicketId());
        // The control screen is built straight from the ticket that the pager received.
        TicketControlActivity control = Robolectric.buildActivity(TicketControlActivity.class,
                new Intent(app, TicketControlActivity.class).putExtra("ticket", ticket)).setup().get();

        LinearLayout legs = control.findViewById(R.id.trainJourneyList);
        assertEquals("Drammen - Bergen", ((TextView) legs.getChildAt(0).findViewById(R.id.train_journey)).getText().toString());
        // The legs appear with Drammen - Bergen first and Oslo S - Drammen second.
        assertEquals("Oslo S - Drammen", ((TextView) legs.getChildAt(1).findViewById(R.id.train_journey)).getText().toString());
        // Valid from the first departure to the last arrival of the stand-in's ticket.
        assertTrue(((TextView) control.findViewById(R.id.travel_time)).getText().toString().matches(".* 08:00 - .* 11:15"));
        // The QR button hands over the ticket id, a colon and the end of validity as yyyy-MM-dd;
        // Locale.US keeps the expected date in ASCII digits whatever the default locale is.
        control.findViewById(R.id.actionbar_qr).performClick();
        assertEquals("51011:" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ticket.getValidTo()),
                shadowOf(control).getNextStartedActivity().getStringExtra("qrCodeData"));
    }

    @Test
    public void theInspectionViewCountsDownAndOpensTheQrCode() {
        TicketDto ticket = new TicketDto();
        NSBDate validTo = new NSBDate();
        // (2 × 24 + 1) × 3600 × 1000 = 176,400,000 ms from now, which is 49 hours. The extra hour
        // keeps the remaining time above two full days while the test runs.
        validTo.setTime(System.currentTimeMillis() + (2 * 24 + 1) * 3600 * 1000L);
        ticket.setValidTo(validTo);
        // The ticket data is what the QR screen should receive.
        ticket.setTicketData("7001:2030-06-01");
        TicketControlActivity screen = Robolectric.buildActivity(TicketControlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketControlActivity.class).putExtra("ticket", ticket)).setup().get();

        // 49 hours left shows as 2 whole days.
        assertEquals("Valid for 2 days", ((TextView) screen.findViewById(R.id.validity)).getText().toString());
        screen.findViewById(R.id.actionbar_qr).performClick();
        Intent qr = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowQRActivity.class.getName(), qr.getComponent().getClassName());
        // The QR screen receives the ticket data unchanged as qrCodeData.
        assertEquals("7001:2030-06-01", qr.getStringExtra("qrCodeData"));
    }

    @Test
    public void anOrderMovesToThisPhoneOnlyWithItsReplacementTicketId() throws Exception {
        AppHost.logIn("tog-til-bergen");
        // Order 5001 is tried with a replacement ticket id that does not belong to it and then
        // with R-5001, and only R-5001 must move the order.
        for (String replacementTicketId : new String[] {"R-9999", "R-5001"}) {
            OrderHistoryDto order = new Gson().fromJson("{\"orderId\":5001,\"replacementTicketId\":\"" + replacementTicketId + "\"}", OrderHistoryDto.class);
            TicketTransferPage screen = Robolectric.buildActivity(TicketTransferPage.class,
                    new Intent(RuntimeEnvironment.getApplication(), TicketTransferPage.class).putExtra("order_details", order)).setup().get();
            // Clearing the dialogs makes the wait below look only at this round's dialogs.
            ShadowAlertDialog.reset();
            screen.findViewById(R.id.transfer_ticket_button).performClick();
            // A progress dialog shows while the transfer runs; the wait ends when a different
            // dialog has replaced it.
            AppHost.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));

            boolean moved = replacementTicketId.equals("R-5001");
            // The result dialog's message says whether the order moved.
            assertEquals(screen.getString(moved ? R.string.ticket_transfer_ok : R.string.ticket_transfer_error),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // The screen's result tells its caller the outcome: RESULT_OK when the order moved,
            // RESULT_CANCELED otherwise.
            assertEquals(moved ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void anOrderIsFetchedByItsPickupCode() throws Exception {
        // No login comes first, because the pickup code alone must fetch the order.
        ActiveOrders orders = Robolectric.buildActivity(ActiveOrders.class).setup().get();
        ((EditText) orders.findViewById(R.id.pickup_code)).setText("K7Q2M");
        orders.findViewById(R.id.pickup_code_button).performClick();

        ConfirmPickupCodeOrderActivity order = AppHost.opened(orders, ConfirmPickupCodeOrderActivity.class);
        // The confirm screen shows order 5001, the order that belongs to the code.
        assertTrue(((TextView) order.findViewById(R.id.order_title)).getText().toString().contains("5001"));
    }
}
