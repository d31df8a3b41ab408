package com.obrodex.nsbmob.app.service.nfc.result;

/**
 * How reading a travel card ended.
 */
public enum NfcResultStatus {
    OK, TAG_LOST, ERROR
}
