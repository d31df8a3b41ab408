package com.obrodex.nsbmob.app.activities.order.nsb.singleticket.specialaccommodations;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.model.order.AvailableAccommodationDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.SpecialAccommodationResultLiteDto;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.widget.stepper.StepperGroup;
import com.obrodex.nsbmob.app.widget.stepper.StepperItem;
import com.obrodex.nsbmob.app.widget.stepper.model.AccommodationStepper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Stepper group of Stepper items. Is initialized with a list PassengerCategoryDto
 * and a list of SpecialAccommodationResultLiteDto. Each passenger category generates 1 stepper item.
 */
public class SpecialAccommodationsStepperGroup extends StepperGroup {

	/**
	 * Several categories can point to the same stepper when their first specification value
	 * matches, so they draw on one shared pool.
	 */
	private Map<PassengerCategoryDto, AccommodationStepper<AvailableAccommodationDto>> accommodationByCategory;

	/**
	 * Reverse of accommodationByCategory. It is used to list every category that shares a stepper
	 * in the limit message.
	 */
	private Map<AccommodationStepper<AvailableAccommodationDto>, List<PassengerCategoryDto>> categoriesByAccommodation;

	/**
	 * Total passengers. Multiplied by a category's per-passenger maximum to decide which limit
	 * message to show.
	 */
	private int numberOfPassengers;

	public SpecialAccommodationsStepperGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SpecialAccommodationsStepperGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpecialAccommodationsStepperGroup(Context context) {
		super(context);
	}

	/**
	 * Rebuilds every mapping from scratch on each call. The steps must run in this order: the seat
	 * estimates feed the steppers, the steppers feed the category map, and the category map feeds
	 * both the grouping and the limit handler.
	 */
	public void setData(List<SpecialAccommodationResultLiteDto> availableAccommodations, List<PassengerCategoryDto> selectedPassengerCategories,
	                    List<PassengerCategoryDto> passengerCategories) {

		// A null list leaves the previous passenger count in place, or 0 on the first call.
		if (passengerCategories != null)
			numberOfPassengers = passengerCategories.size();

		// Map passenger categories on requested special needs
		Map<PassengerCategoryDto, Integer> countByPassengerCategory = countCategories(selectedPassengerCategories);
		// Categories without any accommodation get no entry here, so they never get a stepper and
		// their item is shown disabled.
		Map<PassengerCategoryDto, Integer> specificationByPassengerCategory = mapCategorySpecifications(availableAccommodations);

		// Create a map for all special needs selected on their respective steppers
		// Each has the limit determined by available seats and the count set to the
		// total estimated seats for it
		SparseIntArray estimatedSeats = sumCountsBySpecification(countByPassengerCategory,
				specificationByPassengerCategory);
		// Keyed by specification value. Each stepper runs from 0 to the number available and
		// starts at the estimated seat count.
		SparseArray<AccommodationStepper<AvailableAccommodationDto>> accommodationSteppers =
				buildAccommodationSteppers(availableAccommodations, estimatedSeats);
		accommodationByCategory = mapCategoriesToAccommodations(accommodationSteppers,
				specificationByPassengerCategory);
		// Group by stepper
		categoriesByAccommodation = groupByAccommodation(accommodationByCategory);

		// The same handler object is passed for both handler arguments of setItems.
		AccommodationLimitHandler limitHandler = new AccommodationLimitHandler(numberOfPassengers, accommodationByCategory);
		// Build list of atepper items
		List<StepperItem<PassengerCategoryDto>> items = this.buildStepperItems(availableAccommodations, countByPassengerCategory, accommodationByCategory);
		// Set data on stepper group
		super.setItems(items, limitHandler, limitHandler);
	}

