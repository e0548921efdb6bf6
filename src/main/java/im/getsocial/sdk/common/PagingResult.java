package im.getsocial.sdk.common;

import java.util.List;

/**
 * One page of results and the cursor of the next page; the last page has an empty cursor.
 */
public class PagingResult<T> {
    private final List<T> entries;
    private final String nextCursor;

    public PagingResult(List<T> entries, String nextCursor) {
        this.entries = entries;
        this.nextCursor = nextCursor;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String nextCursor() {
        return nextCursor;
    }

    public boolean isLastPage() {
        return nextCursor == null || nextCursor.isEmpty();
    }
}
