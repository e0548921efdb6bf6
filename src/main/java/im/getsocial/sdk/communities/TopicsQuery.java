package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

/**
 * Filter of topics: all, or those whose title holds a search term, or those a user follows.
 */
public final class TopicsQuery {
    @Key("query")
    private String searchTerm;
    @Key("followerId")
    private UserId followerId;

    private TopicsQuery() {
    }

    public static TopicsQuery all() {
        return new TopicsQuery();
    }

    public static TopicsQuery find(String searchTerm) {
        TopicsQuery query = new TopicsQuery();
        query.searchTerm = searchTerm;
        return query;
    }

    public TopicsQuery followedBy(UserId userId) {
        followerId = userId;
        return this;
    }
}