	private Map<AccommodationStepper<AvailableAccommodationDto>, List<PassengerCategoryDto>> groupByAccommodation(
			Map<PassengerCategoryDto, AccommodationStepper<AvailableAccommodationDto>> categoryStepperMap) {

		// Init group by stepper
		Map<AccommodationStepper<AvailableAccommodationDto>, List<PassengerCategoryDto>> categoriesPerStepper =
				new HashMap<>();

		// For each entry in stepper mapping
		for (Entry<PassengerCategoryDto, AccommodationStepper<AvailableAccommodationDto>> entry : categoryStepperMap
				.entrySet()) {
			PassengerCategoryDto category = entry.getKey();
			AccommodationStepper<AvailableAccommodationDto> stepper = entry.getValue();
			List<PassengerCategoryDto> categories;
			// Categories whose first specification matches receive the same stepper object, so
			// they collect in one list.
			if (categoriesPerStepper.containsKey(stepper)) {
				categories = categoriesPerStepper.get(stepper);
			} else {
				// New category and stepper, init group
				categories = new ArrayList<>(2); // not many categories per stepper
				categoriesPerStepper.put(stepper, categories);
			}
			// Group category
			categories.add(category);

		}
		return categoriesPerStepper;
	}

	/**
	 * Adds up the selected passengers per specification value. For example, two adults and one
	 * child that share specification 5 give {5: 3}.
	 */
	private SparseIntArray sumCountsBySpecification(Map<PassengerCategoryDto, Integer> countByPassengerCategory,
	                                                Map<PassengerCategoryDto, Integer> specificationByPassengerCategory) {
		// Init specification map
		SparseIntArray countBySpecification = new SparseIntArray();

		// For each count of passenger category
		for (Entry<PassengerCategoryDto, Integer> entry : countByPassengerCategory.entrySet()) {
			PassengerCategoryDto category = entry.getKey();
			// Get count and specification on required category
			Integer count = countByPassengerCategory.get(category);
			Integer specification = specificationByPassengerCategory.get(category);
			if (specification == null) continue;

			// Add total to specification map
			int total = countBySpecification.get(specification, 0);
			countBySpecification.put(specification, total + count);
		}
		return countBySpecification;
	}

	/**
	 * Counts how often each category was selected, using the categories' equals and hashCode. For
	 * example, [A, A, B] gives {A: 2, B: 1}. A null list gives an empty map.
	 */
	private Map<PassengerCategoryDto, Integer> countCategories(
			List<PassengerCategoryDto> selectedPassengerCategories) {
		Map<PassengerCategoryDto, Integer> countByPassengerCategory = new HashMap<>();
		// If there are categories
		if (selectedPassengerCategories != null) {
			// For each category, add count to map
			for (PassengerCategoryDto category : selectedPassengerCategories) {
				int count = countByPassengerCategory.containsKey(category) ? countByPassengerCategory.get(category) +
						1 : 1;
				countByPassengerCategory.put(category, count);
			}
		}
		return countByPassengerCategory;
	}

	/**
	 * Produce a map where PassengerCategoryDto is mapped on an AccommodationStepper
	 */
	private Map<PassengerCategoryDto, AccommodationStepper<AvailableAccommodationDto>> mapCategoriesToAccommodations(
			SparseArray<AccommodationStepper<AvailableAccommodationDto>> accommodationSteppers,
			Map<PassengerCategoryDto, Integer> specificationByPassengerCategory) {

		// Init results map
		Map<PassengerCategoryDto, AccommodationStepper<AvailableAccommodationDto>> accommodationByCategory =
				new HashMap<>();
		// For all passenger categories and their specifications
		for (Entry<PassengerCategoryDto, Integer> entry : specificationByPassengerCategory.entrySet()) {
			// Map the stepper that has the same specification value
			accommodationByCategory.put(entry.getKey(), accommodationSteppers.get(entry.getValue()));
		}
		return accommodationByCategory;
	}

