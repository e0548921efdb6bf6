package im.getsocial.sdk.ui.communities.feed.mentions;

import im.getsocial.sdk.communities.User;

/**
 * A user offered for mentioning while "@name" is typed.
 */
public final class MentionSuggestion {
    private final User user;

    public MentionSuggestion(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
