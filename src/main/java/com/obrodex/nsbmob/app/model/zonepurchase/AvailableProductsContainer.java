/*
 * Wraps a list of AvailableProductDto and answers two kinds of question about it. One returns the
 * distinct ticket periods offered to a passenger category, sorted by length. The other returns the
 * products that match both a category and a period length. Both methods walk the whole list and
 * require it to be non-null.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvailableProductsContainer {

    List<AvailableProductDto> productList;

    public AvailableProductsContainer(List<AvailableProductDto> productList) {
        this.productList = productList;
    }

    /**
     * Products are first keyed by period length in hours. For example, products of 24, 168 and 24
     * hours give two entries, and the later 24-hour product replaces the earlier one. The sort
     * then returns the list as [24, 168].
     */
    public List<PeriodTicketDataDto> getPeriodDefinitionByPassengerCategory(
            int passengerCategory) {
        /*
         * Find the unique period list by passenger category
         */
        Map<Integer, PeriodTicketDataDto> periodMap = new HashMap<Integer, PeriodTicketDataDto>();
        for (AvailableProductDto product : productList) {
            // Products with no passenger category are skipped here. A matching product must still
            // carry period data, or the next line throws.
            if (product.getPassengerCategory() != null && product.getPassengerCategory().getCategoryId() ==passengerCategory) {
                periodMap.put(product.getPeriodTicketData().getNumberOfHoursInPeriod(),
                        product.getPeriodTicketData());
            }
        }

        /*
         * Sort in natural order
         */
        ArrayList<PeriodTicketDataDto> returnList = new ArrayList<PeriodTicketDataDto>(periodMap.values());
        Collections.sort(returnList, new Comparator<PeriodTicketDataDto>() {

            @Override
            public int compare(PeriodTicketDataDto lhs, PeriodTicketDataDto rhs) {
                // The comparator returns the plain difference in hours, which gives ascending
                // order. This matches PeriodTicketDataDto.compareTo.
                int diff = lhs.getNumberOfHoursInPeriod() - rhs.getNumberOfHoursInPeriod();
                return diff;
            }
        });
        return returnList;
    }

    public List<AvailableProductDto> getProducts(int passengerCategory, int noOfHoursInPeriod) {
        List<AvailableProductDto> returnList = new ArrayList<AvailableProductDto>();
        for (AvailableProductDto product : productList) {
            // Unlike the method above, this one does not skip products whose passenger category is
            // null.
            if (product.getPassengerCategory().getCategoryId() == passengerCategory
                    && noOfHoursInPeriod == product.getPeriodTicketData().getNumberOfHoursInPeriod()) {
                returnList.add(product);
            }
        }
        return returnList;
    }

    public boolean isNotEmpty() {
        // A null list counts as empty here, and so does a list with no elements.
        return productList != null ? productList.size() > 0 : false;
    }
}
