package com.obrodex.nsbmob.app.service.nfc;

import com.obrodex.nsbmob.app.service.nfc.result.NfcResult;

/**
 * What the NFC reader screen is told while a travel card is read (see NfcMessageHandler).
 */
public interface NfcEventListener {

    /** A status from the reader: a code, a space and a message. */
    void showNodMessage(String codeAndMessage, String forceFinish);

    /** The card's media content was read; it is to be looked up. */
    void loadMediaContent(String mediaContent);

    void onNfcResult(NfcResult result);

    void onNfcReadFailed();
}
