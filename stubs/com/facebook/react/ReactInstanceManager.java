/*
 * Stand-in for React Native's ReactInstanceManager (see ReactApplication). The React context is
 * made when the first root view starts, and then holds every native module of the packages; the
 * instance event listeners are told of it. It follows the resumed activity as the current one.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> instanceEventListeners = new CopyOnWriteArrayList<>();
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    /** The running React context, or null before a root view has started one. */
    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    void createReactContextIfNeeded() {
        if (currentReactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                context.registerNativeModule(module);
            }
        }
        currentReactContext = context;
        for (ReactInstanceEventListener listener : instanceEventListeners) {
            listener.onReactContextInitialized(context);
        }
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        instanceEventListeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        instanceEventListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        createReactContextIfNeeded();
        currentReactContext.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        if (currentReactContext != null) {
            currentReactContext.onHostPause(activity);
        }
    }

    public void onHostDestroy() {
        if (currentReactContext != null) {
            currentReactContext.onHostDestroy();
        }
    }
}
