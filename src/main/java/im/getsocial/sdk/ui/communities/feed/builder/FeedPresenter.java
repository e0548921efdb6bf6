package im.getsocial.sdk.ui.communities.feed.builder;

import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.ui.communities.feed.view.ActivityFeedPresenter;
import im.getsocial.sdk.ui.communities.feed.view.ActivityFeedView;

import java.util.List;

/**
 * Feed presenter of a post target: shows its own feed view and keeps what it loads in the shared
 * activity cache.
 */
final class FeedPresenter extends ActivityFeedPresenter {
    private final ActivitySourceProvider sourceProvider;

    FeedPresenter(ActivityFeedInteractor interactor, ActivitySourceProvider sourceProvider, String category) {
        super(new ActivityFeedView(), sourceProvider.createSource(category), interactor);
        this.sourceProvider = sourceProvider;
    }

    @Override
    protected void showActivities(List<GetSocialActivity> activities) {
        sourceProvider.remember(activities);
        super.showActivities(activities);
    }
}
