package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

import java.util.Collections;
import java.util.Map;

/**
 * The base public user class.
 */
public class User {
    /**
     * isApp compares against this id exactly, so the match is case-sensitive.
     */
    public static final String APPLICATION_ID = "app";

    @Key("userId")
    protected String userId;
    @Key("displayName")
    protected String displayName;
    @Key("avatarUrl")
    protected String avatarUrl;
    @Key("identities")
    protected Map<String, String> identities;
    @Key("publicProperties")
    protected Map<String, String> publicProperties;
    @Key("verified")
    private final boolean verified;

    /**
     * The label reads "PublicUser", and the verified flag is not printed.
     */
    @Override
    public String toString() {
        return "PublicUser{" +
                ", _userId='" + userId + '\'' +
                "\n, _displayName='" + displayName + '\'' +
                "\n, _avatarUrl='" + avatarUrl + '\'' +
                "\n, _identities=" + identities +
                "\n, _publicProperties=" + publicProperties +
                "\n}";
    }

    public User(final String id,
                final String displayName,
                final String avatarUrl,
                final Map<String, String> identities,
                final Map<String, String> publicProperties,
                final boolean verified) {
        this.userId = id;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        // Both maps are stored by reference, so later changes to the caller's maps show up here.
        this.identities = identities;
        this.publicProperties = publicProperties;
        this.verified = verified;
    }

    /**
     * Returns avatar image url of the user
     * @return avatar image url
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Returns display name of the user
     * @return display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns user id.
     *
     * @return user id
     */
    public String getId() {
        return userId;
    }

    /**
     * A map of identities associated with the user
     * @return map of identities
     */
    public Map<String, String> getIdentities() {
        // This returns the stored map itself, unlike getPublicProperties, which wraps its map.
        return identities;
    }

    /**
     * Returns public properties associated with the user.
     * @return Map of public properties
     */
    public Map<String, String> getPublicProperties() {
        // This returns a read-only view of the stored map. A null map makes this throw
        // NullPointerException.
        return Collections.unmodifiableMap(publicProperties);
    }

    public boolean isAnonymous() {
        // Anonymous means the identities map is empty. A null map makes this throw
        // NullPointerException.
        return getIdentities().isEmpty();
    }

    public boolean isApp() {
        return APPLICATION_ID.equals(getId());
    }

    public boolean isVerified() {
        return verified;
    }

}
