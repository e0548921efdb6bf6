package com.renvivel.perfectlib.internal;

import com.renvivel.common.PfCommons;

/**
 * A skip-callback exception without a stack trace.
 * The root cause is only attached in debuggable builds.
 */
public final class SkipCallbackException extends RuntimeException {
    /**
     * Any failure while clearing is swallowed, so construction never fails because of this step.
     */
    private void clearStackTrace() {
        try {
            setStackTrace(new StackTraceElement[]{});
        } catch (Throwable ignore) {
        }
    }

    @SuppressWarnings("WeakerAccess")
    public SkipCallbackException(String message) {
        super(message);
        clearStackTrace();
    }

    @SuppressWarnings("unused")
    public SkipCallbackException(String message, Throwable rootCause) {
        super(message);
        // In non-debuggable builds the cause is dropped, so getCause() returns null there.
        if (PfCommons.isDebuggable()) {
            initCause(rootCause);
        }
        // Cleared after initCause so the exception carries an empty trace in all builds.
        clearStackTrace();
    }
}
