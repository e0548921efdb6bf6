package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.internal.ActivityIdList;
import im.getsocial.sdk.json.serializer.Key;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Defines a query for obtaining users/groups/topics.
 * </p>
 */
public final class FollowQuery {
    /**
     * Holds exactly one id list, chosen by the factory used.
     */
    @Key("ids")
    ActivityIdList ids;

    private FollowQuery() {
    }

    /**
     * <p>
     * Query followed groups by groups Ids.
     * </p>
     *
     * @param groupIds list of group ids
     * @return the {@link FollowQuery}.
     */
    public static FollowQuery groups(List<String> groupIds) {
        return new FollowQuery(ActivityIdList.groupList(groupIds));
    }

    /**
     * Query followed groups by groups Ids.
     *
     * @return the {@link FollowQuery}.
     */
    public static FollowQuery groups(String... groups) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        return groups(Arrays.asList(groups));
    }

    /**
     * Query followed topics by topics ids.
     *
     * @return the {@link FollowQuery}.
     */
    public static FollowQuery topics(String... topics) {
        // The varargs and list overloads go to different ActivityIdList builders, topics and
        // topicList.
        return new FollowQuery(ActivityIdList.topics(topics));
    }

    /**
     * Query followed topics by topics ids.
     *
     * @return the {@link FollowQuery}.
     */
    public static FollowQuery topics(List<String> topicsIds) {
        return new FollowQuery(ActivityIdList.topicList(topicsIds));
    }

    public static FollowQuery users(UserIdList userIds) {
        return new FollowQuery(ActivityIdList.users(userIds));
    }

    private FollowQuery(ActivityIdList ids) {
        this.ids = ids;
    }
}
