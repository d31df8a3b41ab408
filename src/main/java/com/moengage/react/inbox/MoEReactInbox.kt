package com.moengage.react.inbox

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import inboxbridge.InboxBridgeHandler

import org.json.JSONException

/**
 * MoEReactInbox is the bridge between React and Android SDK for the InboxAPI.
 *
 */
class MoEReactInbox(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Built with the application context rather than the React context passed in.
     */
    private val bridgeHandler: InboxBridgeHandler =
        InboxBridgeHandler(reactContext.applicationContext)

    /**
     * JavaScript finds this module by the name the handler returns, not by this class name.
     */
    override fun getName(): String {
        return bridgeHandler.getModuleName()
    }

    /**
     * This method is bridge method to call inbox api to get inbox message
     */
    @ReactMethod
    fun fetchAllMessages(payload: String, promise: Promise) {
        // The handler resolves or rejects the promise; this method only forwards the call.
        bridgeHandler.fetchAllMessages(payload, promise)
    }

    /**
     * This method is bridge method to the track inbox messages are clicked
     */
    @ReactMethod
    fun trackMessageClicked(payload: String) {
        // No promise is taken, so JavaScript gets no result or error back from this call.
        bridgeHandler.trackMessageClicked(payload)
    }

    /**
     * This method is bridge method to the delete message
     */
    @ReactMethod
    fun deleteMessage(payload: String) {
        bridgeHandler.deleteMessage(payload)
    }

    /**
     * This method is bridge method to get the unclicked message count
     */
    @ReactMethod
    @Throws(JSONException::class)
    fun getUnClickedCount(payload: String, promise: Promise) {
        bridgeHandler.getUnClickedCount(payload, promise)
    }
}
