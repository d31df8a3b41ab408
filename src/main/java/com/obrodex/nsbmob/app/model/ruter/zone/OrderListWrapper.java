/*
 * Wraps a list of order details in one Serializable object, storing the list reference it receives
 * without copying it.
 */
package com.obrodex.nsbmob.app.model.ruter.zone;

import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;

import java.io.Serializable;
import java.util.List;

public class OrderListWrapper implements Serializable {
    private List<OrderDetailsDto> orderList;

    public OrderListWrapper(List<OrderDetailsDto> orderList) {
        this.orderList = orderList;
    }

    public List<OrderDetailsDto> getOrderList() {
        return orderList;
    }
}
