/* Stand-in for React Native's Event (see com.facebook.react.ReactApplication): one event of a view, sent by an EventDispatcher. */
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public abstract class Event<T extends Event> {

    private int surfaceId = -1;

    void init(int surfaceId) {
        this.surfaceId = surfaceId;
    }

    /** The tag of the view that sent the event: -1, as this host gives its views no tags. */
    public final int getViewTag() {
        return -1;
    }

    public abstract String getEventName();

    protected WritableMap getEventData() {
        return null;
    }

    /** Sends the event through the emitter: by default its name and data, for its surface and view. */
    public void dispatchModern(RCTModernEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(surfaceId, getViewTag(), getEventName(), getEventData());
    }
}
