/*
 * Links each owner to a fixed int id and maps ids back to owners.
 */
package com.obrodex.nsbmob.app.model.nod;

public enum OwnerEnum {
	OTHER(-1), RUTER(3), NSB(4);
	
	final int id;

	OwnerEnum(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}

	/**
	 * Scans all values. An unknown id such as 7 returns OTHER.
	 */
	public static OwnerEnum parse(int i) {
		for (OwnerEnum oe : values()) {
			if (oe.getId() == i) {
				return oe;
			}
		}
		return OTHER;
	}
}
