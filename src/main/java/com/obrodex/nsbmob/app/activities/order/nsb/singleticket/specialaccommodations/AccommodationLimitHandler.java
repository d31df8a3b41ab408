package com.obrodex.nsbmob.app.activities.order.nsb.singleticket.specialaccommodations;

import com.obrodex.nsbmob.app.model.order.AvailableAccommodationDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.widget.stepper.StepperGroupListener;
import com.obrodex.nsbmob.app.widget.stepper.StepperItemListener;
import com.obrodex.nsbmob.app.widget.stepper.model.AccommodationStepper;

import java.util.Map;

/**
 * Keeps each passenger category within its limits: at most its maximum per passenger times the
 * number of passengers, and no more than its accommodation (shared with the categories of the same
 * specification) has available. Counts the steps on the shared accommodation.
 */
public class AccommodationLimitHandler implements StepperItemListener<PassengerCategoryDto>, StepperGroupListener<PassengerCategoryDto> {

	private final int numberOfPassengers;
	private final Map<PassengerCategoryDto, AccommodationStepper<AvailableAccommodationDto>> accommodationByCategory;

	public AccommodationLimitHandler(int numberOfPassengers,
			Map<PassengerCategoryDto, AccommodationStepper<AvailableAccommodationDto>> accommodationByCategory) {
		this.numberOfPassengers = numberOfPassengers;
		this.accommodationByCategory = accommodationByCategory;
	}

	@Override
	public boolean canIncrease(PassengerCategoryDto category, int count) {
		AccommodationStepper<AvailableAccommodationDto> stepper = accommodationByCategory.get(category);
		return stepper != null && stepper.canIncrease()
				&& count < category.getMaxAccomodationsPerPassenger() * numberOfPassengers;
	}

	@Override
	public void onItemIncreased(PassengerCategoryDto category) {
		accommodationByCategory.get(category).increase();
	}

	@Override
	public void onItemDecreased(PassengerCategoryDto category) {
		accommodationByCategory.get(category).decrease();
	}

	@Override
	public void onCountChanged(PassengerCategoryDto category, int count) {
		// the count stays where the limit stopped it
	}

	@Override
	public void onItemReset(PassengerCategoryDto category) {
	}
}
