/*
 * Sends a push URL to the JavaScript side as a PUSH_RECEIVED device event. handlePushUrl asks the
 * application's React Native host for its instance manager and current React context. With a
 * context it emits at once; otherwise it registers a ReactContextCallback that emits when the
 * context is initialized. If the instance manager is null, the URL is not emitted at all.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.obrodex.nsbmob.app.NSBApplication;

import org.jetbrains.annotations.NotNull;

public final class PushEmitter {

    @NotNull
    public static final PushEmitter instance = new PushEmitter();

    private PushEmitter() { }

    // Gives ReactContextCallback access to the private emitter.
    public static final void dispatchPushReceived(PushEmitter instance, String url, ReactContext context) {
        instance.emitPushReceived(url, context);
    }

    private final void emitPushReceived(String url, ReactContext context) {
        Log.d("PushUtil", "Emitting event PUSH_RECEIVED: " + url);
        // The URL string itself is the payload passed to emit.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("PUSH_RECEIVED", url);
    }

    public final void handlePushUrl(@NotNull String url, @NotNull NSBApplication application) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(application, "application");
        ReactNativeHost reactNativeHost = application.getReactNativeHost();
        Intrinsics.checkNotNullExpressionValue(reactNativeHost, "<get-reactNativeHost>(...)");
        ReactInstanceManager instanceManager = reactNativeHost.getReactInstanceManager();
        ReactContext reactContext = instanceManager != null ? instanceManager.getCurrentReactContext() : null;
        if (reactContext == null) {
            // Emit once the React context has been created
            if (instanceManager != null) {
                // Each pending URL gets its own listener, so URLs that arrive before startup are
                // each emitted once the context is initialized.
                instanceManager.addReactInstanceEventListener(new ReactContextCallback(url, instanceManager));
            }
        } else {
            this.emitPushReceived(url, reactContext);
        }
    }

}
