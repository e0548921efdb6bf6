package im.getsocial.sdk.communities;

import java.util.Map;

/**
 * A user suggested as a friend, with the number of friends in common.
 */
public final class SuggestedFriend extends User {
    private final int mutualFriendsCount;

    public SuggestedFriend(String id, String displayName, String avatarUrl, Map<String, String> identities,
                           Map<String, String> publicProperties, boolean verified, int mutualFriendsCount) {
        super(id, displayName, avatarUrl, identities, publicProperties, verified);
        this.mutualFriendsCount = mutualFriendsCount;
    }

    public int getMutualFriendsCount() {
        return mutualFriendsCount;
    }
}
