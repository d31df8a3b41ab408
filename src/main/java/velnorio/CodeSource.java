/*
 * Looks up the code valid at a time or the next upcoming one; either lookup may fail to decrypt.
 */
package velnorio;

import no.obnelin.abt.android.common.visual.service.UnableToDecryptVelnoRioException;

public interface CodeSource {
    VelnoRio findCodeAt(long time) throws UnableToDecryptVelnoRioException;

    VelnoRio findNextCode(long time) throws UnableToDecryptVelnoRioException;
}
