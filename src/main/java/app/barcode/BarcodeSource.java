/*
 * Supplies each next barcode payload; callers treat a null result as exhaustion and any thrown
 * exception as an error.
 */
package app.barcode;

import no.obnelin.abt.android.token.exception.UnableToIncludeCertificateException;
import no.obnelin.abt.android.token.exception.UnableToPerformCryptoOperationException;

public interface BarcodeSource {

    byte[] nextPayload() throws UnableToIncludeCertificateException, UnableToPerformCryptoOperationException;

}
