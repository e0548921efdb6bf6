package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;
import im.getsocial.sdk.media.MediaAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * This class defines an activity content that consist on a text and a list of attachments.
 * It is possible to define a text, several types of attachemnts or override the activity
 * appearance using {@link ActivityButton} class.
 * </p>
 */
public class ActivityContent {
    /**
     * <p>
     * Creates an instance of {@link ActivityContent} with the provided attachment.
     * </p>
     *
     * @param attachment the attachment of the activity
     * @return an {@link ActivityContent} instance
     */
    public static ActivityContent createWithAttachment(MediaAttachment attachment) {
        return new ActivityContent().addAttachment(attachment);
    }

    /**
     * <p>
     * Creates an instance of {@link ActivityContent} with the provided text.
     * </p>
     *
     * @param text the text of the activity
     * @return an {@link ActivityContent} instance
     */
    public static ActivityContent createWithText(String text) {
        return new ActivityContent().withText(text);
    }

    /**
     * Text and button stay null until set. Attachments and properties start empty and are never
     * null.
     */
    @Key("text")
    private String text;

    @Key("attachments")
    private List<MediaAttachment> attachments = new ArrayList<>();

    @Key("properties")
    private Map<String, String> properties = new HashMap<>();

    @Key("button")
    private ActivityButton button;

    /**
     * <p>
     * Adds an attachment to this activity.
     * </p>
     *
     * @param attachment the attachment to add
     * @return the {@link ActivityContent}.
     */
    public ActivityContent addAttachment(MediaAttachment attachment) {
        // Appends in call order; duplicates and null are kept as given.
        this.attachments.add(attachment);
        return this;
    }

    /**
     * <p>
     * Adds properties to this activity.
     * </p>
     *
     * @param properties dictionary with properties
     * @return the {@link ActivityContent}.
     */
    public ActivityContent addProperties(Map<String, String> properties) {
        // Merges into the existing map: matching keys are overwritten and other keys stay. A null
        // map throws NullPointerException.
        this.properties.putAll(properties);
        return this;
    }

    /**
     * <p>
     * Adds property to this activity.
     * </p>
     *
     * @param key   the property key
     * @param value the property value
     * @return the {@link ActivityContent}.
     */
    public ActivityContent addProperty(String key, String value) {
        // An existing value for the same key is replaced.
        this.properties.put(key, value);
        return this;
    }

    /**
     * <p>
     * Activity attachments.
     * </p>
     *
     * @return the attachments
     */
    public List<MediaAttachment> getAttachments() {
        // Returns the live list, so changes made through it alter this content.
        return this.attachments;
    }

    /**
     * <p>
     * Activity {@link ActivityButton}, or {@code null} if not set.
     * </p>
     *
     * @return the button
     * @see ActivityButton
     */
    public ActivityButton getButton() {
        return this.button;
    }

    /**
     * <p>
     * Activity properties.
     * </p>
     *
     * @return the properties dictionary
     */
    public Map<String, String> getProperties() {
        // Returns the live map; edits through it change this content.
        return this.properties;
    }

    /**
     * <p>
     * Activity text, or {@code null} if not set.
     * </p>
     *
     * @return the text of the activity
     */
    public String getText() {
        return this.text;
    }

    /**
     * <p>
     * Sets the {@link ActivityButton} of this activity.
     * </p>
     * <p>
     * Each newly set button overrides the previous one.
     * </p>
     *
     * @param button {@link ActivityButton}
     * @return the {@link ActivityContent}.
     * @see ActivityButton
     */
    public ActivityContent withButton(ActivityButton button) {
        // Passing null clears the button.
        this.button = button;
        return this;
    }

    /**
     * <p>
     * Sets the text of this activity.
     * </p>
     *
     * @param text the text of the activity
     * @return the {@link ActivityContent}.
     */
    public ActivityContent withText(String text) {
        this.text = text;
        return this;
    }
}
