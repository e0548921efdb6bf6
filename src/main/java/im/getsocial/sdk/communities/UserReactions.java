package im.getsocial.sdk.communities;

import java.util.Set;

/**
 * A user and the reactions they gave an activity.
 */
public final class UserReactions {
    private final User user;
    private final Set<String> reactions;

    public UserReactions(User user, Set<String> reactions) {
        this.user = user;
        this.reactions = reactions;
    }

    public User getUser() {
        return user;
    }

    public Set<String> getReactions() {
        return reactions;
    }
}
