/*
 * Stand-in for Play services' Task (com.google.android.gms.tasks, served only by Google's
 * repository), under the obfuscated names the app calls: a finished task with its result or its
 * failure. q() = isSuccessful, m() = getResult, l() = getException, d() = addOnCompleteListener,
 * which calls the listener at once, the task being complete.
 */
package x8;

public final class h_2<T> {

    private final T result;
    private final Exception exception;

    private h_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> h_2<T> forResult(T result) {
        return new h_2<>(result, null);
    }

    public static <T> h_2<T> forException(Exception exception) {
        return new h_2<>(null, exception);
    }

    public boolean q() {
        return exception == null;
    }

    public T m() {
        return result;
    }

    public Exception l() {
        return exception;
    }

    public h_2<T> d(c_2<T> listener) {
        listener.a(this);
        return this;
    }
}
