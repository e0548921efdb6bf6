package im.getsocial.sdk.notifications;

import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.json.serializer.Key;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class defines the target users and placeholders of a notification to send.
 */
public class SendNotificationTarget {

    /**
     * JSON field names used by Getson. Renaming them changes the wire format.
     */
    @Key("userIdList")
    private UserIdList userIds;

    @Key("placeholderIds")
    private List<String> placeholders;

    /**
     * When deserialized, an absent "placeholderIds" becomes an empty ArrayList through Getson, so
     * the add methods still work.
     */
    SendNotificationTarget() {
        // used by JSON deserialization
    }

    /**
     * Creates SendNotificationTarget with empty target user list
     *
     * @return Created SendNotificationTarget
     */
    public static SendNotificationTarget create() {
        return new SendNotificationTarget(UserIdList.create());
    }

    /**
     * Creates a SendNotificationTarget from placeholders
     *
     * @param placeholders list of placeholders to send notifications to
     *
     * @return Created SendNotificationTarget
     */
    public static SendNotificationTarget placeholders(final String... placeholders) {
        // The varargs are copied into the mutable list by addAll.
        return SendNotificationTarget.create().addPlaceholders(Arrays.asList(placeholders));
    }

    /**
     * Creates a SendNotificationTarget to target only specified users with notification.
     *
     * @param userIds list of user ids as target to send notifications.
     *
     * @return Created SendNotificationTarget
     */
    public static SendNotificationTarget users(final UserIdList userIds) {
        // The list is stored as given, without copying. Null is accepted.
        return new SendNotificationTarget(userIds);
    }

    /**
     * Adds a new placeholder to the target
     *
     * @param placeholder Placeholder's name
     *
     * @return updated SendNotificationTarget
     */
    public SendNotificationTarget addPlaceholder(final String placeholder) {
        placeholders.add(placeholder);
        return this;
    }

    /**
     * Adds placeholders to the target
     *
     * @param placeholders list of placeholders to send notifications to
     *
     * @return updated SendNotificationTarget
     */
    public SendNotificationTarget addPlaceholders(final List<String> placeholders) {
        this.placeholders.addAll(placeholders);
        return this;
    }

    /**
     * Returns the live list, so caller changes alter this target.
     */
    public List<String> getPlaceholders() {
        return placeholders;
    }

    public UserIdList getUserIds() {
        return userIds;
    }

    @Override
    public String toString() {
        return "SendNotificationTarget{" +
                ", _userIdList=" + userIds +
                "\n, _placeholders=" + placeholders +
                "\n}";
    }

    private SendNotificationTarget(final UserIdList userIds) {
        this.userIds = userIds;
        // Always starts with a fresh mutable list, so the add methods cannot hit a fixed-size or
        // shared list.
        placeholders = new ArrayList<>();
    }
}
