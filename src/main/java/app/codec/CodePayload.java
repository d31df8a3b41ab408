/*
 * Holds the code to show in one of two forms. Each form is set and tested on its own, so both, one
 * or neither may be present. Equality compares pixel codes by their pixels and image codes by
 * their bytes.
 */
package app.codec;

import android.graphics.Bitmap;

import java.util.Objects;

/** The code to show: a pixel code (version one), an image code (version two), or neither. */
public class CodePayload {
    private Bitmap versionOne;
    private BinaryCodePayload versionTwo;

    public void setVersionOne(Bitmap versionOne) {
        this.versionOne = versionOne;
    }

    public void setVersionTwo(BinaryCodePayload versionTwo) {
        this.versionTwo = versionTwo;
    }

    public boolean isVersionOne() {
        return versionOne != null;
    }

    public boolean isVersionTwo() {
        return versionTwo != null;
    }

    public Bitmap getVersionOne() {
        return versionOne;
    }

    public BinaryCodePayload getVersionTwo() {
        return versionTwo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CodePayload)) {
            return false;
        }
        CodePayload other = (CodePayload) o;
        // Bitmap.sameAs compares size, configuration and pixels and gives false for null, so a
        // pixel code on only one side makes the payloads unequal.
        return (versionOne == null ? other.versionOne == null : versionOne.sameAs(other.versionOne)) && Objects.equals(versionTwo, other.versionTwo);
    }

    @Override
    public int hashCode() {
        // Only versionTwo is hashed; equal payloads always have equal versionTwo, so they still
        // get equal hashes.
        return Objects.hash(versionTwo);
    }
}
