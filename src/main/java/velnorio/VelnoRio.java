/*
 * Holds one decrypted code with its validity window, its type and two flags about what follows it.
 * Ordering compares start times only, so two codes with equal starts compare as equal whatever
 * their data. The next flag, read through isContinuing, says the following entry is active right
 * after this one ends; last marks the final entry.
 */
package velnorio;

public class VelnoRio implements Comparable<VelnoRio> {
    private final byte[] data;
    /**
     * VelnoRioChain's cache treats a time as covered while start <= time < end.
     */
    private final long end;
    private final boolean last;
    private final boolean next;
    private final long start;
    private final int type;

    public VelnoRio(byte[] data, long start, long end, int type, boolean next, boolean last) {
        this.data = data;
        this.start = start;
        this.end = end;
        this.type = type;
        this.next = next;
        this.last = last;
    }

    public int compareStart(VelnoRio velnoRio) {
        return Long.compare(this.start, velnoRio.start);
    }

    public byte[] getData() { return this.data; }

    @Override // java.lang.Comparable
    public int compareTo(VelnoRio velnoRio) { return compareStart(velnoRio); }

    public long getStart() { return this.start; }

    public long getEnd() {
        return this.end;
    }

    public int getType() { return this.type; }

    public boolean isContinuing() {
        return this.next;
    }

    public boolean isLast() { return this.last; }
}
