package app.cache;

import java.io.IOException;

import th.W_2;
import th.l_2;

/**
 * Swallows IOExceptions from the delegate and reports each one to onError instead of throwing.
 */
public final class FaultTolerantSink extends l_2 {
    private final Ce.l_2 onError;
    private boolean failed;

    public FaultTolerantSink(W_2 delegate, Ce.l_2 onError) {
        super(delegate);
        this.onError = onError;
    }

    @Override
    public void Q0(th.c_2 source, long byteCount) {
        // After any failure, incoming bytes are consumed and dropped so the caller's buffer still
        // drains.
        if (this.failed) {
            source.skip(byteCount);
            return;
        }
        try {
            // the super call can throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            super.Q0(source, byteCount);
        } catch (IOException e) {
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
            // A failed flush or close also makes later writes be dropped.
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
