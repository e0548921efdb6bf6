package com.renvivel.common.debug;

/**
 * Logged beside a message to record where it was written from; it reports no failure.
 */
public final class NotAnError extends Throwable {
    public NotAnError() {
        super("not an error");
    }
}
