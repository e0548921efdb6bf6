package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.internal.ActivityIdList;
import im.getsocial.sdk.json.serializer.Key;

/**
 * <p>
 * Defines a query for obtaining activities.
 * </p>
 */
public class ActivitiesQuery {
    /**
     * Author and tag are optional filters; both stay null unless set.
     */
    @Key("author")
    UserId author;

    @Key("tag")
    String tag;

    @Key("ids")
    ActivityIdList ids;

    /**
     * Leaves ids null; every public factory goes through the ids constructor instead.
     */
    private ActivitiesQuery() {
    }

    public static ActivitiesQuery activitiesInTopic(String topicId) {
        return new ActivitiesQuery(ActivityIdList.topic(topicId));
    }

    public static ActivitiesQuery commentsToActivity(String activityId) {
        return new ActivitiesQuery(ActivityIdList.activity(activityId));
    }

    /**
     * <p>
     * Query activities from everywhere.
     * </p>
     *
     * @return the {@link ActivitiesQuery}.
     */
    public static ActivitiesQuery everywhere() {
        return new ActivitiesQuery(ActivityIdList.everywhere());
    }

    public static ActivitiesQuery feedOf(UserId feedId) {
        return new ActivitiesQuery(ActivityIdList.user(feedId));
    }

    public static ActivitiesQuery inAllTopics() {
        // Passes an empty topic array, not a single topic id.
        return new ActivitiesQuery(ActivityIdList.topics(new String[0]));
    }

    public static ActivitiesQuery timeline() {
        // Uses the named feed "timeline", not a user feed.
        return new ActivitiesQuery(ActivityIdList.feed("timeline"));
    }

    /**
     * <p>
     * Filter all activities from this author.
     * </p>
     *
     * @param author author using user id
     * @return self
     */
    public ActivitiesQuery byUser(UserId author) {
        // Replaces any earlier author; repeated calls keep only the last value.
        this.author = author;
        return this;
    }

    /**
     * <p>
     * Filter all activities with this tag.
     * </p>
     *
     * @param tag to query
     * @return self
     */
    public ActivitiesQuery withTag(String tag) {
        // Replaces any earlier tag; only one tag is held.
        this.tag = tag;
        return this;
    }

    private ActivitiesQuery(ActivityIdList ids) {
        this.ids = ids;
    }
}
