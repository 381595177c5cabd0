/*
 * Checked exception that carries an integer code along with the usual message and cause, and is
 * passed to ScanIdentifyListener.onFailed. The constructors mirror those of Exception, with and
 * without a code, and those without a code store 0.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

/**
 * 识别异常
 */
public class RunException extends Exception {
    private final int mCode;

    public RunException() {
        mCode = 0;
    }

    public RunException(String message) {
        super(message);
        mCode = 0;
    }

    public RunException(String message, int code) {
        super(message);
        mCode = code;
    }

    /**
     * Sets only the code, so getMessage() and getCause() return null.
     */
    public RunException(int mCode) {
        this.mCode = mCode;
    }

    public RunException(Throwable cause) {
        super(cause);
        mCode = 0;
    }

    public RunException(Throwable cause, int code) {
        super(cause);
        mCode = code;
    }

    public RunException(String message, Throwable cause) {
        super(message, cause);
        mCode = 0;
    }

    public RunException(String message, Throwable cause, int code) {
        super(message, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
