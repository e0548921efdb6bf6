package im.getsocial.sdk.avatar.upload;

import im.getsocial.sdk.communities.OnCurrentUserChangedListener;
import im.getsocial.sdk.internal.state.repository.StateRepository;

/**
 * Adds and removes current-user listeners.
 */
public final class KSZKMmRWhZ {
    public String getsocial(OnCurrentUserChangedListener listener) {
        return StateRepository.getInstance().addUserListener(listener);
    }

    public void getsocial(String listenerId) {
        StateRepository.getInstance().removeUserListener(listenerId);
    }
}
