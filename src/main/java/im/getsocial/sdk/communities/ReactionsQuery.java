package im.getsocial.sdk.communities;

import im.getsocial.sdk.communities.internal.ActivityIdList;
import im.getsocial.sdk.json.serializer.Key;

/**
 * This query can be used to specify to find reactions on an activity.
 */
public class ReactionsQuery {
    @Key("ids")
    ActivityIdList activityIds;

    @Key("reaction")
    private String reaction;

    /**
     * This leaves the activity ids and the reaction null.
     */
    ReactionsQuery() {
    }

    public static ReactionsQuery forActivity(String id) {
        // A query always starts with exactly one activity id.
        return new ReactionsQuery(ActivityIdList.create(id));
    }

    /**
     * Optional. Returns only users who reacted with the provided reaction on the
     * activities specified by the filters.
     * @param reaction - Reaction to filter collected users by.
     * @return Query object, you can chain other methods to further configure this query
     */
    public ReactionsQuery filterByReaction(String reaction) {
        // Each call replaces the previous filter, and null removes it. The same instance is
        // returned for chaining.
        this.reaction = reaction;
        return this;
    }

    public String getReaction() {
        return reaction;
    }

    private ReactionsQuery(ActivityIdList activityIds) {
        this.activityIds = activityIds;
    }
}
