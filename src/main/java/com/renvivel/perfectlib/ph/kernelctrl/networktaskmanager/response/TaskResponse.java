package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response;

/**
 * A parsed answer of the SDK's content server: its result part.
 */
public class TaskResponse<T> {

    private final T result;

    public TaskResponse(T result) {
        this.result = result;
    }

    public final T getResult() {
        return result;
    }

    /** The result part, under the name the payload readers use. */
    public final T getPayload() {
        return result;
    }
}
