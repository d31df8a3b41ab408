/*
 * Lists the three states a card contract can be in.
 */
package com.obrodex.nsbmob.app.model.nod;

public enum ContractStatusEnum {
	UNUSED, VALIDATED, EXPIRED
}
