package im.getsocial.sdk.internal;

import im.getsocial.sdk.GetSocialError;

/**
 * A deferred API request: call() sends it and returns its answer.
 */
public interface ApiCall {
    Object call() throws GetSocialError;
}
