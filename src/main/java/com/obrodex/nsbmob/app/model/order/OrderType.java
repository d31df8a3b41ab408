/*
 * Names the five order kinds and maps between them, an int code and a string code.
 */
package com.obrodex.nsbmob.app.model.order;

public enum OrderType {

	SingleTicket,
	PeriodTicket,
	AdditionalTicket,
	AdditionalTicketWithZones,
	AdditionalTicketWithTopology,
	;
	
	/**
	 * Matches the int against each constant's ordinal, so 0 gives SingleTicket and 2 gives
	 * AdditionalTicket. Any value outside 0 to 4, such as 5 or -1, returns null. Reordering the
	 * constants changes which code maps to which kind.
	 */
	public static OrderType getType(int dtoType){
		OrderType [] values = OrderType.values();
		for(int i=0; i<values.length; i++){
			if(values[i].ordinal() == dtoType){
				return values[i];
			}
		}
		return null;
	}
	
	/**
	 * Only PeriodTicket maps to "PERIOD_TICKET"; all four other kinds, including every
	 * additional-ticket kind, map to "SINGLE_TICKET".
	 */
	public String getMTLOrderType() {
		switch (this) {
		case PeriodTicket:
			return "PERIOD_TICKET";			
		default:
			return "SINGLE_TICKET";
		}		
	}
}
