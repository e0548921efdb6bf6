package im.getsocial.sdk.communities;

/**
 * <p>
 * This class defines different kinds of communities search queries.
 * </p>
 *
 * @see Group
 */
public final class GroupsQuery {

    /**
     * Each factory sets exactly one of these three fields; the other two stay null.
     */
    private UserId followedBy;

    private UserId member;

    private String searchTerm;

    /**
     * Private, so queries come only from the static factories.
     */
    private GroupsQuery() {
    }

    /**
     * <p>
     * Find all groups.
     * </p>
     *
     * @return the query.
     */
    public static GroupsQuery all() {
        // Delegates to find, so followedBy and member remain null.
        return find("");
    }

    /**
     * <p>
     * Find all groups matching the search term.
     * </p>
     *
     * @param searchTerm the query.
     * @return the {@link GroupsQuery} instance.
     */
    public static GroupsQuery find(String searchTerm) {
        GroupsQuery query = new GroupsQuery();
        query.searchTerm = searchTerm;
        return query;
    }

    /**
     * <p>
     * Get all followed groups by a certain user.
     * </p>
     *
     * @param followedBy the user who follows the groups.
     * @return the {@link GroupsQuery} instance.
     */
    public static GroupsQuery followedByUser(UserId followedBy) {
        GroupsQuery query = new GroupsQuery();
        query.followedBy = followedBy;
        return query;
    }

    /**
     * <p>
     * Get all groups of a certain user.
     * </p>
     *
     * @param member the user who is a member of the groups.
     * @return the {@link GroupsQuery} instance.
     */
    public static GroupsQuery withMember(UserId member) {
        GroupsQuery query = new GroupsQuery();
        query.member = member;
        return query;
    }

    /**
     * Package-private accessors; only the search term has a public getter.
     */
    final UserId member() {
        return this.member;
    }

    /**
     * <p>
     * Returns the search term that the query is based on.
     * </p>
     *
     * @return The search term that the query is based on.
     */
    public final String getSearchTerm() {
        return this.searchTerm;
    }

    final UserId followedBy() {
        return this.followedBy;
    }
}
