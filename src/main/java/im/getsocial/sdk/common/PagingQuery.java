package im.getsocial.sdk.common;

/**
 * A query with its page: the limit and the cursor of the page to read (null for the first).
 */
public class PagingQuery<Q> {
    public static final int DEFAULT_LIMIT = 20;

    private final Q query;
    private int limit = DEFAULT_LIMIT;
    private String nextCursor;

    public PagingQuery(Q query) {
        this.query = query;
    }

    public PagingQuery<Q> withLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /** The same query for the page at the cursor. */
    public PagingQuery<Q> next(String cursor) {
        PagingQuery<Q> next = new PagingQuery<>(query);
        next.limit = limit;
        next.nextCursor = cursor;
        return next;
    }

    public Q getQuery() {
        return query;
    }

    public int getLimit() {
        return limit;
    }

    public String getNextCursor() {
        return nextCursor;
    }
}
