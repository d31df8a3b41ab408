package entries;

/**
 * One time-based code as received: its stored bytes, its type and when it is shown, start
 * inclusive and end exclusive.
 */
public class CodeEntry implements Comparable<CodeEntry> {
    private final byte[] data;
    private final long start;
    private final long end;
    private final int type;

    public CodeEntry(byte[] data, long start, long end, int type) {
        this.data = data;
        this.start = start;
        this.end = end;
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getType() {
        return type;
    }

    public boolean isActiveAt(long time) {
        return start <= time && time < end;
    }

    @Override
    public int compareTo(CodeEntry other) {
        return Long.compare(start, other.start);
    }
}
