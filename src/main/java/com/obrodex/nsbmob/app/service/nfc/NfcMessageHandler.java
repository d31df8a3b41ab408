/*
 * Picks the listener method by the message's what code and reads its payload from the message's
 * data Bundle under a fixed key. Because the handler is bound to the main looper, the listener is
 * always called on the main thread, whichever thread sent the message.
 */
package com.obrodex.nsbmob.app.service.nfc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obrodex.nsbmob.app.service.nfc.result.NfcResult;

/**
 * Runs on the main thread and hands the messages that NfcHandler sends from its background looper
 * on to the screen's NfcEventListener.
 */
public class NfcMessageHandler extends Handler {

    private final NfcEventListener listener;

    public NfcMessageHandler(NfcEventListener listener) {
        // The main looper is chosen explicitly, so the handler can be built on a thread that has
        // no looper of its own.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case NfcHandler.MSG_NOD_MESSAGE:
                listener.showNodMessage(msg.getData().getString("message"), msg.getData().getString("forceFinish"));
                break;
            case NfcHandler.MSG_MEDIA_CONTENT:
                listener.loadMediaContent(msg.getData().getString("mediaContent"));
                break;
            case NfcHandler.MSG_RESULT:
                // The result arrives as a Serializable and is cast; a missing key gives the
                // listener null.
                listener.onNfcResult((NfcResult) msg.getData().getSerializable("result"));
                break;
            case NfcHandler.MSG_READ_FAILED:
                listener.onNfcReadFailed();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
