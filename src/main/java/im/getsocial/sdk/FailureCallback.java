package im.getsocial.sdk;

/**
 * Receives the error of a failed asynchronous call, on the main thread.
 */
public interface FailureCallback {
    void onFailure(GetSocialError error);
}
