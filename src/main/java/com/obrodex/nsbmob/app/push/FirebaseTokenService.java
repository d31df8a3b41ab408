/*
 * Handles Firebase Instance ID token refreshes. The new token is saved in the "NSB_Preferences"
 * shared preferences and then registered with PushRegistrar against a customer id. That id is read
 * from the same preferences. When no id is cached, the profile is fetched synchronously from the
 * backend "/customer/profile" endpoint with the stored login token, and its id and employee-ticket
 * flag are cached before registering. If the profile cannot be obtained, the token is stored but
 * not registered.
 */
package com.obrodex.nsbmob.app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.obrodex.nsbmob.app.NSBApplication;
import com.obrodex.nsbmob.app.network.BackendRequest;
import com.obrodex.nsbmob.app.network.HttpConstants;
import com.obrodex.nsbmob.app.network.RequestException;
import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.obrodex.nsbmob.app.util.CustomerJsonParser;

public class FirebaseTokenService extends FirebaseInstanceIdService {
  @Override
  public void onTokenRefresh() {
    // Get updated InstanceID token.
    FirebaseInstanceId i = FirebaseInstanceId.getInstance();
    String refreshedToken = i.getToken();
    Log.d("PUSH", "New firebase token received");

    SharedPreferences prefs = getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // The token is persisted before registration is attempted, so it is kept even when no customer
    // id can be found.
    editor.putString("3d2023c074194ccc828f3c65b1f97115", refreshedToken);
    editor.apply();

    registerPushToken(refreshedToken);
  }

  private void registerPushToken(String token) {
    int customerId = getCustomerId();
    // -1 is the default returned by getCustomerId when no id has been cached.
    if (customerId != -1) {
      PushRegistrar.register(token, customerId);
    } else {
      CustomerDto customer = getCustomer();

      if (customer != null) {
        Log.d("PUSH", "Got customerId and token, registering on push service");
        customerId = customer.getCustomerId();

        // set shared prefs
        SharedPreferences prefs = getSharedPreferences(
            "NSB_Preferences", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        // Caching the id means the next token refresh takes the first branch and skips the network
        // call.
        editor.putInt("8322def7e9ec4236856b3a7f125cafe7", customerId);
        editor.putBoolean("ce3dfed4-6dc8-4310-b8de-5dc81c2f1af0", customer.isEmployeeTicket());
        editor.apply();

        PushRegistrar.register(token, customerId);
      } else {
        Log.d("PUSH", "Could not get customer object from backend");
      }
    }
  }

  private CustomerDto getCustomer() {
    Context context = NSBApplication.getContext();

    SharedPreferences prefs = context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE);
    // This is null when no login token has been stored; the value is sent as the header
    // regardless.
    String loginToken = prefs.getString("11615ac427ae6a19d24e7380ef13dac5", null);

    BackendRequest request;
    try {
      request = new BackendRequest("/customer/profile", context);
    } catch (RequestException e) {
      ThrowableExtension.printStackTrace(e);
      return null;
    }
    request.addHeader("logintoken", loginToken);

    try {
      // Any exception from the request yields null, which leads registerPushToken to log and skip
      // registration.
      request.execute(HttpConstants.HttpMethod.GET);
    } catch (Exception e) {
      Log.e("PUSH", "CollectCustomerProfileSpiceRequest - " + e.getMessage());
      return null;
    }

    // Only a 200 response with a non-null body is parsed. Any other code is logged together with
    // its body and ends in null.
    if (request.getResponseCode() == 200) {
      String profileJson = request.getResponseBody();

      if (profileJson != null) {
        return CustomerJsonParser.parseCustomer(profileJson);
      }
    } else {
      Log.w("PUSH", "CollectCustomerProfileSpiceRequest - Code: "
          + request.getResponseCode());
      Log.w("PUSH", "Colle 1ctCustomerProfileSpiceRequest - "
          + request.getResponseBody());
    }

    return null;
  }


  private int getCustomerId() {
    Context context = NSBApplication.getContext();
    SharedPreferences prefs = context.getSharedPreferences(
        "NSB_Preferences", Context.MODE_PRIVATE);
    return prefs.getInt("8322def7e9ec4236856b3a7f125cafe7", -1);
  }
}
