/*
 * Stand-in for MoEngage's React Native inbox bridge, which no registry serves. MoEngage's inbox is
 * filled by its campaign servers, which can't be had: this inbox stays empty, so every fetch
 * answers no messages and an unclicked count of 0.
 */
package inboxbridge;

import android.content.Context;

import com.facebook.react.bridge.Promise;

public class InboxBridgeHandler {

    public InboxBridgeHandler(Context context) {
    }

    public String getModuleName() {
        return "MoEReactInbox";
    }

    public void fetchAllMessages(String payload, Promise promise) {
        promise.resolve("{\"messages\":[]}");
    }

    public void trackMessageClicked(String payload) {
    }

    public void deleteMessage(String payload) {
    }

    public void getUnClickedCount(String payload, Promise promise) {
        promise.resolve("{\"unClickedCount\":0}");
    }
}