	/**
	 * Builds a list of StepperItem for the UI. Each passenger category is a StepperItem.
	 */
	private List<StepperItem<PassengerCategoryDto>> buildStepperItems(
			List<SpecialAccommodationResultLiteDto> availableAccommodations,
			Map<PassengerCategoryDto, Integer> countByPassengerCategory,
			Map<PassengerCategoryDto, AccommodationStepper<AvailableAccommodationDto>> accommodationByCategory) {

		// Init list of results
		List<StepperItem<PassengerCategoryDto>> stepperItems = new ArrayList<>();
		// Sort passenger categories
		List<PassengerCategoryDto> sortedPassengerCategories = new ArrayList<>(stepperItems.size());
		// One item is built per entry in availableAccommodations, including entries that have no
		// accommodations. The order follows the natural ordering of PassengerCategoryDto.
		for (SpecialAccommodationResultLiteDto accommodationLite : availableAccommodations) {
			sortedPassengerCategories.add(accommodationLite.getPassengerCategory());
		}
		Collections.sort(sortedPassengerCategories);

		// For each passanger category, build a stepper
		for (PassengerCategoryDto category : sortedPassengerCategories) {
			// Categories the user did not select start at 0.
			int count = countByPassengerCategory.containsKey(category) ? countByPassengerCategory.get(category) : 0;
			AccommodationStepper<AvailableAccommodationDto> stepper = accommodationByCategory.get(category);
			// Disabled when the category has no stepper or when its stepper allows no
			// accommodations at all.
			boolean enabled = stepper != null && stepper.getMax() > 0;
			stepperItems.add(new StepperItem<>(category, count, AppUtils.getLocalizedText(category.getCategoryName()), enabled));
		}
		return stepperItems;
	}

	/**
	 * Builds a SparseArray of AccommodationSteppers. Each AccommodationStepper is mapped using its specification
	 * value as key.
	 */
	private SparseArray<AccommodationStepper<AvailableAccommodationDto>> buildAccommodationSteppers(
			List<SpecialAccommodationResultLiteDto> availableAccommodations, SparseIntArray estimatedSeats) {

		// Retrieve all accommodations
		List<AvailableAccommodationDto> accommodations = collectDistinctAccommodations(availableAccommodations);

		// Build list of steppers
		SparseArray<AccommodationStepper<AvailableAccommodationDto>> steppers = new SparseArray<>();
		// Deduplicated by specification value, so only the first DTO seen for a value determines
		// that stepper's maximum.
		for (AvailableAccommodationDto accommodation : accommodations) {

			// Get expected tickets for this special need
			int expectedTickets = estimatedSeats.get(accommodation.getSpecificationValue(), 0);
			// Create stepper
			AccommodationStepper<AvailableAccommodationDto> stepper = new AccommodationStepper<>(0, accommodation
					.getNumberOfAccommodationsAvailable(), expectedTickets, accommodation);
			// Add stepper
			steppers.put(accommodation.getSpecificationValue(), stepper);
		}
		return steppers;
	}

	/**
	 * Gathers all accommodations. No accommodations appear more than once.
	 */
	private List<AvailableAccommodationDto> collectDistinctAccommodations(
			List<SpecialAccommodationResultLiteDto> availableAccommodations) {
		// Track accommodations added to the list
		Set<Integer> accommodationsAdded = new HashSet<>(availableAccommodations.size());

		// List of all steppers
		List<AvailableAccommodationDto> accommodations = new ArrayList<>(availableAccommodations.size());

		// Gather all accommodations. No accommodations appear twice.
		for (SpecialAccommodationResultLiteDto accommodationLite : availableAccommodations) {
			// Entries with a null list contribute nothing.
			if (accommodationLite.getAvailableAccommodations() != null) {
				for (AvailableAccommodationDto accommodation : accommodationLite.getAvailableAccommodations()) {
					// If this accommodation has not already been added
					if (!accommodationsAdded.contains(accommodation.getSpecificationValue())) {
						// Track accommodation
						accommodationsAdded.add(accommodation.getSpecificationValue());
						// Store accommodation dto
						accommodations.add(accommodation);
					}
				}
			}
		}
		return accommodations;
	}

