package im.getsocial.sdk.avatar.upload;

import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.internal.state.repository.StateRepository;

/**
 * Gives the current user; null before the SDK is initialised.
 */
public final class CurrentUserProvider {
    public CurrentUser getCurrentUser() {
        return StateRepository.getInstance().getCurrentUser();
    }
}
