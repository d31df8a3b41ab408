package com.obrodex.nsbmob.app.service.ticket;

import android.content.Context;

import com.obrodex.nsbmob.app.model.ticket.TicketResponseDto;

import java.lang.reflect.Type;

/**
 * The type Gson reads an order's ticket answer as.
 */
class TicketResponseType {

	TicketResponseType(Context context) {
	}

	Type getType() {
		return TicketResponseDto.class;
	}
}
