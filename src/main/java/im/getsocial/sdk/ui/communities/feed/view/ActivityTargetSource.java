package im.getsocial.sdk.ui.communities.feed.view;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.ui.communities.feed.permissions.ActionPermissions;

/**
 * A feed read across entities or through a filter (the app's feed, one author's or one tag's
 * activities): activities can be reacted to and commented on, but nothing is posted into it.
 */
public class ActivityTargetSource extends ActivityEntitySource {

    public ActivityTargetSource(PostActivityTarget target, ActivitiesQueryProvider queryProvider) {
        super(target, queryProvider);
    }

    @Override
    public void loadPermissions(Callback<ActionPermissions> onSuccess, FailureCallback onFailure) {
        onSuccess.onSuccess(allowing(CommunitiesAction.REACT, CommunitiesAction.COMMENT));
    }
}
