package im.getsocial.sdk.notifications;

import im.getsocial.sdk.json.serializer.Key;

/**
 * Defines action buttons for notifications.
 */
public final class NotificationButton {
    /**
     * Pre-defined action button identifier for 'Consume' notification button.
     */
    public static final String CONSUME_ACTION = "consume";
    /**
     * Pre-defined action button identifier for 'Ignore' notification button.
     */
    public static final String IGNORE_ACTION = "ignore";

    /**
     * These Key values are the JSON field names used by Getson. Renaming them breaks reading and
     * writing of existing data.
     */
    @Key("title")
    private String title;

    @Key("id")
    private String id;

    /**
     * Getson needs a no-argument constructor and makes this private one accessible via reflection.
     */
    private NotificationButton() {
        // for JSON deserialization
    }

    /**
     * Creates a NotificationButton.
     *
     * @param title title of the button
     *
     * @param id identifier of the button
     */
    public static NotificationButton create(final String title, final String id) {
        // Neither title nor id is validated, so null values are stored as given.
        return new NotificationButton(title, id);
    }

    /**
     * Returns identifier of this notification action button.
     */
    public final String getId() {
        return id;
    }

    /**
     * Returns title of this notification action button.
     */
    public final String getTitle() {
        return title;
    }

    private NotificationButton(final String title, final String id) {
        this.title = title;
        this.id = id;
    }
}
