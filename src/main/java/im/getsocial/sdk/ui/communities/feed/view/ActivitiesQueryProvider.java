package im.getsocial.sdk.ui.communities.feed.view;

import im.getsocial.sdk.communities.ActivitiesQuery;

/**
 * Gives the query a feed reads, each time it loads.
 */
public interface ActivitiesQueryProvider {
    ActivitiesQuery getQuery();
}
