package com.obrodex.nsbmob.app.activities.ticket.ticket;

import android.content.Context;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.ticket.SeatDto;

/**
 * The car and seat of a reservation as one line of text.
 */
final class SeatDisplayHelper {

    private SeatDisplayHelper() {
    }

    /** "Car 4, seat 52"; with shortText only "4/52". */
    static String getSeatText(SeatDto seat, Context context, boolean shortText) {
        return shortText ? seat.getCarNumber() + "/" + seat.getSeatNumber()
                : context.getString(R.string.ticket_seat_text, seat.getCarNumber(), seat.getSeatNumber());
    }
}
