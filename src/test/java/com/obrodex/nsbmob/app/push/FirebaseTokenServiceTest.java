/*
 * Checks the token refresh service declared for the instance-ID event. The first test stores a
 * value under a preference key, confirms push is still off, hands a refreshed token to the service
 * and expects push to be on. The second test starts the app against the backend stub, logs in,
 * hands over another token and waits until the stub records it against the customer.
 */
package com.obrodex.nsbmob.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.obrodex.nsbmob.app.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendStub;

/** A refreshed push token handed to the declared service is kept where push registration reads it, and registered for the logged-in customer. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTokenServiceTest {

    @Test
    public void refreshedTokenIsSavedForPush() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                .putInt("8322def7e9ec4236856b3a7f125cafe7", 17).commit();
        // Precondition: the stored int alone does not switch push on.
        assertFalse(PushRegistrar.isPushEnabled());

        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName());
        // Exactly one service in this package answers the refresh action, which is the manifest
        // declaration the test relies on.
        assertTrue(context.getPackageManager().queryIntentServices(refresh, 0).size() == 1);
        // startCommand(0, 1) calls onStartCommand on the created service with no flags and start
        // id 1.
        Robolectric.buildService(FirebaseTokenService.class, refresh.putExtra("token", "device-token-1"))
                .create().startCommand(0, 1);

        assertTrue(PushRegistrar.isPushEnabled());
    }

    @Test
    public void aNewTokenAfterLoginIsRegisteredForTheCustomer() throws Exception {
        BackendStub backend = AppHost.start();
        try {
            AppHost.logIn("tog-til-bergen");
            // No package is set here because buildService creates the service directly, without
            // resolving the intent.
            Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").putExtra("token", "device-token-2");
            Robolectric.buildService(FirebaseTokenService.class, refresh).create().startCommand(0, 1);

            // Registration happens in the background, so the test polls the stub until the token
            // shows up.
            AppHost.await(() -> backend.pushRegistrations().containsKey("device-token-2"));
            // The token is mapped to customer id 1001.
            assertEquals(Integer.valueOf(1001), backend.pushRegistrations().get("device-token-2"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running for
            // later tests.
            backend.stop();
        }
    }
}
