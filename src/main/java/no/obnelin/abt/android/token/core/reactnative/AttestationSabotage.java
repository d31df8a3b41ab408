/*
 * Sets the failure mode of an AttestationSabotager from a React Native map: applySabotageConfig
 * logs the requested "type" and calls the matching use method of the superclass.
 */
package no.obnelin.abt.android.token.core.reactnative;

import com.facebook.react.bridge.ReadableMap;

import app.attestation.sabotage.AttestationSabotager;
import attestation.DeviceAttestator;
import config.AttestationOptions;
import device.info.DeviceInfoSource;
import logging.Logger;
import logging.LoggerFactory;

/**
 * The test hook's attestation failures, chosen by the config's "type": "nonce", "jwt",
 * "remoteException", "timeout" (with "mockNetworkDelay" in ms) or "errorCode" (with "errorCode").
 */
class AttestationSabotage extends AttestationSabotager {
    private final Logger log;

    AttestationSabotage(DeviceAttestator attestator, DeviceInfoSource deviceInfoSource, long nonceLifetime, long timeoutMillis, LoggerFactory loggerFactory) {
        super(attestator, deviceInfoSource, nonceLifetime, new int[0], new AttestationOptions(null, timeoutMillis, false));
        // The logger comes from the given factory, named AttestationSabotage.
        this.log = loggerFactory.createLogger("AttestationSabotage");
    }

    void applySabotageConfig(ReadableMap config) {
        String type = config.getString("type");
        log.info("Attestation sabotage " + type);
        if ("nonce".equals(type)) {
            useNonceSabotage();
        } else if ("jwt".equals(type)) {
            useJwtSabotage();
        } else if ("remoteException".equals(type)) {
            useRemoteExceptionSabotage();
        } else if ("timeout".equals(type)) {
            // If mockNetworkDelay is missing, the delay is 0 ms.
            useTimeoutSabotage(config.hasKey("mockNetworkDelay") ? config.getInt("mockNetworkDelay") : 0);
        } else if ("errorCode".equals(type)) {
            useErrorCode(config.getString("errorCode"));
        } else {
            // Any other type, already logged above, is rejected with an exception naming it.
            throw new IllegalArgumentException("Unknown attestation sabotage " + type);
        }
    }
}
