/*
 * Builds the target of a communities query as an entity type plus a list of ids, serialised
 * through its Key fields as "type" and "ids". The static factories fix the type and copy the ids
 * into a fresh mutable list, and getId reads only the first id for single-entity targets.
 */
package im.getsocial.sdk.communities.internal;

import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.communities.UserIds;
import im.getsocial.sdk.json.serializer.Key;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The target of a query: an entity type and the ids of its entities (a topic, an activity, a
 * user's feed, several topics or users, or everywhere).
 */
public final class ActivityIdList {
    @Key("type")
    private CommunitiesEntityType type;
    @Key("ids")
    private List<String> ids;

    /**
     * Leaves both fields null; getId handles that by answering null.
     */
    ActivityIdList() {
    }

    private ActivityIdList(CommunitiesEntityType type, List<String> ids) {
        this.type = type;
        this.ids = ids;
    }

    /**
     * Copies the varargs into an ArrayList so the list can grow; topic(null) gives a list holding
     * one null, and topics() with no arguments gives an empty list.
     */
    private static ActivityIdList of(CommunitiesEntityType type, String... ids) {
        return new ActivityIdList(type, new ArrayList<>(Arrays.asList(ids)));
    }

    public static ActivityIdList topic(String topicId) {
        return of(CommunitiesEntityType.TOPIC, topicId);
    }

    public static ActivityIdList topics(String... topicIds) {
        return of(CommunitiesEntityType.TOPIC, topicIds);
    }

    public static ActivityIdList topicList(List<String> topicIds) {
        // The copy means later changes to the caller's list do not reach this target; a null list
        // makes the ArrayList constructor throw.
        return new ActivityIdList(CommunitiesEntityType.TOPIC, new ArrayList<>(topicIds));
    }

    public static ActivityIdList group(String groupId) {
        return of(CommunitiesEntityType.GROUP, groupId);
    }

    public static ActivityIdList groupList(List<String> groupIds) {
        return new ActivityIdList(CommunitiesEntityType.GROUP, new ArrayList<>(groupIds));
    }

    public static ActivityIdList activity(String activityId) {
        return of(CommunitiesEntityType.ACTIVITY, activityId);
    }

    /** The activity whose reactions are queried. */
    public static ActivityIdList create(String activityId) {
        // Gives the same ACTIVITY-type target with a single id that activity gives.
        return activity(activityId);
    }

    public static ActivityIdList user(UserId userId) {
        return new ActivityIdList(CommunitiesEntityType.USER, UserIds.qualifiedIds(UserIds.asList(userId)));
    }

    public static ActivityIdList users(UserIdList userIds) {
        return new ActivityIdList(CommunitiesEntityType.USER, UserIds.qualifiedIds(userIds));
    }

    /** A named feed, such as "timeline". */
    public static ActivityIdList feed(String name) {
        return of(CommunitiesEntityType.FEED, name);
    }

    public static ActivityIdList everywhere() {
        // An EVERYWHERE target carries no ids, so getId answers null for it.
        return new ActivityIdList(CommunitiesEntityType.EVERYWHERE, new ArrayList<>());
    }

    public CommunitiesEntityType getType() {
        return type;
    }

    public List<String> getIds() {
        // Returns the held list itself, so changes made through it change this target.
        return ids;
    }

    /** The first id, or null when there is none. */
    public String getId() {
        return ids == null || ids.isEmpty() ? null : ids.get(0);
    }

    @Override
    public String toString() {
        return "ActivityIdList{type=" + type + ", ids=" + ids + "}";
    }
}
