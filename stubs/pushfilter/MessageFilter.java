/*
 * Stand-in for the marketing-messaging SDK's push filter (no registry serves it): tells whether a
 * push message is the SDK's rather than the app's. The app's own messages carry an "action"; here a
 * message with data and no "action" is taken as the SDK's.
 */
package pushfilter;

import java.util.Map;

public final class MessageFilter {

    private static final MessageFilter instance = new MessageFilter();

    public static MessageFilter getInstance() {
        return instance;
    }

    public boolean isDataMessage(Map<String, String> data) {
        return !data.isEmpty() && !data.containsKey("action");
    }
}
