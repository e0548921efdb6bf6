/*
 * Requires an initialised SDK, authenticates the identity through GetSocialClient.execute and,
 * only after the server answers, replaces the current user and notifies user listeners; if the
 * request fails, the previous user stays current.
 */
package im.getsocial.sdk.internal.session;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Switches to the user that owns the identity.
 */
public final class SwitchUserUseCase {
    public void execute(Identity identity, CompletionCallback onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            CurrentUser user = SessionCalls.authenticate(identity);
            SessionCalls.userChanged(user);
            return user;
        }, onSuccess, onFailure);
    }
}