	/**
	 * Maps categories of passenger with their specification value
	 */
	private Map<PassengerCategoryDto, Integer> mapCategorySpecifications(
			List<SpecialAccommodationResultLiteDto> availableAccommodations) {
		// Only the first specification of each category counts. If a category appears twice, the
		// later entry wins.
		Map<PassengerCategoryDto, Integer> specificationByCategory = new HashMap<>();

		// Find specification of category
		for (SpecialAccommodationResultLiteDto accommodationLite : availableAccommodations) {
			// Store passenger category
			PassengerCategoryDto category = accommodationLite.getPassengerCategory();

			// Get first specification (can be multiple)
			List<AvailableAccommodationDto> availableAccommodationDtos =
					accommodationLite.getAvailableAccommodations();
			// Make sure there are accommodations. No need to add if there are none
			if (availableAccommodationDtos != null && availableAccommodationDtos.size() > 0) {
				// Use first specification
				specificationByCategory.put(category, availableAccommodationDtos.get(0).getSpecificationValue());
			}
		}
		return specificationByCategory;
	}

	/**
	 * Shows an alert with information that limits have been reached
	 *
	 * @param category passenger category whose count changed
	 * @param count    requested count
	 */
	public void showLimitDialog(PassengerCategoryDto category, int count) {
		// Update UI first
		super.onCountChanged(category, count);
		// Get message to show user
		String message = buildAlertMessage(category, count);
		// Create alert
		AlertDialog alert = new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(R.string.ok,
				null).setCancelable(false).create();
		// Show
		alert.show();
		// Need to refresh all items
		refreshItems();
	}

	/**
	 * Expects the category to be mapped to a stepper by the last setData call.
	 */
	private String buildAlertMessage(PassengerCategoryDto category, int count) {
		// Get stepper for this catogory
		AccommodationStepper accommodationStepper = accommodationByCategory.get(category);
		// Get list of categories with the same stepper
		List<PassengerCategoryDto> sharedCategories = categoriesByAccommodation.get(accommodationStepper);

		// For example, with a maximum of 2 per passenger and 3 passengers the limit is 6. A count
		// of 6 or more shows the per-passenger message; anything lower shows the shared-stock
		// message.
		boolean overMaxCountOfNeedsRequested = (category.getMaxAccomodationsPerPassenger() * numberOfPassengers) <=
				count;

		if (overMaxCountOfNeedsRequested) {
			return getContext().getString(R.string.order_single_ticket_select_product_other_needs_limit_exceeded,
					category.getMaxAccomodationsPerPassenger(), AppUtils.getLocalizedText(category.getCategoryName()).toLowerCase());
		} else {
			// Gather names of shared categories
			StringBuilder categoryNames = new StringBuilder();
			// Joins the names with "/" and lowercases them afterwards, for example "adult/child".
			for (int i = 0; i < sharedCategories.size(); i++) {
				if (i > 0) {
					// Add separator
					categoryNames.append("/");
				}
				// Add name of category
				categoryNames.append(AppUtils.getLocalizedText(sharedCategories.get(i).getCategoryName()));
			}
			String sharedCategoriesString = categoryNames.toString().toLowerCase();
			// Get max count of stepper
			int max = accommodationStepper.getMax();
			// Build alert message
			String accommodations = getResources().getQuantityString(R.plurals.accommodations, max, max);
			return String.format(getResources().getString(R.string.order_single_ticket_select_product_other_needs_alert), accommodations,
					sharedCategoriesString);
		}
	}

	/**
	 * Every count change reported here shows the dialog. The base handling still runs first,
	 * through showLimitDialog.
	 */
	@Override
	public void onCountChanged(Object item, int count) {
		showLimitDialog((PassengerCategoryDto) item, count);
	}
}
