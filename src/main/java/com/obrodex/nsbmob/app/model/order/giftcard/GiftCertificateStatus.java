/*
 * Lists the three states a gift certificate's status field can hold.
 */
package com.obrodex.nsbmob.app.model.order.giftcard;

public enum GiftCertificateStatus {
	
	CREATED,
	ACTIVATED,
	EXPIRED
}
