/*
 * Wraps one ActivityIdList, serialized under "ids", naming the group, topic or user whose
 * followers are wanted. Both constructors are private, so only the three static factories can set
 * it.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.internal.ActivityIdList;
import im.getsocial.sdk.json.serializer.Key;

/**
 * <p>
 * Container for followers query details.
 * </p>
 */
public final class FollowersQuery {
    @Key("ids")
    ActivityIdList ids;

    private FollowersQuery() {
    }

    private FollowersQuery(ActivityIdList ids) {
        this.ids = ids;
    }

    public static FollowersQuery ofGroup(String groupId) {
        return new FollowersQuery(ActivityIdList.group(groupId));
    }

    public static FollowersQuery ofTopic(String topicId) {
        return new FollowersQuery(ActivityIdList.topic(topicId));
    }

    public static FollowersQuery ofUser(UserId userId) {
        return new FollowersQuery(ActivityIdList.user(userId));
    }
}
