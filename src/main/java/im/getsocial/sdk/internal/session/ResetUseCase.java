package im.getsocial.sdk.internal.session;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.internal.GetSocialClient;
import im.getsocial.sdk.internal.state.repository.StateRepository;

/**
 * Resets: the whole SDK (forgets the user, needs a new init), or only the user (a new anonymous
 * user for this device).
 */
public final class ResetUseCase {
    public void resetSdk(CompletionCallback onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            StateRepository.getInstance().reset();
            return Boolean.TRUE;
        }, onSuccess, onFailure);
    }

    public void resetUser(CompletionCallback onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            StateRepository.getInstance().setCurrentUser(null);
            im.getsocial.sdk.communities.CurrentUser user = SessionCalls.anonymous();
            SessionCalls.userChanged(user);
            return user;
        }, onSuccess, onFailure);
    }
}
