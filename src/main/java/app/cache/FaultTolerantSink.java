/*
 * Wraps an okio Sink so that an IOException from write, flush or close is passed to the onError
 * callback instead of thrown.
 */
package app.cache;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class FaultTolerantSink extends ForwardingSink {
    private final Function1 onError;
    /**
     * Set by the first failure of any operation; only write checks it.
     */
    private boolean failed;

    public FaultTolerantSink(Sink delegate, Function1 onError) {
        super(delegate);
        this.onError = onError;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // After a failure, writes skip byteCount bytes of the source buffer. Callers see the data
        // consumed, but it never reaches the delegate.
        if (this.failed) {
            source.skip(byteCount);
            return;
        }
        try {
            // the super call can throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            super.write(source, byteCount);
        } catch (IOException e) {
            // Only the first failing write reaches onError, because later writes return early.
            // Flush and close still forward to the delegate and can report again.
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public void flush() {
        try {
            // the super call can throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public void close() {
        try {
            // the super call can throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            this.failed = true;
            this.onError.invoke(e);
        }
    }
}
