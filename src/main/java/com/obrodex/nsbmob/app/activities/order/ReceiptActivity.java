/*
 * Shows a receipt through the React Native component "Receipt" and feeds it initial props built
 * from the intent extras. buildInitialProps turns the receipt, the origin and destination stops
 * and the trip id into a Bundle. Each stop becomes a name/number/countryCode bundle only when it
 * carries train-station data; otherwise it is sent as a null entry. Back navigation goes to the
 * journey activity instead of the previous screen.
 */
package com.obrodex.nsbmob.app.activities.order;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.obrodex.nsbmob.app.model.order.ReceiptDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import no.nsb.app.view.ReactNativeBaseActivity;
import no.nsb.app.view.navigation.ActivityRouter;

public class ReceiptActivity extends ReactNativeBaseActivity {

  @Override
  protected ReactRootView createRootView() {
    // A gesture-handler root view is needed for components that use react-native-gesture-handler.
    return new RNGestureHandlerEnabledRootView(this);
  }

  @Override
  protected String getMainComponentName() {
    return "Receipt";
  }

  @Override
  public void onBackPressed() {
    // CLEAR_TOP with SINGLE_TOP reuses an existing journey activity and removes the activities
    // stacked above it. finish() then also drops this screen, so back never returns through the
    // earlier steps.
    Intent intent = new Intent(this,ActivityRouter.getActivityClass(ActivityRouter.JOURNEY));
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
    finish();
  }

  @Override
  protected Bundle buildInitialProps() {
    // The extras and "order_receipt" must be present, because the receipt's order id is read
    // without a check.
    Bundle extras = getIntent().getExtras();
    ReceiptDto receiptDto = (ReceiptDto) extras.getSerializable("order_receipt");
    PublicTransportStopDto fromStop = (PublicTransportStopDto) extras.getSerializable("fromStation");
    PublicTransportStopDto toStop = (PublicTransportStopDto) extras.getSerializable("toStation");
    String tripId = extras.getString("trip_id");
    Bundle initialProperties = new Bundle();
    if (hasTrainStation(fromStop)) {
      Bundle departureStation = new Bundle();
      departureStation.putString("name", fromStop.getName());
      // String.valueOf turns the number and country code into strings before they go to the
      // component.
      departureStation.putString("number", String.valueOf(fromStop.trainStationDto.number));
      departureStation.putString("countryCode", String.valueOf(fromStop.trainStationDto.countryCode));
      initialProperties.putBundle("departureStation", departureStation);
    } else {
      // A null bundle keeps the "departureStation" key present, so the component always receives
      // the prop.
      initialProperties.putBundle("departureStation", null);
    }

    if (hasTrainStation(toStop)) {
      Bundle arrvialStation = new Bundle();
      arrvialStation.putString("name", toStop.getName());
      arrvialStation.putString("number", String.valueOf(toStop.trainStationDto.number));
      arrvialStation.putString("countryCode", String.valueOf(toStop.trainStationDto.countryCode));
      initialProperties.putBundle("arrivalStation", arrvialStation);
    } else {
      initialProperties.putBundle("arrivalStation", null);
    }
    initialProperties.putString("tripId", tripId);
    // The long order id is sent as a decimal string.
    initialProperties.putString("orderId", Long.toString(receiptDto.getOrderId()));

    initialProperties.putBoolean("emissionCalculatorEnabled",false);
    // Only the last digit of the selected navigation item's id is kept; an id of 23 gives tab
    // index 3.
    initialProperties.putInt("activeTabIndex",getSelectedNavigationItem().getItemId()%10);

    return initialProperties;
  }

  private boolean hasTrainStation(PublicTransportStopDto stopDto) {
    // Needs both the stop and its train-station data; a stop without train-station data counts as
    // having no station.
    return stopDto != null && stopDto.trainStationDto != null;
  }
}
