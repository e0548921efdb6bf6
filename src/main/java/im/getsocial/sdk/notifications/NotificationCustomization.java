/*
 * An object starts from the static factory, which sets the background image configuration, and
 * then takes its colours through chained calls that change that same object.
 */
package im.getsocial.sdk.notifications;

/**
 * How a notification looks: background image and title and text colours.
 */
public final class NotificationCustomization {
    private String backgroundImageConfiguration;
    private String titleColor;
    private String textColor;

    /**
     * Private, so withBackgroundImageConfiguration is the only way to create one.
     */
    private NotificationCustomization() {
    }

    public static NotificationCustomization withBackgroundImageConfiguration(String configuration) {
        NotificationCustomization customization = new NotificationCustomization();
        customization.backgroundImageConfiguration = configuration;
        return customization;
    }

    /**
     * Sets the field in place and returns this rather than a copy, so anyone holding the object
     * sees the new colour; withTextColor works the same way.
     */
    public NotificationCustomization withTitleColor(String color) {
        titleColor = color;
        return this;
    }

    public NotificationCustomization withTextColor(String color) {
        textColor = color;
        return this;
    }

    public String getBackgroundImageConfiguration() {
        return backgroundImageConfiguration;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
