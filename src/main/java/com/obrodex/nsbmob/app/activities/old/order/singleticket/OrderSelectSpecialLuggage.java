/*
 * Shows a stepper of special accommodations and returns the user's choice to the activity that
 * started it. onCreate unpacks three optional serialized wrappers from the intent extras: the
 * accommodation list, the previous selection and the regular passenger category selection. It
 * hands all three to the stepper view. The confirm button wraps the stepper's flattened selection
 * and finishes with RESULT_OK.
 */
package com.obrodex.nsbmob.app.activities.old.order.singleticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.activities.old.NsbRootActivity;
import com.obrodex.nsbmob.app.activities.order.nsb.singleticket.specialaccommodations.SpecialAccommodationListWrapper;
import com.obrodex.nsbmob.app.activities.order.nsb.singleticket.specialaccommodations.SpecialAccommodationsStepperGroup;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryListWrapper;
import com.obrodex.nsbmob.app.model.order.SpecialAccommodationResultLiteDto;

import java.util.List;

public class OrderSelectSpecialLuggage extends NsbRootActivity {

    /**
     * Assigned only when the intent carries an accommodation list; otherwise it stays null, and
     * the click handler checks for that.
     */
    private SpecialAccommodationsStepperGroup stepperGroup;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_select_other_needs);
        setTitle(getString(R.string.order_single_ticket_select_product_other_needs));

        Bundle extras = getIntent().getExtras();
        // Each of these three stays null when the extras or its wrapper are missing, so the
        // stepper can receive null for an absent selection.
        List<SpecialAccommodationResultLiteDto> accommodations = null;
        List<PassengerCategoryDto> selected = null;
        List<PassengerCategoryDto> regularSelection = null;
        if (extras != null) {
            SpecialAccommodationListWrapper accommodationWrapper = (SpecialAccommodationListWrapper) extras.getSerializable("special_accommodations");
            if (accommodationWrapper != null) {
                accommodations = accommodationWrapper.getAccommodationList();
            }
            PassengerCategoryListWrapper selectedWrapper = (PassengerCategoryListWrapper) extras.getSerializable("special_accommodations_passenger_categories_selected");
            if (selectedWrapper != null) {
                selected = selectedWrapper.getPassengerCategoryList();
            }
            PassengerCategoryListWrapper selectedRegularWrapper = (PassengerCategoryListWrapper) extras.getSerializable("special_accommodations_regular_passenger_categories_selected");
            if(selectedRegularWrapper != null) {
                regularSelection = selectedRegularWrapper.getPassengerCategoryList();
            }
        }


        // Without an accommodation list the stepper is never looked up or filled.
        if (accommodations != null) {
            stepperGroup = (SpecialAccommodationsStepperGroup) findViewById(R.id.select_special_luggage_stepper);
            stepperGroup.setData(accommodations, selected, regularSelection);
        }

        findViewById(R.id.order_select_other_needs_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no stepper there is nothing to return, so the screen closes without calling
                // setResult and the caller gets the default RESULT_CANCELED.
                if (stepperGroup == null) {
                    finish();
                    return;
                }
                // The result reuses the extra key that the previous selection was read from in
                // onCreate.
                Intent intent = new Intent();
                intent.putExtra("special_accommodations_passenger_categories_selected",
                        new PassengerCategoryListWrapper(stepperGroup.getSelectedItemsFlat()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
