/*
 * Builds announcement queries whose only state is the ActivityIdList under the "ids" key. Each
 * factory picks one target: a user's feed, a topic, or the feed named "timeline".
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.internal.ActivityIdList;
import im.getsocial.sdk.json.serializer.Key;

/**
 * <p>
 * Defines query for obtaining announcements.
 * </p>
 *
 * @see GetSocialActivity
 */
public class AnnouncementsQuery {

    @Key("ids")
    ActivityIdList ids;

    /**
     * Leaves ids null, and none of the factories use it.
     */
    private AnnouncementsQuery() {
    }

    AnnouncementsQuery(ActivityIdList ids) {
        this.ids = ids;
    }

    public static AnnouncementsQuery forFeedOf(UserId userId) {
        return new AnnouncementsQuery(ActivityIdList.user(userId));
    }

    public static AnnouncementsQuery inTopic(String topic) {
        return new AnnouncementsQuery(ActivityIdList.topic(topic));
    }

    public static AnnouncementsQuery timeline() {
        return new AnnouncementsQuery(ActivityIdList.feed("timeline"));
    }
}
