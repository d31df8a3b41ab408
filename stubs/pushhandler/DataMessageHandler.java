/*
 * Stand-in for the marketing-messaging SDK's push handler (no registry serves it). No messaging
 * server is reached: the push token handed in is kept, and a message handed on is only logged.
 */
package pushhandler;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class DataMessageHandler {

    private static final DataMessageHandler instance = new DataMessageHandler();

    private String pushToken;

    public static DataMessageHandler getInstance() {
        return instance;
    }

    public void passPushToken(Context context, String token) {
        pushToken = token;
    }

    public void handle(Context context, Map<String, String> data) {
        Log.d("PUSH", "Messaging SDK message: " + data);
    }
}
