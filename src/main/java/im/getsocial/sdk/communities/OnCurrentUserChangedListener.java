package im.getsocial.sdk.communities;

/**
 * Told when the current user changes (init, switch, reset, update).
 */
public interface OnCurrentUserChangedListener {
    void onUserChanged(CurrentUser newUser);
}
