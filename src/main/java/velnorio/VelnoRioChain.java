/*
 * Serves codes from a list of stored entries, each decrypted when it is first requested. The list
 * is sorted once, in place, at construction, so the caller's list is reordered as well. Lookups
 * check the cache of decrypted codes first and then scan the entries. preload decrypts the
 * earliest entries ahead of time. Every decrypted code records whether the next entry is active
 * just after it ends, and whether it is the final entry.
 */
package velnorio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import entries.CodeEntry;
import no.obnelin.abt.android.common.visual.service.UnableToDecryptVelnoRioException;

public class VelnoRioChain implements CodeSource {
    // Decrypted codes, kept sorted by start time.
    private final List<VelnoRio> cache = new ArrayList<>();
    private final List<CodeEntry> entries;
    private final Decryptor decryptor;

    public VelnoRioChain(List<CodeEntry> entries, Decryptor decryptor) {
        this.entries = entries;
        this.decryptor = decryptor;
        Collections.sort(entries);
    }

    @Override
    public VelnoRio findNextCode(long time) throws UnableToDecryptVelnoRioException {
        CodeEntry nextEntry = null;
        for (int i = 0; i < this.entries.size(); i++) {
            CodeEntry codeEntry = this.entries.get(i);
            // Keeps the entry with the smallest start at or after time; an entry starting exactly
            // at time also counts.
            if (codeEntry.getStart() >= time && (nextEntry == null || nextEntry.getStart() > codeEntry.getStart())) {
                nextEntry = codeEntry;
            }
        }
        if (nextEntry != null) {
            // Going through findCodeAt means the result is decrypted and cached the same way as
            // any direct lookup.
            return findCodeAt(nextEntry.getStart());
        }
        return null;
    }

    @Override
    public VelnoRio findCodeAt(long time) throws UnableToDecryptVelnoRioException {
        for (VelnoRio velnoRio : this.cache) {
            if (velnoRio.getStart() <= time && time < velnoRio.getEnd()) {
                return velnoRio;
            }
        }
        for (int i = 0; i < this.entries.size(); i++) {
            CodeEntry codeEntry = this.entries.get(i);
            // The first entry in sorted order that reports itself active wins; later overlapping
            // entries are not considered.
            if (codeEntry.isActiveAt(time)) {
                byte[] decrypted = this.decryptor.decrypt(codeEntry.getData());
                boolean isLast = i + 1 == this.entries.size();
                // The following entry continues this one if it is active right after this one ends.
                boolean nextActive = !isLast && this.entries.get(i + 1).isActiveAt(codeEntry.getEnd() + 1L);
                VelnoRio decodedCode = new VelnoRio(decrypted, codeEntry.getStart(), codeEntry.getEnd(), codeEntry.getType(), nextActive, isLast);
                this.cache.add(decodedCode);
                // Re-sorting after each add keeps the cache ordered by start, so the scan above
                // returns the earliest covering code.
                Collections.sort(this.cache);
                return decodedCode;
            }
        }
        return null;
    }

    public int preload(int maxCount, long time) throws UnableToDecryptVelnoRioException {
        // Decrypts entries from the front of the sorted list, at most maxCount of them, and stops
        // at the first one starting after time; with maxCount 3, starts 0, 10, 20, 30 and time 15,
        // it decrypts the first two.
        for (int index = 0; index < this.entries.size() && index < maxCount; index++) {
            CodeEntry codeEntry = this.entries.get(index);
            if (codeEntry.getStart() > time) {
                break;
            }
            byte[] decrypted = this.decryptor.decrypt(codeEntry.getData());
            int nextIndex = index + 1;
            boolean isLast = nextIndex == this.entries.size();
            this.cache.add(new VelnoRio(decrypted, codeEntry.getStart(), codeEntry.getEnd(), codeEntry.getType(), !isLast && this.entries.get(nextIndex).isActiveAt(codeEntry.getEnd() + 1L), isLast));
        }
        Collections.sort(this.cache);
        // The count covers everything in the cache, including codes cached by earlier lookups or
        // preloads.
        return this.cache.size();
    }
}
