package com.obrodex.nsbmob.app.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A refreshed push token handed to the declared service is kept where push registration reads it. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTokenServiceTest {

    @Test
    public void refreshedTokenIsSavedForPush() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                .putInt("8322def7e9ec4236856b3a7f125cafe7", 17).commit();
        assertFalse(PushRegistrar.isPushEnabled());

        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName());
        assertTrue(context.getPackageManager().queryIntentServices(refresh, 0).size() == 1);
        Robolectric.buildService(FirebaseTokenService.class, refresh.putExtra("token", "device-token-1"))
                .create().startCommand(0, 1);

        assertTrue(PushRegistrar.isPushEnabled());
    }
}
