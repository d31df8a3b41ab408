/*
 * Runs an NfcHandler on its own background HandlerThread and lets clients in the same process
 * reach this service through LocalBinder. Clients use it to hand over a Messenger and an NFC Tag,
 * and each is passed straight to the handler. The handler exists only after onCreate, so
 * setMessenger, setTag and notifyTagRemoved depend on onCreate having run first. onDestroy quits
 * the looper, which ends the thread.
 */
package com.obrodex.nsbmob.app.service.nfc;

import android.app.Service;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.Process;
import android.util.Log;

public class NodBinderService extends Service {
    private final IBinder binder = new LocalBinder();

    private Tag tag;
    private Looper looper;
    private NfcHandler handler;
    private Messenger messenger;

    public class LocalBinder extends Binder {
        public NodBinderService getService() {
            // Return this instance so clients can call public methods
            return NodBinderService.this;
        }
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
        // Throws NullPointerException if called before onCreate, because handler is assigned
        // there.
        handler.setMessenger(messenger);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("NSB", "onCreate");

        // Work posted to the handler runs on this thread, not on the main thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        handler = new NfcHandler(looper, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("NSB", "onStartCommand");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.d("NSB", "onRebind");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("NSB", "onDestroy");
        looper.quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("NSB", "onBind");

        return binder;
    }

    public void setTag(Tag tag) {

        this.tag = tag;
        handler.setTag(tag);
    }

    public void notifyTagRemoved() {

        // Posts an empty message, which the handler processes later on the background thread.
        handler.sendEmptyMessage(398);
    }
}
