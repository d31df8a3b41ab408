/*
 * Listener that holds a push URL until the React context exists. It then emits the URL through
 * PushEmitter and unregisters itself from the instance manager it was registered with.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

import org.jetbrains.annotations.NotNull;

public final class ReactContextCallback implements ReactInstanceEventListener {

    final String url;

    /**
     * Kept so the listener can remove itself after the first initialization.
     */
    final ReactInstanceManager instanceManager;

    ReactContextCallback(String defaultBlank, ReactInstanceManager instanceManager) {
        this.url = defaultBlank;
        this.instanceManager = instanceManager;
    }

    @Override
    public void onReactContextInitialized(@NotNull ReactContext reactContext) {
        Intrinsics.checkNotNullParameter(reactContext, "reactContext");
        PushEmitter.dispatchPushReceived(PushEmitter.instance, this.url, reactContext);
        // Removing the listener after emitting stops later context initializations from sending
        // the same URL again.
        this.instanceManager.removeReactInstanceEventListener(this);
    }

}
