/*
 * Builds the presenter for a feed screen from one ActivitiesQuery. It resolves the query's entity
 * and post target, then picks between two feed sources. The query is stored once and handed to
 * whichever source is picked through an inner provider that reads the builder's own field.
 */
package im.getsocial.sdk.ui.communities;

import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.ui.communities.feed.view.ActivityEntitySource;
import im.getsocial.sdk.ui.communities.feed.view.ActivityFeedPresenter;
import im.getsocial.sdk.ui.communities.feed.view.ActivityFeedView;
import im.getsocial.sdk.ui.communities.feed.view.ActivitiesQueryProvider;

public class ActivityFeedViewBuilder extends AbstractActivitiesViewBuilder<ActivityFeedViewBuilder> {

    /**
     * Exposes the builder's query through the provider interface, so the feed source can read it
     * whenever it asks instead of holding its own copy.
     */
    private class QuerySource implements ActivitiesQueryProvider {
        @Override
        public final ActivitiesQuery getQuery() {
            return query;
        }
    }

    private final ActivitiesQuery query;

    private ActivityFeedViewBuilder(ActivitiesQuery query) {
        this.query = query;
    }

    public static ActivityFeedViewBuilder create(ActivitiesQuery query) {
        return new ActivityFeedViewBuilder(query);
    }

    @Override
    protected final im.getsocial.sdk.ui.internal.mvp.Mvp.Presenter createPresenter() {

        final QuerySource source = new QuerySource();

        final im.getsocial.sdk.communities.CommunitiesEntity entity = im.getsocial.sdk.communities.CommunitiesAccessor.getEntity(query);
        final PostActivityTarget target = im.getsocial.sdk.communities.CommunitiesAccessor.toPostActivityTarget(entity);

        final ActivityEntitySource activityEntitySource;
        // ActivityEntitySource is used only for a non-APP entity whose query has neither a user
        // filter nor a search filter. For example, a topic query with no filters takes this
        // branch, while the same query with a search filter, or any APP query, gets
        // ActivityTargetSource.
        if (entity.getType() != CommunitiesEntityType.APP &&
            im.getsocial.sdk.communities.CommunitiesAccessor.getUserFilter(query) == null &&
            im.getsocial.sdk.communities.CommunitiesAccessor.getSearchFilter(query) == null)
        {
            activityEntitySource = new ActivityEntitySource(target, source);
        } else {
            activityEntitySource = new im.getsocial.sdk.ui.communities.feed.view.ActivityTargetSource(target, source);
        }
        final ActivityFeedView view = new ActivityFeedView();
        return new ActivityFeedPresenter(view, activityEntitySource);
    }
}
