package im.getsocial.sdk.internal;

import im.getsocial.sdk.GetSocialError;

/**
 * A deferred request: call() sends it and returns its mapped answer.
 */
public interface TaskCallbacks {
    Object call() throws GetSocialError;
}
