package com.renvivel.videoconsultsdk.api;

/**
 * Receives the result of a video consultation task, or the error that ended it.
 */
public interface ProgressResultCallback<T> {
    void complete(T result);

    void error(Throwable throwable);
}
