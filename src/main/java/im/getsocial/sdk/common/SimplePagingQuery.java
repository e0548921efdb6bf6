/*
 * A PagingQuery whose query is null, so only limit and cursor matter; simple sets the limit on a
 * first-page query.
 */
package im.getsocial.sdk.common;

/**
 * A page without a filter.
 */
public final class SimplePagingQuery extends PagingQuery<Void> {
    private SimplePagingQuery() {
        super(null);
    }

    public static SimplePagingQuery simple(int limit) {
        SimplePagingQuery query = new SimplePagingQuery();
        query.withLimit(limit);
        return query;
    }
}
