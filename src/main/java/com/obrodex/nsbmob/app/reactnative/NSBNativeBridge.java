/*
 * Exposes native Android features to React Native JavaScript as a module under the name from
 * getName, with each @ReactMethod run when JavaScript calls it. Methods that change window
 * attributes post that work to the UI thread, and results return through Promise resolve or
 * reject. Many methods act on whatever activity getCurrentActivity returns at that moment, and do
 * nothing or reject when there is none. State kept across calls lives in SharedPreferences
 * (language, login token, user id, the beacon info flag), in the cached beacon tracker, and in the
 * flag that lets each location request resolve once. Ticket renewal and departure navigation build
 * DTOs from the JavaScript arguments, then start native screens through the current
 * ReactNativeBaseActivity.
 */
package com.obrodex.nsbmob.app.reactnative;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.R;
import com.obrodex.nsbmob.app.analytics.AnalyticsContainer;
import com.obrodex.nsbmob.app.activities.localoperators.LocalOperatorType;
import com.obrodex.nsbmob.app.activities.old.order.periodticket.ConfirmPeriodTicketPurchase;
import com.obrodex.nsbmob.app.activities.tripplanner.SelectDepartureTime;
import com.obrodex.nsbmob.app.tasks.order.periodticket.CreateOrderTask;
import com.obrodex.nsbmob.app.startup.BeaconTracker;
import com.obrodex.nsbmob.app.db.BeaconManager;
import com.obrodex.nsbmob.app.model.order.OrderDetailsDto;
import com.obrodex.nsbmob.app.model.order.periodticket.OrderFromTopologyRequest;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.model.profile.CustomerProvider;
import com.obrodex.nsbmob.app.model.ticket.TopologyDto;
import com.obrodex.nsbmob.app.model.tripplanner.ExtendedStationDto;
import com.obrodex.nsbmob.app.model.tripplanner.PublicTransportStopDto;
import com.obrodex.nsbmob.app.model.tripplanner.StationDto;
import com.obrodex.nsbmob.app.util.Analytics2;
import com.obrodex.nsbmob.app.util.HeaderProvider;
import com.obrodex.nsbmob.app.util.LocationTracker;
import com.obrodex.nsbmob.app.util.NSBDate;
import com.vy.MainActivity;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import no.nsb.app.dialogs.AlertDialogs;
import no.nsb.app.view.ReactNativeBaseActivity;
import no.nsb.app.view.navigation.ActivityRouter;

/**
 * One instance serves every JavaScript call to this module, so its instance fields persist between
 * calls for as long as the instance lives.
 */
public class NSBNativeBridge extends ReactContextBaseJavaModule {
    /**
     * Lets getCurrentLocation settle its promise only from the first location update. It is reset
     * at the start of each call, and because it is an instance field, every call shares it.
     */
    private boolean hasResolvedLocationOnceForCurrentCall = false;
    /**
     * Created by the first startBeaconRangingTracking call that finds an activity, then reused, so
     * the activity and customer id captured at that point stay in use.
     */
    private BeaconTracker beaconsInit;
    /**
     * Static, so each construction overwrites it with the newest context for every instance.
     */
    private static ReactApplicationContext reactContext;

    public NSBNativeBridge(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        // JavaScript finds this module by this exact string, so renaming it breaks every JS
        // caller.
        return "NSBNativeBridge";
    }

