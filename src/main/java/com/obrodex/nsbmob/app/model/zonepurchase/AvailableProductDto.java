/*
 * Describes one purchasable product, made of a product definition, a topology, a passenger
 * category, an additional-ticket flag, and period ticket data. Each field starts out null or false
 * and is filled only through its setter. AvailableProductsContainer filters lists of these objects
 * by the category id of the passenger category and by the number of hours in the period data.
 * toString prints all five fields.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.ticket.TopologyDto;

import java.io.Serializable;

public class AvailableProductDto implements Serializable {

    private static final long      serialVersionUID = 1L;
    private ProductDefinitionDto   productDefinition;
    private TopologyDto            topology;
    /**
     * getProducts in AvailableProductsContainer calls getCategoryId on this value without a null
     * check, so it must be set for any product that list is searched for.
     */
    private PassengerCategoryDto   passengerCategory;
    private boolean                additionalTicket;
    /**
     * Both filters in AvailableProductsContainer read getNumberOfHoursInPeriod from this value. It
     * must therefore be non-null for every product that reaches that check.
     */
    private PeriodTicketDataDto    periodTicketData;

    @Override
    public String toString() {
        return "AvailableProductDto [productDefinition=" + productDefinition + ", topology=" + topology + ", passengerCategory=" + passengerCategory + ", additionalTicket=" + additionalTicket + ", periodTicketData=" + periodTicketData + "]";
    }

    /**
     * @return the productDefinition
     */
    public ProductDefinitionDto getProductDefinition() {
        return productDefinition;
    }

    /**
     * @param productDefinition
     *            the productDefinition to set
     */
    public void setProductDefinition(ProductDefinitionDto productDefinition) {
        this.productDefinition = productDefinition;
    }

    /**
     * @return the topology
     */
    public TopologyDto getTopology() {
        return topology;
    }

    /**
     * @param topology
     *            the topology to set
     */
    public void setTopology(TopologyDto topology) {
        this.topology = topology;
    }

    /**
     * @return the passengerCategory
     */
    public PassengerCategoryDto getPassengerCategory() {
        return passengerCategory;
    }

    /**
     * @param passengerCategory
     *            the passengerCategory to set
     */
    public void setPassengerCategory(PassengerCategoryDto passengerCategory) {
        this.passengerCategory = passengerCategory;
    }

    /**
     * @return the additionalTicket
     */
    public boolean isAdditionalTicket() {
        return additionalTicket;
    }

    /**
     * @param additionalTicket
     *            the additionalTicket to set
     */
    public void setAdditionalTicket(boolean additionalTicket) {
        this.additionalTicket = additionalTicket;
    }

    /**
     * @return the periodTicketData
     */
    public PeriodTicketDataDto getPeriodTicketData() {
        return periodTicketData;
    }

    /**
     * @param periodTicketData
     *            the periodTicketData to set
     */
    public void setPeriodTicketData(PeriodTicketDataDto periodTicketData) {
        this.periodTicketData = periodTicketData;
    }

}
