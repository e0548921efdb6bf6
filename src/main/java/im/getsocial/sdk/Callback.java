package im.getsocial.sdk;

/**
 * Receives the result of a successful asynchronous call, on the main thread.
 */
public interface Callback<T> {
    void onSuccess(T result);
}
