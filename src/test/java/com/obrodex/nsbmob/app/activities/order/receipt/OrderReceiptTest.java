package com.obrodex.nsbmob.app.activities.order.receipt;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.obrodex.nsbmob.app.AppHost;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendStub;

/** The receipt of a train journey with its environmental info. */
@RunWith(RobolectricTestRunner.class)
public class OrderReceiptTest {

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
    public void theReceiptShowsWhatTheJourneyBetweenItsStationsEmits() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderReceipt.class)
                .putExtra("fromStation", new PublicTransportStopDto(new StationDto(1, 76, 7600100, "Oslo S")))
                .putExtra("toStation", new PublicTransportStopDto(new StationDto(4, 76, 7600350, "Hamar")));
        OrderReceipt receipt = Robolectric.buildActivity(OrderReceipt.class, intent).setup().get();
        // The environmental info takes the place of the receipt's first fragment when the stand-in answers.
        AppHost.await(() -> text(receipt, R.id.order_receipt_sub_text).startsWith("Beregnet"));

        // Oslo S - Hamar is 100 km as the crow flies: 4 g by train and 120 g by car per km.
        assertEquals("Reisen Oslo S - Hamar slipper ut 0,4 kg CO2 med tog og 12,0 kg med bil.", text(receipt, R.id.order_receipt_main_text));
        assertEquals("Beregnet for 100 km i luftlinje: tog 4 g og bil 120 g CO2 per person og km.", text(receipt, R.id.order_receipt_sub_text));
    }

    private static String text(OrderReceipt receipt, int id) {
        return ((TextView) receipt.findViewById(id)).getText().toString();
    }
}
