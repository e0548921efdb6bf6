/*
 * Registers and drops current-user change listeners on the shared StateRepository instance; the id
 * returned by add is the handle remove needs later.
 */
package im.getsocial.sdk.avatar.upload;

import im.getsocial.sdk.communities.OnCurrentUserChangedListener;
import im.getsocial.sdk.internal.state.repository.StateRepository;

/**
 * Adds and removes current-user listeners.
 */
public final class CurrentUserListeners {
    public String add(OnCurrentUserChangedListener listener) {
        return StateRepository.getInstance().addUserListener(listener);
    }

    public void remove(String listenerId) {
        StateRepository.getInstance().removeUserListener(listenerId);
    }
}
