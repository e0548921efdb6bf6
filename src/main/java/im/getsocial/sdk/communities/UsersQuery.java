package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

/**
 * Filter of users by a search term on their display name.
 */
public final class UsersQuery {
    @Key("query")
    private String searchTerm;

    private UsersQuery() {
    }

    public static UsersQuery find(String searchTerm) {
        UsersQuery query = new UsersQuery();
        query.searchTerm = searchTerm;
        return query;
    }
}
