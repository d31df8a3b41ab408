/*
 * Downloads startup masterdata in a JobIntentService, which handles each enqueued intent in turn
 * on a background thread. onHandleWork either fetches only the init data or runs the full update:
 * the init data, a station update when needed, trimming of last-used trips and an optional
 * masterdata message. The feature flags, service addresses and timestamps from the init data go
 * into the shared preferences opened in onCreate, which isUpdateDue and the full update's
 * staleness check read later. The outcome of a full update is reported with SplashDone, Done or
 * Failed broadcasts, and API errors leave an error flag and error text in preferences.
 */
package com.obrodex.nsbmob.app.service.masterdata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrodex.nsbmob.app.common.exception.ApiException;
import com.obrodex.nsbmob.app.constants.PreferenceKeys;
import com.obrodex.nsbmob.app.database.AppDatabase;
import com.obrodex.nsbmob.app.model.AbstractTripDto;
import com.obrodex.nsbmob.app.model.ErrorTextDto;
import com.obrodex.nsbmob.app.model.NSBMessage;
import com.obrodex.nsbmob.app.model.init.MasterdataInitialisationDto;
import com.obrodex.nsbmob.app.model.tripplanner.NsbTripDto;
import com.obrodex.nsbmob.app.network.BackendRequest;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.settings.TicketSettingsStore;
import com.obrodex.nsbmob.app.util.AppUtils;
import com.obrodex.nsbmob.app.util.ConnectivityUtil;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;
import com.obrodex.nsbmob.app.util.DateTypeAdapter;
import com.obrodex.nsbmob.app.util.NSBDate;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class DownloadMasterdataService extends JobIntentService {

    /**
     * Both fields are set in onCreate, before any work is handled, and the worker methods rely on
     * them.
     */
    private AppDatabase tripDatabase;
    private SharedPreferences preferences;

    public static void startDownload(Context context, Intent workIntent) {
        // JobIntentService requires the same job id on every enqueue of this class.
        enqueueWork(context, DownloadMasterdataService.class, 9673, workIntent);
    }

    /**
     * Filled lazily by getLogTag from preferences.
     */
    private String cachedLogTag;

    @Override
    public void onCreate() {
        super.onCreate();
        tripDatabase = AppDatabase.getInstance(this);
        preferences = this.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleWork(Intent intent) {
        Log.i("DownloadMasterdataService", "Executing work: " + intent);

        // An intent with downloadInitDataOnly set skips the gating and the remaining steps of the
        // full update.
        boolean initOnly = intent.getBooleanExtra("downloadInitDataOnly", false);

        if (initOnly) {
            downloadInitDataOnly();
        } else {
            handleMasterdataRequest(intent);
        }


        Log.i("DownloadMasterdataService", "Completed service @ " + SystemClock.elapsedRealtime());
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("DownloadMasterdataService", "All work complete");
    }

    /**
     * Fetches and stores init data only when the network is available. An API error sets the error
     * flag and, when the server sent an error body, the joined error texts; no broadcast is sent
     * from this method.
     */
    private void downloadInitDataOnly() {
        try {
            if (ConnectivityUtil.isNetworkAvailable(this)) {
                fetchAndSaveInitData();
            }
        } catch (ApiException e) {
            ErrorTextDto errorDto = e.getErrorDto();
            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean("70f83406ccc07c882f009724b335463d", true);

            if (errorDto != null) {
                editor.putString("ae5a6a7f46e23b895bc086413b48d2de", AppUtils.joinErrorTexts(e.getErrorDto().getErrorTexts()));
            }
            editor.commit();

        }
    }

    /**
     * Returns true when more than six hours have passed since init data was last stored, and a
     * missing timestamp defaults to 0, which makes it due. For example, data stored at 08:00 and
     * checked at 14:00 is exactly six hours old and not due, while a check at 14:01 is due.
     */
    public static boolean isUpdateDue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
        long lastUpdate = prefs.getLong(PreferenceKeys.KEY_LAST_UPDATE_CHECK, 0);
        long interval = 6 * 60 * 60 * 1000; // 6 hours in milliseconds

        long now = NSBDate.getInstance().getTimeInMillis();

        return ((now - lastUpdate) > interval);
    }

    private void handleMasterdataRequest(Intent intent) {
        // isScheduler is set by UpdateMasterdataScheduler and bypasses the staleness conditions
        // below.
        boolean isScheduler = intent.getBooleanExtra("isScheduler", false);
        boolean isPostExecute = intent.getBooleanExtra("isPostExecute", false);
        boolean forceMasterdataUpdate = intent.getBooleanExtra("forceMasterdataUpdate", false);

        long lastFullUpdate = preferences.getLong(PreferenceKeys.KEY_LAST_FULL_UPDATE, 0);
        long now = NSBDate.getInstance().getTimeInMillis();
        // Four days is 345,600,000 ms.
        long maxInterval = 4 * 24 * 60 * 60 * 1000; // 4 days in milliseconds

        // With no recorded full update, the default of 0 makes the data count as too old.
        boolean isMasterdataTooOld = (now - lastFullUpdate) > maxInterval;

        StationUpdater updater = new StationUpdater();
        if (updater.isStationUpdateNeeded()) {
            // A pending station update forces the full update even for a request that is neither
            // scheduled nor post-execute.
            forceMasterdataUpdate = true;
        }

        // The work is skipped when there is no network, or when the request is not from the
        // scheduler and none of these hold: a forced update, a needed station update, or a
        // post-execute request with data older than four days. For example, a post-execute request
        // five days after the last full update proceeds, while the same request two days after it
        // only sends SplashDone.
        if (!ConnectivityUtil.isNetworkAvailable(this) || (!isScheduler && !(forceMasterdataUpdate || (isPostExecute && isMasterdataTooOld)))) {

            sendBroadcast(new Intent("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone"));

        } else {

            try {
                // A null result here comes from a request that could not be built, a non-200 code
                // other than 406, or a network or parse error; in each case the update ends
                // without touching the stored timestamps or error flag.
                if (fetchAndSaveInitData() == null) {
                    // Show splash regardless
                    sendBroadcast(new Intent("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone"));
                    return;
                }

                // The station need is checked again here, after the init data has been stored, to
                // decide whether the station update actually runs.
                if (updater.isStationUpdateNeeded()) {
                    updater.performUpdate();
                }

                trimOldTrips();

                downloadMasterdataMessage();

                // Reached only when every step above finished, so the error flag and text are
                // cleared. The full-update time is set to the start time captured above, not to
                // the finish time.
                SharedPreferences.Editor editor = preferences.edit();

                editor.remove("70f83406ccc07c882f009724b335463d");
                editor.remove("ae5a6a7f46e23b895bc086413b48d2de");
                editor.putLong(PreferenceKeys.KEY_LAST_FULL_UPDATE, now);
                editor.commit();

                // Success sends SplashDone first and then Done.
                sendBroadcast(new Intent("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone"));
                sendBroadcast(new Intent("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.Done"));

            } catch (ApiException e) {
                // An API error records the error flag and any joined error texts, then sends only
                // Failed, not SplashDone.
                ErrorTextDto errorDto = e.getErrorDto();
                SharedPreferences.Editor editor = preferences.edit();

                editor.putBoolean("70f83406ccc07c882f009724b335463d", true);

                if (errorDto != null) {
                    editor.putString("ae5a6a7f46e23b895bc086413b48d2de", AppUtils.joinErrorTexts(e.getErrorDto().getErrorTexts()));
                }

                editor.commit();

                sendBroadcast(new Intent("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.Failed"));

            } catch (Exception e) {
                // Show splash regardless
                sendBroadcast(new Intent("com.obrodex.nsbmob.app.service.masterdata.DownloadMasterdataService.SplashDone"));
            }

        }
    }

    /**
     * Stores the message JSON only when its id is greater than the last used id read from
     * preferences, which is not written here. For example, with last used id 4, message 5 is
     * stored, while message 4 leaves the stored message as it is. Any failure is swallowed, so
     * this step cannot fail the update.
     */
    private void downloadMasterdataMessage() {
        try {
            BackendRequest req = new BackendRequest("/masterdata/message", this);
            req.execute(BackendRequest.HttpMethod.GET);

            if (req.getResponseCode() == 200) {
                String messageJson = req.getResponseBody();

                NSBMessage masterdataMessage = CustomerJsonParser.parseMasterdataMessage(messageJson);
                int lastUsedMessageId = preferences.getInt("9d994f75cd6b6d5829e6221f001e3453", 0);
                if (masterdataMessage.getId() > lastUsedMessageId) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("eb261e1e892879c48c73cd2799a40bec", CustomerJsonParser.toJson(masterdataMessage));
                    editor.commit();
                }

            }

        } catch (Exception e) {
            // Ignored; the message is optional.
        }
    }

    /**
     * Keeps the first 30 entries of the last-used trip list, in the order the database returns
     * them, and deletes the rest starting from the end. For example, with 33 trips the loop runs i
     * = 33, 32, 31 and deletes indexes 32, 31 and 30.
     */
    private void trimOldTrips() {
        List<AbstractTripDto> trips = tripDatabase.getTrips(NsbTripDto.getType(AbstractTripDto.TripType.LastUsedTrip));

        if (trips != null && trips.size() > 30) {
            int startIndex = trips.size();
            for (int i = startIndex; i > 30; i--) {
                AbstractTripDto trip = trips.get(i - 1);
                // Each entry is deleted through the method for its resource kind; an entry of any
                // other kind is left in place.
                if (trip.tripResource == AbstractTripDto.TripResource.nsbTrip) {
                    tripDatabase.deleteNsbTrip(trip.id);

                } else if (trip.tripResource == AbstractTripDto.TripResource.ruterTrip) {
                    tripDatabase.deleteRuterTrip(trip.id);
                }
            }
        }
    }

    /**
     * Returns the fetched DTO after saving it, or null when nothing was fetched, in which case
     * nothing is written; an ApiException from the fetch passes through to the caller.
     */
    private MasterdataInitialisationDto fetchAndSaveInitData() throws ApiException {
        MasterdataInitialisationDto dto = fetchInitData();
        if (dto != null) {
            SharedPreferences.Editor editor = preferences.edit();

            // Store defaults
            editor.putInt("e63bd2bdf902a4c1b8526ed93d133098", dto.getTicketStartDelayInMinutes());
            editor.putBoolean("985725ac34c7d4ebf9a8b0dc51f1fe3c", dto.isEmissionCalculatorEnabled());
            editor.putBoolean("nfcEnabled", dto.isNfcEnabled());
            editor.putBoolean("dae59c384a3fa053cfee42d0bcb5f3cb", dto.isGiftCertificateEnabled());
            editor.putBoolean("9f7f7011-ab5d-4b93-98cd-a0233accb1f4", dto.isBicycleReservationEnabled());

            // Vipps is only enabled when an app id is present
            editor.putString("vippsAppId", dto.dnbVippsAppId());
            // This payment option is enabled only when the server flag is true and the app id is
            // neither null nor empty. For example, a true flag with an id of "" stores false.
            boolean vippsEnabled = (dto.dnbVippsAppId() != null && !"".equalsIgnoreCase(dto.dnbVippsAppId()));
            editor.putBoolean("vippsEnabled", dto.isDnbVippsEnabled() && vippsEnabled);

            editor.putBoolean("sdfsdfsdfsdfih25oh2o35h20382308rf2308f", dto.isSeatmapV2Enabled());

            // Store all organisation numbers
            for (Map.Entry<String, String> entry : dto.orgNumbers().entrySet()) {
                // Each organisation number is stored under its key with the ORG- prefix, so key A
                // becomes ORG-A.
                editor.putString("ORG-" + entry.getKey(), entry.getValue());
            }

            // Backend service addresses
            Map<String, String> services = dto.services();
            // A service missing from the map yields null, and putString with null removes that
            // key.
            editor.putString("c38a2c11-149e-46a9-9b5d-e43d6878e3a1", services.get("ticket"));
            editor.putString("c5b302119733457eb6994f7289c149e0", services.get("push"));
            editor.putBoolean("20b447ba09994542930597989a44ec5d", dto.pushUserVisible());
            editor.putString("bb3a40cb8d4f43e9bacfe0d9444af58f", services.get("user"));
            editor.putString("c530aa8bc88cd46698dd65e94565af09", services.get("itinerary"));
            editor.putString("f49302da83b243d528b62888a051853b", services.get("booking"));
            editor.putString("936c800dfedd0d7338abb1511916402c", services.get("seat"));

            // isUpdateDue compares against this timestamp.
            editor.putLong(PreferenceKeys.KEY_LAST_UPDATE_CHECK, NSBDate.getInstance().getTimeInMillis());
            editor.commit();

            // These settings are saved after the preference commit, so they are written only when
            // init data was received.
            TicketSettingsStore.savePickupCodeSettings(this, dto.getPicupCodeSettingsDto());
            TicketSettingsStore.saveCertificateVersion(this, dto.getCertificateVersion());
        }

        return dto;
    }

    /**
     * Returns the parsed init data for a 200 response and null for any other failure, except a 406
     * response, which becomes an ApiException.
     */
    private MasterdataInitialisationDto fetchInitData() throws ApiException {
        MasterdataInitialisationDto initData = null;
        BackendRequest req = null;
        try {

            req = new BackendRequest("/masterdata/initdata", this);

        } catch (RequestException e) {
            Log.w("TravelApp", "[" + getLogTag() + "] RetrieveStationVersionsAsyncTask -  No token: " + e.getMessage());
            // A request that cannot be built is logged and treated as missing data, not as an API
            // error.
            return null;
        }

        try {

            req.execute(BackendRequest.HttpMethod.GET);

            if (req.getResponseCode() == 200) {
                String jsonStr = req.getResponseBody();

                // Custom date parsing
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
                Gson gson = gsonBuilder.create();

                initData = gson.fromJson(jsonStr, MasterdataInitialisationDto.class);

            } else {

                if (req.getResponseCode() == 406) {
                    ErrorTextDto errorDto = extractErrorDto(req);
                    // The error DTO is null when the response lacks the user-message header, and
                    // callers then set only the error flag.
                    throw new ApiException(errorDto);
                }
                Log.w("TravelApp", "[" + getLogTag() + "] RetrieveStationVersionsAsyncTask -  Server error code: " + req.getResponseCode());
                Log.w("TravelApp", "[" + getLogTag() + "] RetrieveStationVersionsAsyncTask -  Server error while retrieving station version: " + req.getErrorMessage());

            }
        } catch (ApiException e) {
            // Rethrown explicitly so that the general catch below does not turn an API error into
            // a logged null result.
            throw e;

        } catch (Exception e) {
            Log.e("TravelApp", "[" + getLogTag() + "] RetrieveStationVersionsAsyncTask -  Could not get station version: " + e.getMessage());

        }
        return initData;
    }

    /**
     * Read once from preferences, with unknown as the default, and cached for later log lines;
     * preferences must already be set by onCreate.
     */
    protected String getLogTag() {
        if (cachedLogTag == null) {
            cachedLogTag = preferences.getString("cf2412d846fe4177e67cadba0e95aa7c", "unknown");
        }
        return cachedLogTag;
    }

    /**
     * The body is parsed as a user-facing error only when a header named X-Has-User-Message is
     * present, matched case-insensitively; when it is absent, or there are no headers, null is
     * returned.
     */
    private ErrorTextDto extractErrorDto(BackendRequest req) {
        Header[] headers = req.getHeaders();
        if (headers == null) {
            return null;
        }
        for (int i = 0; i < headers.length; i++) {
            if (headers[i].getName().equalsIgnoreCase("X-Has-User-Message")) {
                String body = req.getResponseBody();
                return CustomerJsonParser.parseErrorDto(body);
            }
        }
        return null;
    }

}
