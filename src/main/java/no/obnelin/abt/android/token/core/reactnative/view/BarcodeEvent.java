/*
 * Defines a React Native view event that carries only the name given to its constructor and an
 * empty payload. The listeners in this package create one per callback and dispatch it;
 * dispatchModern then passes it to the modern emitter.
 */
package no.obnelin.abt.android.token.core.reactnative.view;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTModernEventEmitter;

public class BarcodeEvent extends Event<BarcodeEvent> {

    private final String eventName;

    public BarcodeEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void dispatchModern(@NonNull RCTModernEventEmitter rctModernEventEmitter) {
        // A new empty map is sent here, separate from the one getEventData builds, so JavaScript
        // receives only the event name and the view tag.
        rctModernEventEmitter.receiveEvent(-1, getViewTag(), getEventName(), Arguments.createMap());
    }

    @Override
    protected WritableMap getEventData() {
        return Arguments.createMap();
    }

    @Override
    public String getEventName() {
        return eventName;
    }

}
