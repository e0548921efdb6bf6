/*
 * Adapter for the feed list that keeps the base adapter's item and listener handling. The only
 * change is that every activity container it configures is set to display mode 3.
 */
package im.getsocial.sdk.ui.communities.feed.view;

import android.content.Context;

import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.ui.internal.views.ActivityContainerView;

import java.util.List;

class ActivityListAdapter extends im.getsocial.sdk.ui.communities.feed.ActivitiesAdapter {

    ActivityListAdapter(Context context, List<GetSocialActivity> items,
                        im.getsocial.sdk.ui.communities.feed.ActivitiesAdapter.Listener mediaListener) {
        super(context, items, mediaListener);
    }

    @Override
    protected final void configureContainer(ActivityContainerView activityContainerView) {
        activityContainerView.setDisplayMode(3);
    }
}
