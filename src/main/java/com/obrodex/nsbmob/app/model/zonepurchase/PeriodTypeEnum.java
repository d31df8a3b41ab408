/*
 * Gives each period type a length in hours. For example, MONTH is 30 × 24 = 720 and YEAR is 365 ×
 * 24 = 8760.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

public enum PeriodTypeEnum {

	HOUR(1), DAY(24), WEEK(168), MONTH(720), YEAR(8760);

	private int periodeInHours;

	private PeriodTypeEnum(int periodeInHours) {
		this.periodeInHours = periodeInHours;
	}

	public int getPeriodeInHours() {
		return this.periodeInHours;
	}
}
