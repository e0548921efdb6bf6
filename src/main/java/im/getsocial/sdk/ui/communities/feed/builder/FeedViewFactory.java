/*
 * Builds a feed presenter for a post target, one activity and a shared string-keyed activity
 * cache. An optional category can be set fluently before the presenter is built. createPresenter
 * bundles the three constructor values into an ActivitySourceProvider and passes the category to
 * FeedPresenter with a fresh ActivityFeedInteractor.
 */
package im.getsocial.sdk.ui.communities.feed.builder;

import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.ui.communities.AbstractActivitiesViewBuilder;

public final class FeedViewFactory extends AbstractActivitiesViewBuilder<FeedViewFactory> {

    private final PostActivityTarget postTarget;
    private final GetSocialActivity activity;
    private final im.getsocial.sdk.ui.communities.feed.cache.KeyValueCache<String, GetSocialActivity> activityMap;
    /**
     * Stays null unless setCategory is called. It is read only inside createPresenter, so a
     * category set after that call does not reach the presenter.
     */
    private String category;

    private FeedViewFactory(final PostActivityTarget postTarget,
                            final GetSocialActivity activity,
                            final im.getsocial.sdk.ui.communities.feed.cache.KeyValueCache<String, GetSocialActivity> activityMap) {
        this.postTarget = postTarget;
        this.activity = activity;
        this.activityMap = activityMap;
    }

    public static FeedViewFactory create(final PostActivityTarget postTarget,
                                         final GetSocialActivity activity,
                                         final im.getsocial.sdk.ui.communities.feed.cache.KeyValueCache<String, GetSocialActivity> activityMap) {
        return new FeedViewFactory(postTarget, activity, activityMap);
    }

    @Override
    protected final im.getsocial.sdk.ui.internal.mvp.Mvp.Presenter createPresenter() {
        final ActivityFeedInteractor interactor = new ActivityFeedInteractor();
        final ActivitySourceProvider sourceProvider = new ActivitySourceProvider(postTarget, activity, activityMap);

        return new FeedPresenter(interactor, sourceProvider, category);
    }

    /**
     * Returns this builder so calls can be chained, for example create(target, activity,
     * cache).setCategory(name).
     */
    public final FeedViewFactory setCategory(final String category) {
        this.category = category;
        return this;
    }
}
