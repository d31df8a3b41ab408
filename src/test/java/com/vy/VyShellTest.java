/*
 * routeFrom launches StartupActivity with a given intent, requires it to finish and returns the
 * activity it started. The first test uses it for a plain start, an app-scheme push action and a
 * web link. The second test writes a preference and starts MainActivity with a data URI and an
 * action extra. It then reads the React root view's module name and launch options, and checks
 * that the action was removed from the intent and emitted to JavaScript as a PUSH_RECEIVED call.
 */
package com.vy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The React Native shell: the start screen's routing and the shell's launch options. */
@RunWith(RobolectricTestRunner.class)
public class VyShellTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Intent routeFrom(Intent start) {
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class, start).setup();
        assertTrue(startup.get().isFinishing());
        return shadowOf(startup.get()).getNextStartedActivity();
    }

    @Test
    public void startupOpensTheShellAndHandsOnAPushAction() {
        Intent plain = routeFrom(new Intent(context, StartupActivity.class));
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
        assertFalse(plain.hasExtra("action"));

        Intent pushed = routeFrom(new Intent(context, StartupActivity.class).putExtra("action", "nsb://tickets?ticketId=7001"));
        assertEquals(MainActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals("nsb://tickets?ticketId=7001", pushed.getStringExtra("action"));
        // The query of the pushed link, the part after "?", is passed on separately as
        // pushActionIntentExtras.
        assertEquals("ticketId=7001", pushed.getStringExtra("pushActionIntentExtras"));

        Intent web = routeFrom(new Intent(context, StartupActivity.class).putExtra("action", "https://example.org/news"));
        // An https action is not routed to MainActivity but opened as ACTION_VIEW with the URL as
        // data.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.org/news"), web.getData());
    }

    @Test
    public void shellStartsWithItsLaunchOptionsAndEmitsThePushAction() {
        context.getSharedPreferences("NSB_Preferences", Context.MODE_PRIVATE).edit()
                .putString("c57c792ef1fb44fab6aac35b6dd02189", "nb").commit();
        Intent start = new Intent(context, MainActivity.class).setData(Uri.parse("nsb://journey/1"))
                .putExtra("action", "nsb://tickets");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();

        // The ReactRootView is expected as the first child of the content frame.
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Vy", root.getJSModuleName());
        Bundle options = root.getAppProperties();
        assertEquals("nsb", options.getString("uriPrefix"));
        assertEquals("no", options.getString("language"));
        assertEquals("nsb://journey/1", options.getString("initialUrl"));
        assertFalse(activity.getIntent().hasExtra("action"));
        String emitted = ((ReactApplication) context).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getJSModuleCalls().toString();
        // emitted doubles as the failure message, so a failing run shows every recorded JavaScript
        // module call.
        assertTrue(emitted, emitted.contains("PUSH_RECEIVED") && emitted.contains("nsb://tickets"));
    }
}
