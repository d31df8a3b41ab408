/*
 * Registers the token state bridge with React Native: one TokenStateModule bound to the given
 * application context, two view managers for inspection, and no JavaScript modules.
 */
package no.obnelin.abt.android.token.state.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import no.obnelin.abt.android.token.core.reactnative.view.BarcodeInspectionModule;
import no.obnelin.abt.android.token.core.reactnative.view.VisualInspectionModule;

public class TokenStatePackage implements ReactPackage {

    /**
     * Returns an empty list, so this package contributes no JavaScript modules.
     */
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(
                new TokenStateModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Both view managers are created anew on each call, and the list from Arrays.asList is
        // fixed-size.
        return Arrays.asList(new VisualInspectionModule(), new BarcodeInspectionModule());
    }
}