    @ReactMethod
    public void setScreenBrightness(final float brightness) {
        Log.d("ReactNative", "setScreenBrightness with: " + brightness);
        final Activity activity = getCurrentActivity();
        if (activity == null) return;
        // React methods run off the main thread, and window attributes must be changed on the UI
        // thread, so the change is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // A value from 0 to 1 sets this window's brightness, and a negative value such as
                // -1 hands control back to the system setting; only this window is affected.
                lp.screenBrightness = brightness;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    @ReactMethod
    public void saveUserSelectedLanguage(String language, Promise promise) {
        Log.d("ReactNative", " User changed language to: " + language);
        // apply() writes asynchronously, so the promise resolves before the value reaches disk;
        // the opaque key must match exactly wherever the language is read.
        NSBApplication.getPreferences().edit().putString("c57c792ef1fb44fab6aac35b6dd02189", language).apply();
        promise.resolve(true);
    }

    @ReactMethod
    public void saveBasicUserInfoInNative(String username, String password, String loginToken, String userId, Promise promise) {
        // Integer.parseInt throws NumberFormatException for a non-numeric userId before anything
        // is saved. Username and password are never stored.
        int userIdInt = Integer.parseInt(userId);
        // Both values go through one editor and are applied together. The user id stored here is
        // the value startBeaconRangingTracking later reads under the same key.
        NSBApplication.getPreferences().edit()
                .putString("11615ac427ae6a19d24e7380ef13dac5", loginToken)
                .putInt("8322def7e9ec4236856b3a7f125cafe7", userIdInt)
                .apply();
        promise.resolve(true);
    }

    @ReactMethod
    public void blockScreenshots() {
        Log.d("React Native", "Blocking screenshots");
        final Activity activity = getCurrentActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps
                // preview until unblockScreenshots clears it.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    @ReactMethod
    public void unblockScreenshots() {
        Log.d("React Native", "Unblocking screenshots");
        final Activity activity = getCurrentActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the current activity's window is changed, since the flag belongs to each
                // window separately.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    @ReactMethod
    public void setReactNativeHasLoaded() {
        // The activity is looked up when the 300 ms delay ends, not when JS calls, so it flags
        // whichever activity is current then; any other activity type is skipped, but the ready
        // message is still logged.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).setAppReady(true);
                }
                Log.d("React Native", "React Native is ready");
            }
        }, 300);
    }

    @ReactMethod
    public void getScreenBrightness(Promise promise) {
        Log.d("ReactNative", "getScreenBrightness");
        Activity activity = getCurrentActivity();
        if (activity == null) {
            // Rejecting lets JS tell a missing activity apart from a real brightness value.
            promise.reject(new Error("Unable to get current activity"));
        } else {
            // Read on the calling thread. If no brightness was ever set on this window, the
            // default -1 (follow system) comes back, not the actual system brightness.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Log.d("ReactNative", "getScreenBrightness returning " + lp.screenBrightness);
            promise.resolve(lp.screenBrightness);
        }
    }

    @ReactMethod
    public void navigateToDepartureView(ReadableMap fromStation, ReadableMap toStation) {
        Log.d("React Native", String.format("navigateToDepartureView(%s, %s)", fromStation, toStation));
        // country and code arrive as strings and are parsed with Integer.valueOf, so a non-numeric
        // value throws NumberFormatException before any screen opens. The coordinates are fixed at
        // 0.0.
        PublicTransportStopDto fromStationParam = new PublicTransportStopDto(
            new ExtendedStationDto(
                new StationDto(
                    0,
                    Integer.valueOf(fromStation.getString("country")),
                    Integer.valueOf(fromStation.getString("code")),
                    fromStation.getString("name")
                ),
            0.0, 0.0)
        );
        PublicTransportStopDto toStationParam = new PublicTransportStopDto(
            new ExtendedStationDto(
                new StationDto(
                    0,
                    Integer.valueOf(toStation.getString("country")),
                    Integer.valueOf(toStation.getString("code")),
                    toStation.getString("name")
                ),
            0.0, 0.0)
        );
        Intent selectDepartureTimeIntent = new Intent(NSBApplication.getContext(), SelectDepartureTime.class);
        selectDepartureTimeIntent.putExtra("fromStation", fromStationParam);
        selectDepartureTimeIntent.putExtra("toStation", toStationParam);
        selectDepartureTimeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // ActivityRouter.JOURNEY is passed as the active navigation item for the new screen.
        startActivityWithActiveNavigationItem(selectDepartureTimeIntent, ActivityRouter.JOURNEY);
    }

    private void startActivityWithActiveNavigationItem(Intent intent, ActivityRouter activityRouter) {
        // Precondition: the current activity must be a ReactNativeBaseActivity, because it is cast
        // without a check. When it is null, the intent is dropped without any log.
        ReactNativeBaseActivity activity = (ReactNativeBaseActivity)getCurrentActivity();
        if (activity != null) {
            activity.startActivityWithActiveNavigationItem(intent, activityRouter);
        }
    }

    @ReactMethod
    public void trackScreenView(String screenUrl) {
        // Passes the argument straight to Analytics2, with no logging or checks here.
        Analytics2.trackScreenView(screenUrl);
    }

    @ReactMethod
    public void trackEvent(String category, String action, String label) {
        Analytics2.trackEvent(category, action, label);
    }

    @ReactMethod
    public void getSharedHeaders(Promise promise) {
        Log.d("React Native", "getSharedHeaders");

        // Each header is copied into a React WritableMap so it can cross the bridge; an empty
        // header map resolves to an empty JS object.
        Map<String, String> h = HeaderProvider.getHeaders();
        WritableMap map = Arguments.createMap();
        for (Map.Entry<String, String> entry : h.entrySet()) {
            map.putString(entry.getKey(), entry.getValue());
        }

        promise.resolve(map);
    }

    @ReactMethod
    public void openSettingsPage() {
        Log.d("React Native", "openSettingsPage");

        Context context = NSBApplication.getContext();
        Intent notificationSettingsIntent = new Intent();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) { // android >= oreo
            notificationSettingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            notificationSettingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop (android >= lollipop) - no channel support
            notificationSettingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // API 21 to 25 have no public extra for this, so the package name and uid are passed
            // under the literal keys app_package and app_uid.
            notificationSettingsIntent.putExtra("app_package", context.getPackageName());
            notificationSettingsIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else { // android < lollipop
            // Falls back to the general app details page, where notification switches are reached
            // by hand.
            notificationSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            notificationSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            notificationSettingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        // Started from the application context, outside any activity's task.
        notificationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(notificationSettingsIntent);
    }

    @ReactMethod
    public void openAppSettings() {
        Context appContext = NSBApplication.getContext();
        // Opens the system details page for the literal package name, unlike openSettingsPage,
        // which uses getPackageName().
        Intent openSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.obrodex.nsbmob.app"));
        openSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(openSettingsIntent);
    }

    @ReactMethod
    public void storeBeaconRangingInfoShownToUser() {
        Log.d("React Native", "storeBeaconRangingInfoShownToUser");
        Context context = NSBApplication.getContext();

        // Writes to the NSB_Preferences file by name. commit() is synchronous and blocks until the
        // flag is on disk, unlike the apply() calls above.
        SharedPreferences preferences = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = preferences.edit();

        prefEditor.putBoolean("beacon_ranging_info_has_been_displayed_once", true);
        prefEditor.commit();
    }

    @ReactMethod
    public void startBeaconRangingTracking() {
        Log.d("React Native", "startBeaconRangingTracking");
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // init tracking:
            if (beaconsInit == null) {
                Context context = NSBApplication.getContext();
                // Reads the user id that saveBasicUserInfoInNative stores under this key, or -1 if
                // none is stored; it is captured once, when the tracker is first built.
                final int customerId = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).getInt("8322def7e9ec4236856b3a7f125cafe7", -1);

                BeaconManager beaconManager = BeaconManager.getInstance(context);
                beaconsInit = new BeaconTracker(activity, beaconManager, new CustomerProvider() {
                    @Override
                    public CustomerDto getCustomer() {
                        // Double-brace initialization: an anonymous CustomerDto subclass whose
                        // initializer sets the id. A new one is built on each getCustomer call,
                        // always with the captured id.
                        return new CustomerDto() {{
                            setCustomerId(customerId);
                        }};
                    }
                });
            }

            // initialize() runs on every call, including when the tracker already existed from an
            // earlier call.
            beaconsInit.initialize();
        }
        else {
            Log.w("React Native", "Unable to start Beacon Ranging/Tracking, no current activity");
        }
    }

    @ReactMethod
    public void stopBeaconRangingTracking() {
        Log.d("React Native", "stopBeaconRangingTracking");
        // Stops through the static BeaconTracker.instance, not the beaconsInit field that the
        // start method fills.
        BeaconTracker.instance.stopTracking();
    }

    @ReactMethod
    public void hasPushPermissionForApp(Promise promise) {
        Log.d("React Native", "hasPushPermissionForApp");
        Context context = NSBApplication.getContext();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        // Reports whether notifications are enabled for the app as a whole, resolved to JS as a
        // boolean.
        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        promise.resolve(areNotificationsEnabled);
    }

    @ReactMethod
    public void closeCurrentScreen(){
        Activity activity = getCurrentActivity();

        if (activity != null) {
            // finish() closes whichever activity is current at call time, which may be a native
            // screen rather than the React host.
            activity.finish();
        } else {
            Log.d("React Native", "Called closeCurrentScreen, but no current activity was found");
        }
    }

    @ReactMethod
    public void increaseTabBarBadgeValue() {
        // Only logs; the Android side keeps no badge count.
        Log.d("React Native", "Called increaseTabBarBadgeValue");
    }

    @SuppressLint("StaticFieldLeak")
    @ReactMethod
    public void renewPeriodTicket(String departureDateTimeText, String ticketDescription, final String topologyReferenceCode) {

        // One snapshot of the current time serves both as the fallback for an unparseable date and
        // as the lower bound for the departure.
        final NSBDate currentTime = NSBDate.getInstance();
        NSBDate departureDateTime;

        try {
            // Any ParseException falls back to the current time instead of failing the call.
            departureDateTime = new NSBDate(departureDateTimeText, "yyyy-MM-dd'T'HH:mm:ss");
        } catch (ParseException e) {
            departureDateTime = currentTime;
        }

        // Departures that are not in the future are moved to the current time
        final boolean timeChanged;
        // timeChanged ends true only when the parsed time is kept because it is later than now.
        // Example: an unparseable string sets the date to currentTime, compareTo returns 0, and
        // the else branch keeps now and sets false.
        if (departureDateTime.compareTo(currentTime) > 0) {
            timeChanged = true;
        } else {
            departureDateTime = currentTime;
            timeChanged = false;
        }

        final Context context = NSBApplication.getContext();
        TopologyDto topologyDto = new TopologyDto();
        topologyDto.setTopologyReferenceCode(topologyReferenceCode);

        final OrderFromTopologyRequest orderFromTopologyRequest = new OrderFromTopologyRequest(topologyDto, departureDateTime, ticketDescription);

        // Copied into a final local because departureDateTime is reassigned above, and the
        // anonymous task can capture only effectively final variables.
        final NSBDate finalDepartureDateTime = departureDateTime;
        // The task creates the order from the topology request, and onPostExecute receives the
        // resulting list; the method's @SuppressLint silences the lint warning about this
        // anonymous task.
        new CreateOrderTask(context) {
            @Override
            protected void onPostExecute(List<OrderDetailsDto> list) {
                // A null or empty list means no order came back, and the user sees a centered long
                // toast. Otherwise only the first order in the list is passed on.
                if (list != null && list.size() > 0) {
                    Intent confirmPeriodTicketPurchaseIntent = new Intent(context, ConfirmPeriodTicketPurchase.class);
                    confirmPeriodTicketPurchaseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    confirmPeriodTicketPurchaseIntent.putExtra("order_details", list.get(0));
                    confirmPeriodTicketPurchaseIntent.putExtra("departureDateTime", finalDepartureDateTime);
                    confirmPeriodTicketPurchaseIntent.putExtra("timeChanged", timeChanged);
                    confirmPeriodTicketPurchaseIntent.putExtra("analyticsContainer", new AnalyticsContainer(AnalyticsContainer.AnalyticsOperator.TICKET, AnalyticsContainer.AnalyticsTicketType.PERIOD_TICKET));

                    // Started through whichever activity is current when the task finishes; if
                    // none is current then, the confirmation screen does not open.
                    startActivityWithActiveNavigationItem(confirmPeriodTicketPurchaseIntent, ActivityRouter.JOURNEY);
                } else {
                    Toast text = Toast.makeText(context, context.getString(R.string.error_try_again), Toast.LENGTH_LONG);
                    text.setGravity(Gravity.CENTER, 0, 0);
                    text.show();
                }
            }
        }.execute(orderFromTopologyRequest);
    }

    @ReactMethod
    public void toggleTabBar() {
        Activity activity = getCurrentActivity();
        // Activities of any other type ignore the call.
        if (activity != null && activity instanceof ReactNativeBaseActivity) {
            ReactNativeBaseActivity ractNativeActivity = (ReactNativeBaseActivity)activity;
            ractNativeActivity.toggleTabBar();
        }
    }

    @ReactMethod
    public void getCurrentLocation(final Promise promise) {
        Log.i("React Native", "Called getCurrentLocation");
        final Activity activity = getCurrentActivity();

        if (activity == null) {
            Log.i("React Native", "Unable to get location, no current activity");
            promise.reject(new Error("Unable to get current activity"));
            return;
        }

        // Reset before the new tracker is built, so an earlier call's resolution does not suppress
        // this one.
        hasResolvedLocationOnceForCurrentCall = false;
        LocationTracker.LocationCallback getLocationCallback =
            new LocationTracker.LocationCallback() {
                @Override
                public void onLocationChanged(Location location) {
                    // Location updates can keep arriving, but only the first resolves the promise;
                    // later ones return here.
                    if (hasResolvedLocationOnceForCurrentCall) return;
                    hasResolvedLocationOnceForCurrentCall = true;
                    WritableMap coordinateMap = Arguments.createMap();
                    coordinateMap.putDouble("latitude", location.getLatitude());
                    coordinateMap.putDouble("longitude", location.getLongitude());
                    promise.resolve(coordinateMap);
                }
            };

        // A new LocationTracker is built for each call and bound to the current activity.
        final LocationTracker locationUtil = new LocationTracker(activity, getLocationCallback);

        // Without permission, the promise is rejected and no location is requested; this method
        // never asks the user for permission.
        if (!locationUtil.isLocationPermissionGranted()) {
            Log.i("React Native", "Unable to get location, missing Location Permission");
            promise.reject(new Error("Unable to get location, missing Location Permission"));
        } else {
            Log.i("React Native", "LocationUtil: Permission granted, requesting position");
            locationUtil.requestLocation();
        }
    }

    @ReactMethod
    public void migrateRecentSearch(final Promise promise) {
        // This should only be called by salgsapp-ios
        Log.d("React Native", "Called migrateRecentSearch");
        // Always rejects, so JS callers on Android get an error instead of a result.
        promise.reject(new Error("migrateRecentSearch is only used with salgsapp-ios"));
    }

    @ReactMethod
    public void openMivai() {
        Log.d("React Native", "Trying to open Mivai");

        // The application context is cast to NSBApplication to reach its analytics Tracker. Each
        // branch and button sends its own event under the category action.
        final Tracker tracker = ((NSBApplication) NSBApplication.getContext()).getTracker();

        // Chooses between offering to launch the installed external app and offering its store
        // page.
        if (AlertDialogs.isAppInstalled("no.gomobile.mivai")){
            Log.d("React Native", "Mivai is installed");

            tracker.send(new HitBuilders.EventBuilder("action", "mivai_clicked_with_app").build());
            AlertDialogs.createDialog(getCurrentActivity().getString(R.string.mivai_open_title),"", getCurrentActivity())
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        HitBuilders.EventBuilder i = new HitBuilders.EventBuilder("action", "mivai_opened");
                        tracker.send(i.build());

                        Context context = NSBApplication.getContext();
                        // Launches the installed app through the package manager's launch intent
                        // for that package.
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("no.gomobile.mivai");
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        HitBuilders.EventBuilder i = new HitBuilders.EventBuilder("action", "mivai_cancelled");
                        tracker.send(i.build());
                    }
                })
                .show();
        }
        else {
            Log.d("React Native", "Mivai is not installed");
            tracker.send(new HitBuilders.EventBuilder("action", "mivai_clicked_without_app").build());

            // The title, message and dialog owner all come from the activity current at call time.
            AlertDialogs.createDialog(
                    getCurrentActivity().getString(R.string.mivai_not_installed_title),
                    getCurrentActivity().getString(R.string.mivai_not_installed_message),
                    getCurrentActivity())
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Confirming opens the store page through AlertDialogs.openUrl.
                            AlertDialogs.openUrl("https://play.google.com/store/apps/details?id=no.gomobile.mivai");
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        // Declining only dismisses the dialog, and no analytics event is sent
                        // here, unlike the installed branch.
                        public void onClick(DialogInterface dialog, int whichButton) { }
                    })
                    .show();
        }
    }

    @ReactMethod
    public void resetTicketProps() {
        // Only logs on Android.
        Log.d("React Native", "Called resetTicketProps (iOS Only)");
    }

    @ReactMethod
    public void showNewTicketNotification() {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof ReactNativeBaseActivity) {
            ReactNativeBaseActivity ractNativeActivity = (ReactNativeBaseActivity)activity;
            ractNativeActivity.showNewTicketNotification();
        }
    }

    @ReactMethod
    public void getNativeAppVersion(final Promise promise) {
        // Resolves a literal string; it does not read the installed package's version name.
        promise.resolve("9.8.10");
    }

    @ReactMethod
    public void changeLocalOperatorType(final String localOperatorTypeName) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof ReactNativeBaseActivity) {
            ReactNativeBaseActivity reactActivity = (ReactNativeBaseActivity) activity;
            // The name from JS is mapped through LocalOperatorType.fromName, and the result is
            // handed to the activity.
            LocalOperatorType localOperatorType = LocalOperatorType.fromName(localOperatorTypeName);
            reactActivity.setLocalOperatorType(localOperatorType);
        }
    }
}
