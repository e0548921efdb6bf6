package im.getsocial.sdk;

/**
 * Told when an asynchronous call without a result succeeded, on the main thread.
 */
public interface CompletionCallback {
    void onSuccess();
}
