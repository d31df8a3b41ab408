package com.obrodex.nsbmob.app.activities.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obrodex.nsbmob.app.backend.tasks.LoginTask;
import com.obrodex.nsbmob.app.model.LocaleText;
import com.obrodex.nsbmob.app.model.ticket.OrderHistoryDto;
import com.obrodex.nsbmob.app.model.ticket.TicketDto;
import com.obrodex.nsbmob.app.model.ticket.refund.InternalRefundRequestDto;
import com.obrodex.nsbmob.app.service.ticket.CollectOrdersAndTicketService;
import com.obrodex.nsbmob.app.util.NSBDate;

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

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }


    /** Logs the data set's customer in, as the login screen does, and stores the token. */
    public static void logIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle credentials = new Bundle();
        credentials.putString("email", "kari@example.no");
        credentials.putString("password", "tog-til-bergen");
        String token = ((Bundle) new LoginTask(context).execute(credentials).get()).getString("logintoken");
        context.getSharedPreferences("NSB_Preferences", 0).edit().putString("userhash", token)
                .putString("nsb_device_key", "device-1").putString("deviceResource", "phone").commit();
    }

    @Test
    public void theQrCodeIsDrawnFromTheTicketsData() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowQRActivity.class)
                .putExtra("qrCodeData", "7001:2030-06-01");
        ShowQRActivity screen = Robolectric.buildActivity(ShowQRActivity.class, intent).setup().get();

        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_view)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("7001:2030-06-01", new QRCodeReader().decode(read).getText());
    }

    @Test
    public void aRefundIsRefusedUnlessTheBackendOffersIt() throws Exception {
        logIn();
        TicketDto ticket = new Gson().fromJson("{\"ticketId\":7001,\"orderId\":5001,\"status\":\"ACTIVE\"}", TicketDto.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketRefundSupport.class)
                .putExtra("refundRequest", new InternalRefundRequestDto(ticket, LocaleText.LocaleEnum.EN));
        TicketRefundSupport screen = Robolectric.buildActivity(TicketRefundSupport.class, intent).setup().get();
        TextView text = screen.findViewById(R.id.textView1);
        AppHost.await(() -> text.length() > 0);

        // The ticket can only be cancelled: the button cancels and no refund is offered.
        assertEquals(screen.getString(R.string.ticket_refund_support_text_cancel), text.getText().toString());
        assertEquals(screen.getString(R.string.ticket_refund_support_button_cancel),
                ((Button) screen.findViewById(R.id.btn_cancel_ticket)).getText().toString());
    }

    @Test
    public void aTravelCardHandedToTheReaderListsItsTickets() throws Exception {
        NfcReaderActivity reader = Robolectric.buildActivity(NfcReaderActivity.class).setup().get();

        Tag card = Tag.createMockTag(new byte[] {0x04, (byte) 0xa1, (byte) 0xb2, (byte) 0xc3, (byte) 0xd4, (byte) 0xe5, (byte) 0xf6},
                new int[] {TagTechnology.NFC_A}, new Bundle[] {new Bundle()}, 0);
        reader.onNewIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card));

        NodOrderList orders = AppHost.opened(reader, NodOrderList.class);
        assertEquals(orders.getString(R.string.ticket_nod_saldo, "15000"), ((TextView) orders.findViewById(R.id.cash)).getText().toString());
        assertEquals(2, ((LinearLayout) orders.findViewById(R.id.order_list)).getChildCount());

        ((LinearLayout) orders.findViewById(R.id.order_list)).getChildAt(0).performClick();
        NodTicket ticket = AppHost.opened(orders, NodTicket.class);
        assertTrue(((TextView) ticket.findViewById(R.id.valid_to)).getText().toString().endsWith("2030 23:59"));
    }

    @Test
    public void theSyncedValidOrdersAreListedAsActive() throws Exception {
        logIn();
        ActiveOrders screen = Robolectric.buildActivity(ActiveOrders.class).setup().get();
        // The screen has the order sync run; the service's broadcast refreshes the list.
        Intent sync = shadowOf(screen).getNextStartedService();
        assertEquals(CollectOrdersAndTicketService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildIntentService(CollectOrdersAndTicketService.class, sync).create().handleIntent();
        AppHost.await(() -> ((LinearLayout) screen.findViewById(R.id.activeTicketList)).getChildCount() > 0);

        // The valid orders with their tickets downloaded; the cancelled one is left out.
        LinearLayout active = screen.findViewById(R.id.activeTicketList);
        assertEquals(2, active.getChildCount());
        assertEquals(screen.getString(R.string.ticket_order_title, 5101L),
                ((TextView) active.getChildAt(1).findViewById(R.id.order_title)).getText().toString());
    }

    @Test
    public void theInspectionViewCountsDownAndOpensTheQrCode() {
        TicketDto ticket = new TicketDto();
        NSBDate validTo = new NSBDate();
        validTo.setTime(System.currentTimeMillis() + (2 * 24 + 1) * 3600 * 1000L);
        ticket.setValidTo(validTo);
        ticket.setTicketData("7001:2030-06-01");
        TicketControlActivity screen = Robolectric.buildActivity(TicketControlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketControlActivity.class).putExtra("ticket", ticket)).setup().get();

        assertEquals("Valid for 2 days", ((TextView) screen.findViewById(R.id.validity)).getText().toString());
        screen.findViewById(R.id.actionbar_qr).performClick();
        Intent qr = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowQRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("7001:2030-06-01", qr.getStringExtra("qrCodeData"));
    }

    @Test
    public void anOrderMovesToThisPhoneOnlyWithItsReplacementTicketId() throws Exception {
        logIn();
        for (String replacementTicketId : new String[] {"R-9999", "R-5001"}) {
            OrderHistoryDto order = new Gson().fromJson("{\"orderId\":5001,\"replacementTicketId\":\"" + replacementTicketId + "\"}", OrderHistoryDto.class);
            TicketTransferPage screen = Robolectric.buildActivity(TicketTransferPage.class,
                    new Intent(RuntimeEnvironment.getApplication(), TicketTransferPage.class).putExtra("order_details", order)).setup().get();
            ShadowAlertDialog.reset();
            screen.findViewById(R.id.transfer_ticket_button).performClick();
            AppHost.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));

            boolean moved = replacementTicketId.equals("R-5001");
            assertEquals(screen.getString(moved ? R.string.ticket_transfer_ok : R.string.ticket_transfer_error),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(moved ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void anOrderIsFetchedByItsPickupCode() throws Exception {
        ActiveOrders orders = Robolectric.buildActivity(ActiveOrders.class).setup().get();
        ((EditText) orders.findViewById(R.id.pickup_code)).setText("K7Q2M");
        orders.findViewById(R.id.pickup_code_button).performClick();

        ConfirmPickupCodeOrderActivity order = AppHost.opened(orders, ConfirmPickupCodeOrderActivity.class);
        assertTrue(((TextView) order.findViewById(R.id.order_title)).getText().toString().contains("5001"));
    }
}
