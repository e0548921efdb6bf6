package im.getsocial.sdk.a.a.e;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Switches to the user that owns the identity.
 */
public final class zoToeBNOjF {
    public void getsocial(Identity identity, CompletionCallback onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            CurrentUser user = im.getsocial.sdk.internal.j.b.SessionCalls.authenticate(identity);
            im.getsocial.sdk.internal.j.b.SessionCalls.userChanged(user);
            return user;
        }, onSuccess, onFailure);
    }
}
