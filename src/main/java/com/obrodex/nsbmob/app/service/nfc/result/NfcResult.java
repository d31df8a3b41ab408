/*
 * Wraps a single NfcResultStatus so that it can travel as a Serializable, for example in a message
 * Bundle.
 */
package com.obrodex.nsbmob.app.service.nfc.result;

import java.io.Serializable;

/**
 * The outcome of reading a travel card.
 */
public class NfcResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final NfcResultStatus status;

    public NfcResult(NfcResultStatus status) {
        this.status = status;
    }

    public NfcResultStatus getStatus() {
        return status;
    }
}
