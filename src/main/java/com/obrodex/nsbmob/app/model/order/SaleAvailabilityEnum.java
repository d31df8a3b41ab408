/*
 * Sale state of a train, with a lenient parser that maps any unrecognized string to
 * AVAILABLE_FOR_SALE.
 */
package com.obrodex.nsbmob.app.model.order;

public enum SaleAvailabilityEnum {
	AVAILABLE_FOR_SALE,
	SOLD_OUT,
	SALE_NOT_OPENED;

	/**
	 * Compares names case-insensitively, e.g. "sold_out" gives SOLD_OUT. A null or unmatched value
	 * falls through to the default.
	 */
	public static SaleAvailabilityEnum convertStringToEnum(String value){
		for(SaleAvailabilityEnum type : SaleAvailabilityEnum.values()){
			if(type != null)
				if(type.toString().equalsIgnoreCase(value))
					return type;
		}
		return AVAILABLE_FOR_SALE;
	}

}
