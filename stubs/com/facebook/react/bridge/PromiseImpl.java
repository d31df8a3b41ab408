/*
 * Stand-in for React Native's PromiseImpl (see com.facebook.react.ReactApplication). With no
 * JavaScript to answer, it keeps the outcome for its caller to read: the first resolve or reject
 * settles it, and later ones are ignored.
 */
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {

    private boolean settled;
    private boolean rejected;
    private Object value;
    private String code;
    private String message;
    private Throwable throwable;
    private WritableMap userInfo;

    @Override
    public synchronized void resolve(Object value) {
        if (!settled) {
            settled = true;
            this.value = value;
        }
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null, null);
    }

    @Override
    public void reject(Throwable throwable) {
        reject(null, throwable.getMessage(), throwable, null);
    }

    @Override
    public synchronized void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        if (!settled) {
            settled = true;
            rejected = true;
            this.code = code;
            this.message = message;
            this.throwable = throwable;
            this.userInfo = userInfo;
        }
    }

    public synchronized boolean isSettled() {
        return settled;
    }

    /** True once rejected; false while pending or when resolved. */
    public synchronized boolean isRejected() {
        return rejected;
    }

    public synchronized Object getValue() {
        return value;
    }

    public synchronized String getCode() {
        return code;
    }

    public synchronized String getMessage() {
        return message;
    }

    public synchronized Throwable getThrowable() {
        return throwable;
    }

    public synchronized WritableMap getUserInfo() {
        return userInfo;
    }
}
