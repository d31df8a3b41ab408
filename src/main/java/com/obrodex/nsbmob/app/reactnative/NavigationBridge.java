/*
 * Lets React Native code open native Android screens and store login and profile values in the
 * app's shared preferences. Navigation methods build an Intent and pass it to
 * startActivityWithActiveNavigationItem, which hands it to the current ReactNativeBaseActivity
 * with a navigation tab and then closes any loading dialog. Ticket buying runs in stages:
 * navigateToBuyTicket loads the itinerary, then starts two background fetches in parallel.
 * OrderLoadTracker waits for both, and collectOrderFromMTL then requests orders, picks the
 * cheapest and opens the purchase confirmation. The one loadingIndicatorDialog field is shared by
 * these stages; it is shown at the start and cleared on navigation or on an error path.
 */
package com.obrodex.nsbmob.app.reactnative;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.favorites.FavoritesActivity;
import com.obrodex.nsbmob.app.activities.itinerary.BookingActivity;
import com.obrodex.nsbmob.app.activities.profile.ProfileLogin;
import com.obrodex.nsbmob.app.activities.old.order.periodticket.OrderSelectNsbPeriodTicket;
import com.obrodex.nsbmob.app.activities.old.order.singleticket.ConfirmTicketPurchase;
import com.obrodex.nsbmob.app.activities.old.ruter.RuterTripPlannerForAdditionalTicket;
import com.obrodex.nsbmob.app.activities.old.tripplanner.ListOfDepartures;
import com.obrodex.nsbmob.app.activities.tripplanner.TripDetails;
import com.obrodex.nsbmob.app.activities.order.ticketlist.TicketListActivity;
import com.obrodex.nsbmob.app.tasks.order.FetchPassengerCategoriesTask;
import com.obrodex.nsbmob.app.tasks.order.FetchTrainAvailabilityTask;
import com.obrodex.nsbmob.app.backend.tasks.OrderProductsTask;
import com.obrodex.nsbmob.app.tasks.itinerary.ItineraryLoader;
import com.obrodex.nsbmob.app.model.order.DiscountTypeEnum;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.OrderSession;
import com.obrodex.nsbmob.app.model.order.Passenger;
import com.obrodex.nsbmob.app.model.order.PassengerCategoryDto;
import com.obrodex.nsbmob.app.model.order.PostOrdersFromTrainJourneysDto;
import com.obrodex.nsbmob.app.model.order.SaleAvailabilityEnum;
import com.obrodex.nsbmob.app.model.order.TrainAvailabilityDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryDto;
import com.obrodex.nsbmob.app.model.tripplanner.itinerary.ItineraryResponseDto;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import no.nsb.app.dialogs.AlertDialogs;
import no.nsb.app.view.ReactNativeBaseActivity;
import no.nsb.app.view.navigation.ActivityRouter;

public class NavigationBridge extends ReactContextBaseJavaModule {
    /* A static variable of the current context. */
    private static ReactApplicationContext reactContext;
    /**
     * Only one reference is held; dismissLoadingIndicatorDialog nulls it so later dismissals do
     * nothing.
     */
    private AlertDialog loadingIndicatorDialog;

    /**
     * Constructor tied to this class. Initializes the context.
     * @param context Current context.
     */
    public NavigationBridge(ReactApplicationContext context) {
        super(context);
        // The field is static, so each new module instance replaces the context seen by all
        // instances.
        reactContext = context;
    }

    /**
     * Navigates to favorites.
     */
    @ReactMethod
    public void navigateToFavorites() {
        Log.d("React Native", "navigateToFavorites");

        Intent intent = new Intent(NSBApplication.getContext(), FavoritesActivity.class);
        // The intent is built on the application context rather than an Activity, so it carries
        // FLAG_ACTIVITY_NEW_TASK as Android requires for that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithActiveNavigationItem(intent, ActivityRouter.FAVORITES);
    }

