package com.obrodex.nsbmob.app.model.order;

import java.io.Serializable;

/**
 * One leg of an order, as listed on its receipt.
 */
public class OrderLegDto implements Serializable {

	private static final long serialVersionUID = 1L;
}
