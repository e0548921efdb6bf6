package im.getsocial.sdk.communities;

import java.util.Arrays;
import java.util.List;

/**
 * This query can be used to specify the set of groups to be removed
 */
public class RemoveGroupsQuery {

    private final List<String> groupIds;

    private RemoveGroupsQuery(List<String> groupIds) {
        // The list is stored as given, with no copy or null check.
        this.groupIds = groupIds;
    }

    /**
     * @param groupIds - the ids of the groups to be removed
     * @return Query object, you can chain other methods to further configure this query
     */
    public static RemoveGroupsQuery groups(String... groupIds) {
        // The list is fixed-size and backed by the varargs array. Calling this with no ids gives
        // an empty list.
        return new RemoveGroupsQuery(Arrays.asList(groupIds));
    }

    /**
     * @param groupIds - the ids of the groups to be removed
     * @return Query object, you can chain other methods to further configure this query
     */
    public static RemoveGroupsQuery groups(List<String> groupIds) {
        // The caller's list is kept by reference, so edits made after this call affect the query.
        return new RemoveGroupsQuery(groupIds);
    }
}
