/*
 * Stands for one travel tip and is Serializable, with no fields of its own.
 */
package com.obrodex.nsbmob.app.model.tip;

import java.io.Serializable;

/**
 * One travel tip.
 */
public class TravelTip implements Serializable {

	private static final long serialVersionUID = 1L;
}
