package im.getsocial.sdk.ui.communities.feed.permissions;

import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CommunitiesSettings;

/**
 * What the current user may do in a feed, from its settings.
 */
public class ActionPermissions {
    private final CommunitiesSettings settings;

    public ActionPermissions(CommunitiesSettings settings) {
        this.settings = settings;
    }

    public boolean hasPermission(CommunitiesAction action) {
        return settings != null && settings.isActionAllowed(action);
    }
}
