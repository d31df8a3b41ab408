/*
 * Serves as React Native's application: getReactNativeHost always returns the single
 * ReactNativeHost made with this Application. React Native takes the native modules and view
 * managers from the packages that host's getPackages lists.
 */
package no.nsb.app;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The application as React Native's host: one {@link ReactNativeHost} whose packages hold every
 * native module and view manager of the app.
 */
public class NSBReactNativeApplication extends Application implements ReactApplication {

    /**
     * Made along with the application object, so every screen, such as ReactNativeBaseActivity
     * through its getReactInstanceManager, shares its instance manager.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // Each call builds a new list holding the time, token-state and app packages below.
            List<ReactPackage> packages = new ArrayList<>();
            packages.add(new no.obnelin.abt.client.sdk.time.bridge.TimePackage());
            packages.add(new no.obnelin.abt.android.token.state.reactnative.TokenStatePackage());
            packages.add(new com.moengage.react.geofence.MoengageGeofencePackage());
            packages.add(new com.obrodex.nsbmob.app.reactnative.NSBReactPackage());
            packages.add(new com.vy.MainPackage());
            packages.add(new com.vy.adyen.AdyenPackage());
            return packages;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
