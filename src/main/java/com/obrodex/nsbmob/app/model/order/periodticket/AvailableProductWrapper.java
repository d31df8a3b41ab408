/*
 * Answers lookups over a list of offered products by passenger category id and period length in
 * hours. Every lookup that takes a passenger falls back to category id 1 when the passenger is
 * null. getPeriodTicketsForPassengerCategory gathers the distinct periods for a category, and
 * getDefaultPeriod picks one of them. That period can then be passed to getProductsForPassenger or
 * getDefaultOrder to select products. The list is kept by reference, so later changes to it show
 * up in lookups, and a null list makes every lookup throw.
 */
package com.obrodex.nsbmob.app.model.order.periodticket;

import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.zonepurchase.PeriodTicketDataDto;
import com.obrodex.nsbmob.app.model.zonepurchase.PeriodTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvailableProductWrapper {
	private List<AvailableProductDto> products;

	/**
	 * 29 * 24 = 696 hours; getDefaultOrder uses it when no period is given.
	 */
	private static final int A_MONTH = 29 * 24;

	public AvailableProductWrapper(List<AvailableProductDto> products) {

		this.products = products;
	}

	public List<AvailableProductDto> getProducts() {
		return products;
	}

	/**
	 * Keeps matching products in list order. A null period matches nothing and yields an empty
	 * list, not every product in the category.
	 */
	public List<AvailableProductDto> getProductsForPassenger(PassengerCategoryDto passenger, PeriodTicketDataDto period) {
		int categoryId = (passenger != null) ? passenger.getCategoryId() : 1;

		List<AvailableProductDto> productsForPassenger = new ArrayList<AvailableProductDto>();
		for (AvailableProductDto product : products) {
			if (product.getPassengerCategory() != null && product.getPassengerCategory().getCategoryId() == categoryId) {
				if (period != null && product.getPeriodTicketData() != null
						&& period.getNumberOfHoursInPeriod() == product.getPeriodTicketData().getNumberOfHoursInPeriod()) {
					productsForPassenger.add(product);
				}
			}
		}
		return productsForPassenger;
	}

	/**
	 * Sorts by PeriodTicketDataDto's natural order, then keeps the last non-YEAR period. A YEAR
	 * period survives only if it sorts first and nothing non-YEAR follows it. For example, [A, B,
	 * YEAR] gives B, [YEAR, A] gives A, [YEAR] gives YEAR, and a category with no periods gives
	 * null.
	 */
	public PeriodTicketDataDto getDefaultPeriod(PassengerCategoryDto passenger) {
		PeriodTicketDataDto defaultPeriod = null;
		int categoryId = (passenger != null) ? passenger.getCategoryId() : 1;
		List<PeriodTicketDataDto> periods = getPeriodTicketsForPassengerCategory(categoryId);
		Collections.sort(periods);
		for (PeriodTicketDataDto period : periods) {
			if (defaultPeriod == null || period.getPeriodType() != PeriodTypeEnum.YEAR) {
				defaultPeriod = period;
			}
		}
		return defaultPeriod;
	}

	public List<PeriodTicketDataDto> getPeriodTicketsForPassengerCategory(int categoryId) {
		// Removes duplicates, keyed on the number of hours in the period.
		Map<Integer, PeriodTicketDataDto> periodMap = new HashMap<Integer, PeriodTicketDataDto>();
		for (AvailableProductDto product : products) {
			if (product.getPassengerCategory() != null && product.getPassengerCategory().getCategoryId() == categoryId) {
				PeriodTicketDataDto wrapperDto = product.getPeriodTicketData();
				if (wrapperDto != null) {
					// When two products share an hour count, the later product's period replaces
					// the earlier one.
					periodMap.put(wrapperDto.getNumberOfHoursInPeriod(), wrapperDto);
				}
			}
		}

		// HashMap value order is unspecified, so callers that need an order must sort, as
		// getDefaultPeriod does.
		return new ArrayList<PeriodTicketDataDto>(periodMap.values());
	}

	/**
	 * Returns the first product in list order whose category and hour count match, treating a null
	 * period as 696 hours. Returns null when nothing matches.
	 */
	public AvailableProductDto getDefaultOrder(PassengerCategoryDto passenger, PeriodTicketDataDto period) {

		int categoryId = (passenger != null) ? passenger.getCategoryId() : 1;
		int numberOfHoursInPeriod = A_MONTH;
		if (period != null) {
			numberOfHoursInPeriod = period.getNumberOfHoursInPeriod();
		}

		for (AvailableProductDto product : products) {
			if (product.getPassengerCategory() != null && product.getPassengerCategory().getCategoryId() == categoryId) {
				if (product.getPeriodTicketData() != null
						&& product.getPeriodTicketData().getNumberOfHoursInPeriod() == numberOfHoursInPeriod) {
					return product;
				}
			}
		}

		return null;
	}
}
