package im.getsocial.sdk.notifications;

import im.getsocial.sdk.json.serializer.Key;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This class defines parameters to filter specific set of notifications by providing query.
 */
public final class NotificationsQuery {

    /**
     * Immutable and shared by all queries. An empty list means no filter, e.g. all types. Callers
     * cannot add to a list returned by a getter while it is this one.
     */
    private static final List<String> defaultList = Collections.emptyList();

    @Key("statuses")
    private List<String> statuses;

    @Key("types")
    private List<String> types;

    @Key("actions")
    private List<String> actions;

    /**
     * Used for deserialization. Getson fills absent list keys with empty lists.
     */
    NotificationsQuery() {
    }


    /**
     * Creates a new default query, which matches all notifications with any status.
     *
     * @return new query
     */
    public static NotificationsQuery withAllStatuses() {
        // No arguments give an empty statuses list, which matches any status.
        return NotificationsQuery.withStatuses();
    }

    /**
     * Creates a new default query, which matches all notifications with provided statuses.
     *
     * @param statuses the statuses to apply to created query
     *
     * @return new query
     */
    public static NotificationsQuery withStatuses(final String... statuses) {
        return new NotificationsQuery(statuses);
    }

    /**
     * Returns actions the query applies to.
     *
     * @return actions the query applies to
     */
    public final List<String> getActions() {
        return actions;
    }

    /**
     * Returns statuses the query applies to.
     *
     * @return statuses the query applies to
     */
    public final List<String> getStatuses() {
        return statuses;
    }

    /**
     * Returns types the query applies to.
     *
     * @return types the query applies to
     */
    public final List<String> getTypes() {
        return types;
    }

    /**
     * Makes the query match all notification types.
     *
     * @return this query
     */
    public final NotificationsQuery ofAllTypes() {
        this.types = defaultList;
        return this;
    }

    /**
     * Makes the query match only specific notification types.
     *
     * @param types the types to use in the query
     *
     * @return this query
     */
    public final NotificationsQuery ofTypes(final String... types) {
        // The array is cloned here and copied again by ofTypes, so later changes to the caller's
        // array have no effect.
        return ofTypes(Arrays.asList(types.clone()));
    }

    /**
     * Makes the query match only specific notification types.
     *
     * @param types the types to use in the query
     *
     * @return this query
     */
    public final NotificationsQuery ofTypes(final List<String> types) {
        // Copies the list, so later caller changes are not seen. A null list throws
        // NullPointerException.
        this.types = new ArrayList<>(types);
        return this;
    }

    /**
     * Makes the query match only specific notification actions.
     *
     * @return this query
     */
    public final NotificationsQuery withActions(final String... actions) {
        return withActions(Arrays.asList(actions.clone()));
    }

    /**
     * Makes the query match only specific notification actions.
     *
     * @return this query
     */
    public final NotificationsQuery withActions(final List<String> actions) {
        this.actions = new ArrayList<>(actions);
        return this;
    }

    private NotificationsQuery(final String... statuses) {
        // Not copied: this fixed-size list is backed by the varargs array, so changes to a passed
        // array show in the query.
        this.statuses = Arrays.asList(statuses);
        // Actions and types share the immutable empty list until replaced.
        this.actions = this.types = defaultList;
    }
}
