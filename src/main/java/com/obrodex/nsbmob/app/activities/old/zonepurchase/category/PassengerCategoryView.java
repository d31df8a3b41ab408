package com.obrodex.nsbmob.app.activities.old.zonepurchase.category;

import com.obrodex.nsbmob.app.activities.old.zonepurchase.passengers.SelectedPassengers;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;

import java.util.List;

/**
 * A view that lets the passengers of a zone order be chosen.
 */
public interface PassengerCategoryView {

    List<PassengerCategoryDto> getPassengerCategoryList();

    SelectedPassengers getSelectedPassengers();
}
