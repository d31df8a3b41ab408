/*
 * Stand-in for React Native's TurboReactPackage (see ReactApplication): a package that makes its
 * native modules by name, one for each module info that its provider gives.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import A5.a_2;

public abstract class TurboReactPackage implements ReactPackage {

    /** The module of the given name, or null when this package has none of that name. */
    public abstract NativeModule getModule(String name, ReactApplicationContext reactContext);

    public abstract a_2 getReactModuleInfoProvider();

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (ReactModuleInfo info : getReactModuleInfoProvider().a().values()) {
            NativeModule module = getModule(info.name(), reactContext);
            if (module != null) {
                modules.add(module);
            }
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