    /**
     * Navigates to ticket list screen.
     */
    @ReactMethod
    public void navigateToTickets() {
        Log.d("React Native", "navigateToTickets");

        Intent intent = new Intent(NSBApplication.getContext(), TicketListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithActiveNavigationItem(intent, ActivityRouter.TICKETS);
    }

    /**
     * Navigates to the profile login screen.
     */
    @ReactMethod
    public void navigateToLoggedOutView() {
        Log.d("React Native", "navigateToLoggedOutProfile");
        Intent intent = new Intent(NSBApplication.getContext(), ProfileLogin.class);
        // CLEAR_TOP finishes any activities above an existing ProfileLogin in the task and brings
        // that instance forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityWithActiveNavigationItem(intent, ActivityRouter.PROFILE);
    }

    /**
     * Opens the booking screen to buy another ticket.
     */
    @ReactMethod
    public void buyAnotherTicketInSameTab(boolean buyAnotherTicket) {
        Log.d("React Native", "buyAnotherTicketInSameTab");

        Intent intent = new Intent(NSBApplication.getContext(), BookingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Builds the same intent and tab as navigateFromNewProfileToMainScreen: an existing
        // BookingActivity is reused under the journey tab.
        startActivityWithActiveNavigationItem(intent, ActivityRouter.JOURNEY);
    }

    /**
     * Navigates from the new profile to the main screen.
     */
    @ReactMethod
    public void navigateFromNewProfileToMainScreen() {
        Log.d("React Native", "navigateFromNewProfileToMainScreen");
        Intent intent = new Intent(NSBApplication.getContext(), BookingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityWithActiveNavigationItem(intent, ActivityRouter.JOURNEY);
    }

    /**
     * Saves basic user info in native code.
     */
    @ReactMethod
    public void saveBasicUserInfoInNative(String sessionToken, String hashedRefreshToken, String sessionKey, String idString, Promise promise) {
        // A non-numeric idString makes parseInt throw NumberFormatException before any preference
        // is written, and the promise is not resolved here.
        int id = Integer.parseInt(idString);
        // Mode 0 is Context.MODE_PRIVATE; saveFullUserProfileInNative writes to the same
        // preferences file.
        SharedPreferences preferences = NSBApplication.getContext().getSharedPreferences("NSB_Preferences", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // The keys are opaque literals, so any native code reading these values must use exactly
        // the same strings.
        editor.putString("11615ac427ae6a19d24e7380ef13dac5", sessionKey);
        editor.putInt("8322def7e9ec4236856b3a7f125cafe7", id);
        // commit() writes synchronously, so JavaScript continuing after the promise resolves finds
        // the values already stored.
        editor.commit();
        promise.resolve(true);
    }

    /**
     * Saves the full user profile in native code.
     */
    @ReactMethod
    public void saveFullUserProfileInNative(ReadableMap profile, Promise promise) {
        SharedPreferences preferences = NSBApplication.getContext().getSharedPreferences("NSB_Preferences", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // getString gives null for a null firstName and String.valueOf then stores the text
        // "null"; employeeTicket must be present as a boolean for getBoolean to succeed.
        editor.putString("iuhwwyt87t4f94298u9842fuh4uh2", String.valueOf(profile.getString("firstName")));
        editor.putBoolean("ce3dfed4-6dc8-4310-b8de-5dc81c2f1af0", profile.getBoolean("employeeTicket"));
        editor.commit();
        promise.resolve(true);
    }

    /**
     * Navigates to the buy extension ticket view in Ruter.
     */
    @ReactMethod
    public void navigateToBuyZoneExtensionTicketView(String ruterStopPlaceId) {
        Log.d("React Native", "navigateToBuyAdditionalTicketView");

        Intent intent = new Intent(NSBApplication.getContext(), RuterTripPlannerForAdditionalTicket.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the Ruter trip planner for an extra ticket under the RUTER tab, with no extras on
        // the intent.
        startActivityWithActiveNavigationItem(intent, ActivityRouter.RUTER);
    }

    /**
     * Navigates to the details view of a trip.
     */
    @ReactMethod
    public void navigateToTripDetails(String tripId, String departureTimeString, ReadableArray selectedPassengers) {
        Log.d("React Native", "navigateToTripDetails");

        // The dialog goes up first because loadItinerary below returns only once loading is done;
        // on success startActivityWithActiveNavigationItem closes it, otherwise the null branch
        // does.
        loadingIndicatorDialog = AlertDialogs.createLoadingDialog(null, getCurrentActivity(), NSBApplication.getContext()).show();

        NSBDate departureTime;
        // Expects a local date-time without zone or fractional seconds, matching the format used
        // by the other navigation methods.
        String departureTimeFormat = "yyyy-MM-dd'T'HH:mm:ss";
        try {
            departureTime = new NSBDate(departureTimeString, departureTimeFormat);
        } catch (ParseException e) {
            Log.d("React Native", String.format(
                    "Failed to parse date %s with error: %s", departureTimeString, e));
            // On a bad date the load still runs, with null passed as the departure time.
            departureTime = null;
        }

        ArrayList<Passenger> selectedPassengerList = createPassengerListFromSelectedPassengers(selectedPassengers);

        ItineraryLoader loader = new ItineraryLoader(NSBApplication.getContext());
        ItineraryResponseDto itineraryResponseDto = loader.loadItinerary(tripId, departureTime);
        // The message is resolved from the current activity before the result is checked, so an
        // Activity must be attached when this method runs.
        String errorMessage = getCurrentActivity().getString(R.string.error_server_try_again);

        if (itineraryResponseDto == null) {
            dismissLoadingIndicatorDialog();
            AlertDialogs.createDialog(errorMessage, "", getCurrentActivity())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tapping OK returns to favorites only when the current screen's
                            // active tab is FAVORITES; on other tabs the dialog just closes.
                            if (((no.nsb.app.view.ReactNativeBaseActivity) getCurrentActivity()).getActiveNavigationItem() == ActivityRouter.FAVORITES) {
                                navigateToFavorites();
                            }
                        }
                    }).show();
        } else {
            // Takes the first itinerary option; an empty options list would throw
            // IndexOutOfBoundsException here.
            ItineraryDto itineraryDto = (ItineraryDto) itineraryResponseDto.getOptions().get(0);
            Intent tripDetailsIntent = new Intent(NSBApplication.getContext(), TripDetails.class);
            tripDetailsIntent.putExtra("ItineraryObject", itineraryDto);
            // The passenger list travels as a Serializable ArrayList under an opaque key that
            // TripDetails must read with the same string.
            tripDetailsIntent.putExtra("49c8efcf556e2ddbcd8a8364763e8ead", selectedPassengerList);
            // Unlike the other navigation methods, this one keeps whatever tab the calling screen
            // has active rather than fixing one.
            startActivityWithActiveNavigationItem(tripDetailsIntent, ((no.nsb.app.view.ReactNativeBaseActivity) getCurrentActivity()).getActiveNavigationItem());
        }
    }

    /**
     * Navigates to the list of departures.
     */
    @ReactMethod
    public void navigateToTripList(ReadableMap fromStationMap, ReadableMap toStationMap, String departureTimeString) {
        Log.d("React Native", "navigateToTripList");

        Intent intent = new Intent(NSBApplication.getContext(), ListOfDepartures.class);

        // Country and code arrive as strings and are parsed, so a code of "123" becomes 123;
        // non-numeric text throws NumberFormatException before any navigation happens.
        StationDto fromStation = new StationDto(0, Integer.parseInt(fromStationMap.getString("country")), Integer.parseInt(fromStationMap.getString("code")), fromStationMap.getString("name"));
        intent.putExtra("fromStation", fromStation);

        StationDto toStation = new StationDto(0, Integer.parseInt(toStationMap.getString("country")), Integer.parseInt(toStationMap.getString("code")), toStationMap.getString("name"));
        intent.putExtra("toStation", toStation);

        // Unlike navigateToTripDetails, a bad date here stops navigation and shows the generic
        // error; no loading dialog is shown in this method.
        try {
            NSBDate departureTime = new NSBDate(departureTimeString, "yyyy-MM-dd'T'HH:mm:ss");
            intent.putExtra("departureDateTime", departureTime);
            startActivityWithActiveNavigationItem(intent, ActivityRouter.JOURNEY);
        } catch (ParseException e) {
            Log.d("React Native", String.format(
                    "Failed to parse date %s with error: %s", departureTimeString, e));
            showGenericError();
        }
    }

    /**
     * Navigates to the period ticket view.
     */
    @ReactMethod
    public void navigateToBuyPeriodTicket(ReadableMap fromStationMap, ReadableMap toStationMap, String departureTimeString) {
        Log.d("React Native", "navigateToBuyPeriodTicketView");

        Intent intent = new Intent(NSBApplication.getContext(), OrderSelectNsbPeriodTicket.class);

        StationDto fromStation = new StationDto(0, Integer.parseInt(fromStationMap.getString("country")), Integer.parseInt(fromStationMap.getString("code")), fromStationMap.getString("name"));
        // The period ticket screen receives stations wrapped in PublicTransportStopDto, while
        // ListOfDepartures gets plain StationDto objects.
        intent.putExtra("fromStation", new PublicTransportStopDto(fromStation));

        StationDto toStation = new StationDto(0, Integer.parseInt(toStationMap.getString("country")), Integer.parseInt(toStationMap.getString("code")), toStationMap.getString("name"));
        intent.putExtra("toStation", new PublicTransportStopDto(toStation));

        try {
            NSBDate departureTime = new NSBDate(departureTimeString, "yyyy-MM-dd'T'HH:mm:ss");
            intent.putExtra("departureDateTime", departureTime);
            intent.putExtra("timeChanged", true);
            // Tags the purchase for analytics as an NSB period ticket before the screen opens.
            intent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.NSB, AnalyticsContainer.AnalyticsTicketType.PERIOD_TICKET));
            startActivityWithActiveNavigationItem(intent, ActivityRouter.JOURNEY);
        } catch (ParseException e) {
            Log.d("React Native", String.format(
                    "Failed to parse date %s with error: %s", departureTimeString, e));
            showGenericError();
        }

    }

    /**
     * Navigates to the buy ticket view.
     */
    @ReactMethod
    public void navigateToBuyTicket(String tripId, String departureTimeString, ReadableArray selectedPassengers) {
        Log.d("React Native", "navigateToBuyTicket");

        // Same date handling as navigateToTripDetails: a parse failure leaves a null time and the
        // load goes ahead.
        NSBDate departureTime;
        String departureTimeFormat = "yyyy-MM-dd'T'HH:mm:ss";
        try {
            departureTime = new NSBDate(departureTimeString, departureTimeFormat);
        } catch (ParseException e) {
            Log.d("React Native", String.format(
                    "Failed to parse date %s with error: %s", departureTimeString, e));
            departureTime = null;
        }

        ArrayList<Passenger> selectedPassengerList = createPassengerListFromSelectedPassengers(selectedPassengers);

        NSBApplication.getContext();
        // This dialog stays up across both background stages and the order request, until the
        // confirmation screen opens or an error path dismisses it.
        loadingIndicatorDialog = AlertDialogs.createLoadingDialog(null, getCurrentActivity(), NSBApplication.getContext()).show();

        ItineraryLoader loader = new ItineraryLoader(NSBApplication.getContext());
        ItineraryResponseDto itineraryResponseDto = loader.loadItinerary(tripId, departureTime);

        if (itineraryResponseDto != null) {
            ItineraryDto itineraryDto = (ItineraryDto) itineraryResponseDto.getOptions().get(0);

            // session and selectedPassenger are final so the anonymous task callbacks below can
            // fill them; both callbacks write into these same objects.
            final OrderSession session = new OrderSession();
            final List<Passenger> selectedPassenger = new ArrayList<>();
            session.setItinerary(itineraryDto);

            // Both requests must finish before the order can be collected
            final OrderLoadTracker tracker = new OrderLoadTracker();

            // onPostExecute of an AsyncTask runs on the main thread, so this callback and the
            // category callback never run at once and the tracker's flags are set one after the
            // other.
            FetchTrainAvailabilityTask trainAvailabilityTask = new FetchTrainAvailabilityTask(NSBApplication.getContext()) {
                @Override
                protected void onPostExecute(List<TrainAvailabilityDto> trainAvailabilityDtos) {
                    if (trainAvailabilityDtos != null) {
                        for (TrainAvailabilityDto dto : trainAvailabilityDtos) {
                            // The whole list is stored, unsellable entries included, once any
                            // entry is AVAILABLE_FOR_SALE; with three entries and one available,
                            // all three are kept. With none available or a null result, the
                            // session list stays null and the tracker shows the error.
                            if (SaleAvailabilityEnum.AVAILABLE_FOR_SALE == dto.getSaleAvailability()) {
                                session.setTrainAvailabilityList(trainAvailabilityDtos);
                            }
                        }
                    }
                    // The flag is set even on failure so the tracker can reach its error branch
                    // rather than wait indefinitely.
                    tracker.trainAvailabilityLoaded = true;
                    tracker.tryCollectOrder(session, selectedPassenger);
                }
            };

            FetchPassengerCategoriesTask passengerCategoriesTask = new FetchPassengerCategoriesTask(NSBApplication.getContext()) {
                @Override
                protected void onPostExecute(List<PassengerCategoryDto> categoryDtos) {
                    // A null or empty result leaves the session category list unset, which the
                    // tracker treats as an error.
                    if (categoryDtos != null && categoryDtos.size() > 0) {
                        session.setPassenegerCategoryList(categoryDtos);
                        // Each passenger from JavaScript carries a placeholder category holding
                        // only an id and discount; a match by id swaps in the fetched category
                        // object. Passengers with no matching id are dropped: selected ids 1, 1, 3
                        // against fetched ids 1, 2 keep two passengers, both in category 1.
                        for (Passenger passenger : selectedPassengerList) {
                            boolean passengerFound = false;
                            for (PassengerCategoryDto category : session.getPassenegerCategoryList()) {
                                if (category.getCategoryId() == passenger.getPassengerCategory().getCategoryId()) {
                                    passengerFound = true;
                                    passenger.setPassengerCategory(category);
                                    break;
                                }
                            }
                            if (passengerFound) {
                                selectedPassenger.add(passenger);
                            }
                        }
                    }
                    tracker.passengerCategoriesLoaded = true;
                    tracker.tryCollectOrder(session, selectedPassenger);
                }
            };

            // Each task reads its input from a Bundle, so these keys must match what the tasks
            // look up.
            Bundle trainAvailabilityRequestBundle = new Bundle();
            trainAvailabilityRequestBundle.putSerializable("itinerary", itineraryDto);

            Bundle passengerCategoriesRequestBundle = new Bundle();
            passengerCategoriesRequestBundle.putSerializable("fromStation", itineraryDto.getDepartureStation());
            passengerCategoriesRequestBundle.putSerializable("toStation", itineraryDto.getArrivalStation());

            // Running on THREAD_POOL_EXECUTOR lets the two fetches run in parallel instead of
            // queueing on AsyncTask's default serial executor.
            trainAvailabilityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, trainAvailabilityRequestBundle);
            passengerCategoriesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, passengerCategoriesRequestBundle);
        } else {
            // Reached when loadItinerary returned null.
            dismissLoadingIndicatorDialog();
            showGenericError();
        }
    }

    /**
     * A non-static inner class so it can call the bridge's collectOrderFromMTL and error helpers;
     * navigateToBuyTicket creates a fresh one per call.
     */
    class OrderLoadTracker {
        boolean passengerCategoriesLoaded = false;
        boolean trainAvailabilityLoaded = false;

        public boolean isComplete() {
            return trainAvailabilityLoaded && passengerCategoriesLoaded;
        }

        /**
         * Both callbacks call this once; since they run one after the other on the main thread,
         * only the second to finish passes isComplete and moves on, so the order is requested at
         * most once.
         */
        public void tryCollectOrder(OrderSession session, List<Passenger> selectedPassenger) {
            if (isComplete()) {
                // A null list here means availability had no sellable entry or categories came
                // back null or empty.
                if(session.getAvailabilityList() != null && session.getPassenegerCategoryList() != null){
                    collectOrderFromMTL(session, selectedPassenger);
                }else {
                    dismissLoadingIndicatorDialog();
                    showGenericError();
                }
            }
        }
    }

    /**
     * The annotation silences Android lint's StaticFieldLeak warning, which it raises for
     * anonymous AsyncTask subclasses like the one below.
     */
    @SuppressLint("StaticFieldLeak")
    private void collectOrderFromMTL(final OrderSession session, final List<Passenger> passengers) {
        OrderProductsTask orderProductsTask = new OrderProductsTask(NSBApplication.getContext()) {
            @Override
            protected void onPostExecute(List<OrderDetailsDto> orderDetailsDtos) {
                // A null or empty order list closes the dialog and shows the generic error.
                if(orderDetailsDtos != null && orderDetailsDtos.size() > 0){
                    if(orderDetailsDtos.size() > 0){
                        session.setOrders(orderDetailsDtos);
                        // The traveller count is the number of passengers kept after category
                        // matching, which can be fewer than JavaScript sent.
                        session.setNumberOfTravellers(passengers.size());

                        // Select the cheapest order
                        OrderDetailsDto selectedOrder = orderDetailsDtos.get(0);
                        // The strict less-than keeps the earliest of equal prices: for totals 300,
                        // 250, 250 the second order is selected.
                        for(OrderDetailsDto order : orderDetailsDtos){
                            if(order.getTotalPrice() < selectedOrder.getTotalPrice()){
                                selectedOrder = order;
                            }
                        }
                        session.setSelectedOrder(selectedOrder);

                        // The whole session goes to the confirmation screen; the loading dialog
                        // closes when startActivityWithActiveNavigationItem returns.
                        Intent intent = new Intent(NSBApplication.getContext(), ConfirmTicketPurchase.class);
                        intent.putExtra("order_session", session);
                        startActivityWithActiveNavigationItem(intent, ActivityRouter.JOURNEY);


                    }
                }else {
                    dismissLoadingIndicatorDialog();
                    showGenericError();
                }
            }
        };

        // The request combines the session's itinerary and its trip id with the matched passengers
        // and their count.
        PostOrdersFromTrainJourneysDto ordersDto = new PostOrdersFromTrainJourneysDto();
        ordersDto.setNumberOfTravellers(passengers.size());
        ordersDto.setPassengerCategoryWrapperList(passengers);
        ordersDto.setTrainJourneyDtoList(session.getItinerary());
        ordersDto.setTripId(session.getItinerary().getTripId());

        Bundle bundle = new Bundle();
        bundle.putSerializable("itinerary", ordersDto);
        // The cast succeeds because the list passed in is the ArrayList created in
        // navigateToBuyTicket, and ArrayList implements Serializable.
        bundle.putSerializable("passengerList", (Serializable) passengers);
        orderProductsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bundle);
    }

    /**
     * Turns each JavaScript passenger map into a Passenger whose index in the array becomes its
     * first constructor argument. The map must contain an integer "id", used as the category id.
     * customerNumber defaults to 0 when absent or null. A discount of "EMPLOYEE" gives
     * PERSONELL_TICKET and sets employeeTicket, "CUSTOMER_CARD" gives CUSTOMER_CARD, and anything
     * else, or no discount, gives NONE.
     */
    private ArrayList<Passenger> createPassengerListFromSelectedPassengers(ReadableArray selectedPassengers) {
        ArrayList<Passenger> selectedPassengersList = new ArrayList<>();
        for (int i = 0; i < selectedPassengers.size(); i++) {
            ReadableMap passenger = selectedPassengers.getMap(i);
            Integer customerNumber = 0;
            int id = passenger.getInt("id");
            if (passenger.hasKey("customerNumber") && !passenger.isNull("customerNumber")) {
                customerNumber = passenger.getInt("customerNumber");
            }
            DiscountTypeEnum discountTypeEnum = DiscountTypeEnum.NONE;
            boolean employeeTicket = false;
            if (passenger.hasKey("discount") && !passenger.isNull("discount")) {
                if (passenger.getString("discount").equals("CUSTOMER_CARD")) {
                    discountTypeEnum = DiscountTypeEnum.CUSTOMER_CARD;
                } else if (passenger.getString("discount").equals("EMPLOYEE")) {
                    discountTypeEnum = DiscountTypeEnum.PERSONELL_TICKET;
                    employeeTicket = true;
                }
            }
            PassengerCategoryDto passengerCategoryDto = new PassengerCategoryDto();
            passengerCategoryDto.setCategoryId(id);
            passengerCategoryDto.setDiscountType(discountTypeEnum);

            Passenger passengerOrg = new Passenger(i, customerNumber, passengerCategoryDto, employeeTicket);

            selectedPassengersList.add(passengerOrg);
        }
        return selectedPassengersList;
    }

    private void showGenericError() {
        // Needs an attached Activity both for the message string and as the dialog's owner; the OK
        // button only closes the dialog.
        AlertDialogs.createDialog("", getCurrentActivity().getString(R.string.error_unable_to_process_request), getCurrentActivity()).setPositiveButton("Ok", null).show();
    }

    private void dismissLoadingIndicatorDialog() {
        // The null check lets both the success and error paths call this without showing or
        // dismissing twice.
        if (loadingIndicatorDialog != null) {
            loadingIndicatorDialog.dismiss();
            loadingIndicatorDialog = null;
        }
    }

    private void startActivityWithActiveNavigationItem(Intent intent, ActivityRouter activityRouter) {
        ReactNativeBaseActivity currentActivity = (ReactNativeBaseActivity) getCurrentActivity();
        // With no current Activity nothing is started, but the loading dialog is still dismissed
        // below.
        if (currentActivity != null) {
            currentActivity.startActivityWithActiveNavigationItem(intent, activityRouter);
        }
        dismissLoadingIndicatorDialog();
    }

    /**
     * Name under which React Native exposes this module.
     */
    @Override
    public String getName() {
        // JavaScript reaches these methods through NativeModules under this name, so changing it
        // breaks every caller.
        return "NavigationBridge";
    }
}
