/*
 * Holds one UserId, serialized as "userId", whose friends are queried. ofUser sets it, and the
 * package-private no-arg constructor leaves it null.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

/**
 * <p>
 * Container for friends query details.
 * </p>
 */
public final class FriendsQuery {

    @Key("userId")
    private UserId userId;

    FriendsQuery() {
    }

    public static FriendsQuery ofUser(UserId userId) {
        return new FriendsQuery(userId);
    }

    public final UserId getUserId() {
        return this.userId;
    }

    private FriendsQuery(UserId userId) {
        this.userId = userId;
    }
}
