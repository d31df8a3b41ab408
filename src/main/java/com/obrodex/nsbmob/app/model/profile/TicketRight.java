/*
 * Serializable holder of a ticket right: a name, a customer id, a period ticket name, two order
 * counts and a flag for showing the counts. The fields are package-private, so code in this
 * package can set them without the setters. The setters store values as given, with no check that
 * remainingOrders stays within numberOfOrders or that counts are non-negative. An unset instance
 * has null names, zero counts and the flag false.
 */
package com.obrodex.nsbmob.app.model.profile;

import java.io.Serializable;

public class TicketRight implements Serializable {

    private static final long serialVersionUID = 5396753767369253544L;
    String name;
    int customerId;
    String periodTicketName;
    int numberOfOrders;
    int remainingOrders;
    boolean showNumberOfOrders;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getNumberOfOrders() {
        return numberOfOrders;
    }

    public void setNumberOfOrders(int numberOfOrders) {
        this.numberOfOrders = numberOfOrders;
    }

    public int getRemainingOrders() {
        return remainingOrders;
    }

    public void setRemainingOrders(int remainingOrders) {
        this.remainingOrders = remainingOrders;
    }

    public String getPeriodTicketName() {
        return periodTicketName;
    }

    public void setPeriodTicketName(final String periodTicketName) {
        this.periodTicketName = periodTicketName;
    }

    public boolean isShowNumberOfOrders() {
        return showNumberOfOrders;
    }

    public void setShowNumberOfOrders(final boolean showNumberOfOrders) {
        this.showNumberOfOrders = showNumberOfOrders;
    }
}
