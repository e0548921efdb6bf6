package im.getsocial.sdk.communities;

import im.getsocial.sdk.media.MediaAttachment;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Defines the content of a group.
 * </p>
 */
public class GroupContent {
    /**
     * Both maps start empty, so their getters never return null; the constructor then fills
     * permissions.
     */
    private final Map<String, String> properties = new HashMap<>();
    private final Map<CommunitiesAction, Role> permissions = new HashMap<>();
    private String title;
    private String description;
    private MediaAttachment avatar;
    /**
     * discoverable and isPrivate default to false.
     */
    private boolean discoverable;
    private boolean isPrivate;
    private String id;

    /**
     * Private, so instances come only from create, which always sets an id.
     */
    private GroupContent() {
        // every action is allowed to members by default
        for (CommunitiesAction action : CommunitiesAction.values()) {
            permissions.put(action, Role.MEMBER);
        }
    }

    public static GroupContent create(String groupId) {
        return new GroupContent().withId(groupId);
    }

    /**
     * <p>
     * Returns the avatar.
     * </p>
     *
     * @return The avatar.
     */
    public MediaAttachment getAvatar() {
        return avatar;
    }

    /**
     * <p>
     * Returns the description.
     * </p>
     *
     * @return The description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * <p>
     * Returns the group ID.
     * </p>
     *
     * @return The group ID.
     */
    public String getId() {
        return id;
    }

    /**
     * <p>
     * Returns the permissions.
     * </p>
     *
     * @return The permissions.
     */
    public Map<CommunitiesAction, Role> getPermissions() {
        // Returns the live map; edits through it change this content's permissions.
        return permissions;
    }

    /**
     * <p>
     * Returns the properties.
     * </p>
     *
     * @return The properties.
     */
    public Map<String, String> getProperties() {
        // Returns the live map; edits through it change this content's properties.
        return properties;
    }

    /**
     * <p>
     * Returns the title.
     * </p>
     *
     * @return The title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * <p>
     * Returns the group discoverability.
     * </p>
     *
     * @return {@code true} if the group is discoverable
     */
    public boolean isDiscoverable() {
        return discoverable;
    }

    /**
     * <p>
     * Returns the group privacy.
     * </p>
     *
     * @return {@code true} if the group is private
     */
    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * <p>
     * Sets the permission for an action for a specified role.
     * </p>
     *
     * @param action The action.
     * @param role   The role.
     * @return The {@link GroupContent} instance.
     */
    public GroupContent setPermission(CommunitiesAction action, Role role) {
        // Replaces the role for this one action; other actions keep theirs.
        this.permissions.put(action, role);
        return this;
    }

    /**
     * <p>
     * Sets the permissions.
     * </p>
     *
     * @param permissions The permissions.
     * @return The {@link GroupContent} instance.
     */
    public GroupContent setPermissions(Map<CommunitiesAction, Role> permissions) {
        // Merges rather than replaces: actions missing from the given map keep their current role,
        // MEMBER by default. A null map throws NullPointerException.
        this.permissions.putAll(permissions);
        return this;
    }

    /**
     * <p>
     * Sets the avatar.
     * </p>
     *
     * @return The {@link GroupContent} instance.
     */
    public GroupContent withAvatar(MediaAttachment avatar) {
        this.avatar = avatar;
        return this;
    }

    /**
     * <p>
     * Sets the description.
     * </p>
     *
     * @return The {@link GroupContent} instance.
     */
    public GroupContent withDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * <p>
     * Sets the group discoverability.
     * </p>
     *
     * @param discoverable the discoverable
     * @return The {@link GroupContent} instance.
     */
    public GroupContent withDiscoverable(boolean discoverable) {
        this.discoverable = discoverable;
        return this;
    }

    /**
     * <p>
     * Sets the group ID.
     * </p>
     *
     * @param id the id
     * @return The {@link GroupContent} instance.
     */
    public GroupContent withId(String id) {
        this.id = id;
        return this;
    }

    /**
     * <p>
     * Sets the group privacy.
     * </p>
     *
     * @param isPrivate the private flag
     * @return The {@link GroupContent} instance.
     */
    public GroupContent withPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
        return this;
    }

    /**
     * <p>
     * Sets the properties.
     * </p>
     *
     * @param properties The properties.
     * @return The {@link GroupContent} instance.
     */
    public GroupContent withProperties(Map<String, String> properties) {
        // Merges into the existing properties, overwriting keys already present. A null map throws
        // NullPointerException.
        this.properties.putAll(properties);
        return this;
    }

    /**
     * <p>
     * Sets the title.
     * </p>
     *
     * @param title The title.
     * @return The {@link GroupContent} instance.
     */
    public GroupContent withTitle(String title) {
        this.title = title;
        return this;
    }
}
