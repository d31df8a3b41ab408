package com.obrodex.nsbmob.app.service.ticket;

import android.content.Context;

import com.obrodex.nsbmob.app.model.ticket.binarydata.BinaryTicketDataResponse;

import java.lang.reflect.Type;

/**
 * The type Gson reads a binary ticket data answer as.
 */
class BinaryTicketResponseType {

	BinaryTicketResponseType(Context context) {
	}

	Type getType() {
		return BinaryTicketDataResponse.class;
	}
}
