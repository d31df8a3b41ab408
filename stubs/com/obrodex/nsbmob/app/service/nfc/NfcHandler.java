/*
 * Stand-in for the travel card reader: the chip's own protocol (a device) is not rebuilt. The
 * card's media content stands as its chip id, read from the tag handed in; the reply goes to the
 * screen's Messenger as the messages NfcMessageHandler takes.
 */
package com.obrodex.nsbmob.app.service.nfc;

import android.content.Context;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.obrodex.nsbmob.app.service.nfc.result.NfcResult;
import com.obrodex.nsbmob.app.service.nfc.result.NfcResultStatus;

public class NfcHandler extends Handler {

    public static final int MSG_NOD_MESSAGE = 1;
    public static final int MSG_MEDIA_CONTENT = 2;
    public static final int MSG_RESULT = 3;
    public static final int MSG_READ_FAILED = 4;
    /** Sent by NodBinderService: the tag handed in is to be read. */
    static final int MSG_READ_TAG = 398;

    private Messenger messenger;
    private Tag tag;

    public NfcHandler(Looper looper, Context context) {
        super(looper);
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_READ_TAG) {
            super.handleMessage(msg);
            return;
        }
        if (tag == null || tag.getId() == null || tag.getId().length == 0) {
            reply(MSG_READ_FAILED, new Bundle());
            return;
        }
        StringBuilder chipId = new StringBuilder();
        for (byte b : tag.getId()) {
            chipId.append(String.format("%02x", b));
        }
        Bundle result = new Bundle();
        result.putSerializable("result", new NfcResult(NfcResultStatus.OK));
        reply(MSG_RESULT, result);
        Bundle content = new Bundle();
        content.putString("mediaContent", chipId.toString());
        reply(MSG_MEDIA_CONTENT, content);
    }

    private void reply(int what, Bundle data) {
        Message message = Message.obtain(null, what);
        message.setData(data);
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            Log.e("NSB", "The reader screen is gone", e);
        }
    }
}
