package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

/**
 * This query can be used to specify tags to suggest.
 */
public class TagsQuery {
    @Key("target")
    private PostActivityTarget target;

    @Key("query")
    private String searchTerm;

    /**
     * This leaves both the search term and the target null.
     */
    TagsQuery() {
    }

    /**
     * @param searchTerm - prefix search term for the tags
     * @return Query object, you can chain other methods to further configure this query
     */
    public static TagsQuery find(String searchTerm) {
        // The search term is used as a prefix. The target stays null until inTarget is called.
        return new TagsQuery(searchTerm);
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public PostActivityTarget getTarget() {
        return target;
    }

    /**
     * @param target - the target to filter by
     * @return Query object, you can chain other methods to further configure this query
     */
    public TagsQuery inTarget(PostActivityTarget target) {
        // Each call replaces the previous target, and null removes the filter. The same instance
        // is returned for chaining.
        this.target = target;
        return this;
    }

    private TagsQuery(String searchTerm) {
        this.searchTerm = searchTerm;
    }
}
