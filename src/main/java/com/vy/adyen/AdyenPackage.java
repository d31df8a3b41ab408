package com.vy.adyen;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.moengage.react.inbox.MoEReactInbox;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The card payment view and the 3-D Secure module, with the messaging inbox module, which no other
 * package registers; one new instance of each for the given context.
 */
public class AdyenPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new Adyen3DSecureManager(reactContext), new MoEReactInbox(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new AdyenCardViewManager(reactContext));
    }
}
