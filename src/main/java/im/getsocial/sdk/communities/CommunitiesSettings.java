package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

import java.util.Map;

/**
 * <p>
 * Class representing group settings.
 * </p>
 *
 * @see Group
 */
public class CommunitiesSettings {
    /**
     * Both maps are kept by reference, not copied.
     */
    @Key("allowedActions")
    private final Map<CommunitiesAction, Boolean> allowedActions;
    @Key("properties")
    private final Map<String, String> properties;

    public CommunitiesSettings(Map<CommunitiesAction, Boolean> allowedActions, Map<String, String> properties) {
        this.allowedActions = allowedActions;
        this.properties = properties;
    }

    /**
     * <p>
     * Returns the properties set for the communities.
     * </p>
     *
     * @return A mapping of the properties.
     */
    public Map<String, String> getProperties() {
        return this.properties;
    }

    /**
     * <p>
     * Check if selected action is enabled for that community
     * </p>
     *
     * @param action to check
     * @return <code>true</code> if the action is allowed
     */
    public boolean isActionAllowed(CommunitiesAction action) {
        // An action absent from the map counts as not allowed. A null map throws
        // NullPointerException here.
        Boolean allowed = allowedActions.get(action);
        return allowed != null && allowed.booleanValue();
    }

    @Override
    public String toString() {
        return "CommunitiesSettings{" +
                ", _allowedActions=" + allowedActions +
                "\n, _properties=" + properties +
                "\n}";
    }
}
