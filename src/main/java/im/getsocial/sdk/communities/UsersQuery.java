package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

/**
 * Filter of users: by a search term on their display name, or those a user follows.
 */
public final class UsersQuery {
    @Key("query")
    private String searchTerm;
    @Key("followedBy")
    private UserId followedBy;

    private UsersQuery() {
    }

    public static UsersQuery find(String searchTerm) {
        UsersQuery query = new UsersQuery();
        query.searchTerm = searchTerm;
        return query;
    }

    public static UsersQuery followedByUser(UserId userId) {
        UsersQuery query = new UsersQuery();
        query.followedBy = userId;
        return query;
    }
}
