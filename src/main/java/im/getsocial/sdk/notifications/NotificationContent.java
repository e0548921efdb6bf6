package im.getsocial.sdk.notifications;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.media.MediaAttachment;
import im.getsocial.sdk.media.MediaAttachmentConverter;
import im.getsocial.sdk.notifications.data.NotificationData;

import java.util.List;
import java.util.Map;

/**
 * This class is providing API to define notification content parameters.
 */
public final class NotificationContent {

    /**
     * Badge related actions applied to notifications.
     */
    public static class Badge {
        /**
         * The factories set exactly one of value and increase, leaving the other null.
         */
        private final Integer value;
        private final Integer increase;

        private Badge(final Integer value, final Integer increase) {
            this.value = value;
            this.increase = increase;
        }

        /**
         * Returns instance of the 'Badge' that will be used to increase number of notifications by the given step.
         *
         * @return Badge instance
         */
        public static Badge increaseBy(final int incrementStep) {
            // The step is not validated, so zero or negative values are stored as given.
            return new Badge(null, incrementStep);
        }

        /**
         * Returns instance of the 'Badge' that will be used to set the value to the number of notifications for receiver.
         *
         * @return Badge instance
         */
        public static Badge setTo(final int setToValue) {
            return new Badge(setToValue, null);
        }

        public Integer getIncrease() {
            return increase;
        }

        public Integer getValue() {
            return value;
        }
    }
    /**
     * Every builder mutates this one instance in place, and getData returns it without copying.
     */
    private final NotificationData data;

    private NotificationContent() {
        this(new NotificationData());
    }

    /**
     * This method creates notification instance, which will be sent by using data from template identified by
     * 'templateName'.
     *
     * @param templateName notification template name to be used
     *
     * @return Created notification with specified by templateName parameter source.
     */
    public static NotificationContent notificationFromTemplate(final String templateName) {
        // Sets only the template name. Text and title can still be added through the with methods.
        return new NotificationContent().withTemplateName(templateName);
    }

    /**
     * This method creates notification instance, which will be sent with provided 'text'.
     *
     * @param plainText text content for the notification.
     *
     * @return Notification instance with specified set text.
     */
    public static NotificationContent notificationWithText(final String plainText) {
        return new NotificationContent().withText(plainText);
    }

    /**
     * Adds the action button for this notification.
     *
     * @param actionButton action button to add
     *
     * @return notification content with the specified action button attached
     */
    public final NotificationContent addActionButton(final NotificationButton actionButton) {
        // The button is appended as given, including null or a duplicate.
        data.actionButtons.add(actionButton);
        return this;
    }

    /**
     * Adds the set of action buttons for this notification.
     *
     * @param actionButtons list of action buttons to add
     *
     * @return notification content with the specified action buttons attached
     */
    public final NotificationContent addActionButtons(final List<NotificationButton> actionButtons) {
        // Appends to the buttons already added, rather than replacing them.
        data.actionButtons.addAll(actionButtons);
        return this;
    }

    /**
     * Adds a template placeholder with its value.
     *
     * @param placeholderName  placeholder name with placeholder value
     * @param placeholderValue value of the placeholder to use instead of placeholder name
     *
     * @return notification content instance
     */
    public final NotificationContent addTemplatePlaceholder(final String placeholderName, final String placeholderValue) {
        // A repeated placeholder name replaces the earlier value.
        data.templatePlaceholders.put(placeholderName, placeholderValue);
        return this;
    }

    /**
     * Adds a set of template placeholders with their values.
     *
     * @param placeholders map of placeholder names to placeholder values to use
     *
     * @return notification content instance
     */
    public final NotificationContent addTemplatePlaceholders(final Map<String, String> placeholders) {
        // Merges into existing placeholders. Names already present take the new values.
        data.templatePlaceholders.putAll(placeholders);
        return this;
    }

    final NotificationData getData() {
        return data;
    }

    /**
     * @param action  action, which will be delivered to the client side, when notification is being interacted by the user.
     * @return notification instance with attached action
     */
    public final NotificationContent withAction(final Action action) {
        // Replaces any earlier action. Passing null clears it.
        data.action = action;
        return this;
    }

    /**
     * Sets the badge
     *
     * @param badge badge
     *
     * @return notification instance with attached badge
     */
    public final NotificationContent withBadge(final Badge badge) {
        data.badge = badge;
        return this;
    }

    /**
     * Adds platform specific notification customization.
     *
     * @param customization notification customization
     * @return notification instance with notification customization defined.
     */
    public final NotificationContent withCustomization(final NotificationCustomization customization) {
        data.customization = customization;
        return this;
    }

    /**
     * Adds a media attachment
     *
     * @param attachment media attachment
     *
     * @return notification instance with attached media attachment
     */
    public final NotificationContent withMediaAttachment(final MediaAttachment attachment) {
        // Converted at call time. Only the converted form is stored, not the MediaAttachment.
        data.mediaAttachment = MediaAttachmentConverter.convert(attachment);
        return this;
    }

    /**
     * Sets the specified template name as a part of notification.
     *
     * @param aTemplateName template name to attach
     *
     * @return notification instance with attached notification template name
     */
    public final NotificationContent withTemplateName(final String aTemplateName) {
        // Replaces any earlier template name. The text set through withText is kept alongside it.
        data.templateName = aTemplateName;
        return this;
    }

    /**
     * Adds the given text to the notification.
     *
     * @param aText the text to be added.
     *
     * @return notification instance with attached text.
     */
    public final NotificationContent withText(final String aText) {
        data.text = aText;
        return this;
    }

    /**
     * Adds the given title to the notification.
     *
     * @param aTitle the title to be added.
     * @return notification instance with attached title.
     */
    public final NotificationContent withTitle(final String aTitle) {
        data.title = aTitle;
        return this;
    }

    /**
     * Wraps the given data without copying, so builder calls also change the caller's instance.
     */
    NotificationContent(final NotificationData data) {
        this.data = data;
    }
}
