package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

import java.util.Collections;
import java.util.Map;

/**
 * User of the current session, with private properties and ban info.
 */
public class PrivateUser extends User {
    /**
     * Values come from the "privateProperties" JSON key. The map is stored as passed and is not
     * copied.
     */
    @Key("privateProperties")
    private final Map<String, String> privateProperties;
    @Key("banInfo")
    private final BanInfo banInfo;
    String token;
    String password;

    @Override
    public String toString() {
        return "PrivateUser{" +
                ", _privateProperties=" + privateProperties +
                "\n, _password='" + (password == null ? null : "***") + "'" +
                "\n, _banInfo=" + banInfo +
                "\n, super=" + super.toString() +
                "\n}";
    }

    public PrivateUser(final String id,
                       final String displayName,
                       final String avatarUrl,
                       final Map<String, String> identities,
                       final Map<String, String> publicProperties,
                       final Map<String, String> privateProperties,
                       final BanInfo banInfo) {
        // A user built through this constructor is never verified, because false is always passed
        // up.
        super(id, displayName, avatarUrl, identities, publicProperties, false);
        this.banInfo = banInfo;
        this.privateProperties = privateProperties;
    }

    public PrivateUser(PrivateUser that) {
        // The maps and ban info are shared with the source object, not copied.
        this(that.userId, that.displayName, that.avatarUrl, that.identities, that.publicProperties, that.privateProperties, that.banInfo);
        // Token and password are copied after the main constructor runs because it takes neither
        // of them.
        this.password = that.password;
        this.token = that.token;
    }

    /**
     * Get User info about ban ({@code null} if user is not banned)
     * @return ban info
     */
    public BanInfo getBanInfo() {
        return banInfo;
    }

    /**
     * Returns private properties associated with the user.
     * @return Map of private properties
     */
    public Map<String, String> getPrivateProperties() {
        // This returns a read-only view, so changes to the stored map still show through. A null
        // map makes this throw NullPointerException.
        return Collections.unmodifiableMap(privateProperties);
    }

    /**
     * Returns {@code true} if user is banned.
     * @return {@code true} if user is banned
     */
    public boolean isBanned() {
        // A user counts as banned exactly when ban info is present, whatever that info contains.
        return banInfo != null;
    }
}
