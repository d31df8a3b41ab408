/*
 * Stands in for a local attestation step whose attest always fails with a Play services
 * ApiException carrying a chosen status code. The code is set either directly or by looking up a
 * name in a fixed name-to-number table. It should be set before attest runs, because until then
 * the int field holds 0. AttestationSabotager selects this mode through useErrorCode.
 */
package app.attestation.sabotage;

import config.AttestationOptions;

import device.info.DeviceInfoSource;

import attestation.BaseAttestator;

import attestation.DeviceAttestator;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class ApiExceptionSabotage extends BaseAttestator implements DeviceAttestator {
    private static final String TAG = "Rg.a";

    /**
     * Built once in the static block and shared by all instances. Lookups use the exact,
     * case-sensitive name, so "NetworkError" gives -3 while "networkerror" gives null.
     */
    public static final Map<String, Integer> statusCodes;

    static {
        Map<String, Integer> map = new HashMap<>();
        map.put("ApiNotAvailable", -1);
        map.put("CannotBindToService", -9);
        map.put("InternalError", -100);
        map.put("PlayServicesNotFound", -6);
        map.put("PlayStoreVersionOutdated", -14);
        map.put("AppNotInstalled", -5);
        map.put("ClientTransientError", -17);
        map.put("PlayServicesVersionOutdated", -15);
        map.put("TooManyRequests", -8);
        map.put("AppUidMismatch", -7);
        map.put("CloudProjectNumberIsInvalid", -16);
        map.put("NetworkError", -3);
        map.put("PlayStoreAccountNotFound", -4);
        map.put("GoogleServerUnavailable", -12);
        map.put("Nonce", -10);
        map.put("PlayStoreNotFound", -2);
        statusCodes = map;
    }

    /**
     * Read on each attest call, and stays 0 until setCode or setCodeByName runs.
     */
    private int code;

    public ApiExceptionSabotage(DeviceInfoSource deviceInfoSource, long nonceLifetime, int[] certificateHashes, AttestationOptions attestationOptions) {
        super(deviceInfoSource, nonceLifetime, certificateHashes, attestationOptions);
    }

    @Override
    protected String attest(byte[] nonce, String packageName, long requestTimestamp) throws ApiException {
        Log.i(TAG, "Performing local attestation sabotage by throwing ApiException code " + code);

        // attest never returns a string: every call ends by throwing an ApiException built from a
        // Status with the current code.
        Status status = new Status(code);

        throw new ApiException(status);
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * An unknown name throws RuntimeException before setCode runs, so the previous code stays in
     * place.
     */
    public void setCodeByName(String name) {
        Integer code = statusCodes.get(name);

        if (code == null) {
            throw new RuntimeException("Missing code for " + name);
        }

        setCode(code);
    }
}
