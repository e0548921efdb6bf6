package im.getsocial.sdk.ui.communities.model.permissions;

import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CommunitiesEntity;
import im.getsocial.sdk.communities.CommunitiesEntityType;

/**
 * What may be done with an activity from where it was posted: nothing for an activity without a
 * source, no reactions to the app's own posts.
 */
public final class SourcePermissions {
    private final CommunitiesEntity source;

    public SourcePermissions(CommunitiesEntity source) {
        this.source = source;
    }

    public boolean hasPermission(CommunitiesAction action) {
        if (source == null) {
            return false;
        }
        return action != CommunitiesAction.REACT || source.getType() != CommunitiesEntityType.APP;
    }
}
