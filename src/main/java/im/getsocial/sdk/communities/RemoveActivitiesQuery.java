package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

import java.util.Arrays;
import java.util.List;

/**
 * This query can be used to specify the set of activities to be removed
 */
public class RemoveActivitiesQuery {

    @Key("ids")
    private List<String> activityIds;

    RemoveActivitiesQuery() {

    }

    /**
     * @param activityIds - the ids of the activities to be removed
     * @return Query object, you can chain other methods to further configure this query
     */
    public static RemoveActivitiesQuery activities(String... activityIds) {
        // Arrays.asList gives a fixed-size list backed by the array. Passing no ids gives an empty
        // list.
        return new RemoveActivitiesQuery(Arrays.asList(activityIds));
    }

    /**
     * @param activityIds - the ids of the activities to be removed
     * @return Query object, you can chain other methods to further configure this query
     */
    public static RemoveActivitiesQuery activities(List<String> activityIds) {
        // The list is kept by reference, so later changes to the caller's list change this query.
        return new RemoveActivitiesQuery(activityIds);
    }

    final List<String> getActivityIds() {
        return activityIds;
    }

    private RemoveActivitiesQuery(List<String> activityIds) {
        this.activityIds = activityIds;
    }
}
