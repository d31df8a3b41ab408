/*
 * Describes a period ticket option: its price, the number of periods, the period type, localised
 * display texts, a short name, and ticket information. There are no setters, so the fields can
 * only be read here. Ordering and grouping use the length in hours that is derived from the period
 * type and the count.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

import com.obrodex.nsbmob.app.model.LocaleText;

import java.io.Serializable;
import java.util.List;

public class PeriodTicketDataDto implements Serializable, Comparable<PeriodTicketDataDto> {

    private static final long serialVersionUID = 1L;
    /**
     * Price in lowest currency units
     */
    private int price;
    private int numberOfPeriodType;
    private PeriodTypeEnum periodType;
    private List<LocaleText> displayText;
    private String shortName;
    private String ticketInformation;

    @Override
    public String toString() {
        // Price is not included in this text.
        return "PeriodTicketDataDto [numberOfPeriodType=" + numberOfPeriodType + ", periodType=" + periodType + ", displayText=" + displayText + ", shortName=" + shortName + ", ticketInformation=" + ticketInformation + "]";
    }

    /**
     * @return the price
     */
    public int getPrice() {
        return price;
    }

    /**
     * @return the numberOfPeriodType
     */
    public int getNumberOfPeriodType() {
        return numberOfPeriodType;
    }

    /**
     * @return the periodType
     */
    public PeriodTypeEnum getPeriodType() {
        return periodType;
    }

    /**
     * @return the displayText
     */
    public List<LocaleText> getDisplayText() {
        return displayText;
    }

    /**
     * @return the shortName
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * @return the ticketInformation
     */
    public String getTicketInformation() {
        return ticketInformation;
    }

    /**
     * periodType must be non-null. For example, WEEK with a count of 2 gives 168 × 2 = 336 hours.
     */
    public int getNumberOfHoursInPeriod() {
        return periodType.getPeriodeInHours() * getNumberOfPeriodType();
    }
    
    /**
     * Integer division drops the remainder. For example, a price of 4950 gives 49.
     */
    public int getTotalPriceNOK() {
        return price / 100;
    }

    @Override
    public int compareTo(PeriodTicketDataDto another) {
        // Options are ordered by length in hours, ascending. Two options of equal length compare
        // as 0 even when their prices differ.
        return getNumberOfHoursInPeriod() - another.getNumberOfHoursInPeriod();
    }

}
