/*
 * Names where an activity is posted, as an ActivityIdList under "ids": a comment on an activity, a
 * topic, or the current user's id list. id and type read back from that list.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.internal.ActivityIdList;
import im.getsocial.sdk.json.serializer.Key;

public class PostActivityTarget {
    @Key("ids")
    ActivityIdList ids;

    PostActivityTarget() {
    }

    PostActivityTarget(ActivityIdList ids) {
        this.ids = ids;
    }

    public static PostActivityTarget comment(String activityId) {
        return new PostActivityTarget(ActivityIdList.activity(activityId));
    }

    /**
     * Unlike the query classes' timeline factories, this targets the current user's id rather than
     * the feed named "timeline".
     */
    public static PostActivityTarget timeline() {
        return new PostActivityTarget(ActivityIdList.user(UserId.currentUser()));
    }

    public static PostActivityTarget topic(String topicId) {
        return new PostActivityTarget(ActivityIdList.topic(topicId));
    }

    public String id() {
        return ids.getId();
    }

    public CommunitiesEntityType type() {
        return ids.getType();
    }
}
