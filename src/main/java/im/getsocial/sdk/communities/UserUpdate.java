/*
 * Collects changes to the current user's details through chainable setters;
 * CurrentUser.updateDetails sends it as JSON, and an unset display name or avatar stays null.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes to the current user's details: display name, avatar and public properties (an empty
 * value removes a property).
 */
public final class UserUpdate {
    @Key("displayName")
    private String displayName;
    @Key("avatarUrl")
    private String avatarUrl;
    @Key("publicProperties")
    private final Map<String, String> publicProperties = new HashMap<>();

    public UserUpdate updateDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public UserUpdate updateAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public UserUpdate setPublicProperty(String key, String value) {
        publicProperties.put(key, value);
        return this;
    }

    public UserUpdate removePublicProperty(String key) {
        // Removal is stored as an empty value in the same map, so for one key a later set
        // overrides an earlier remove and the reverse.
        publicProperties.put(key, "");
        return this;
    }
}
