package im.getsocial.sdk.ui.communities.feed.builder;

import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.ui.communities.feed.cache.KeyValueCache;
import im.getsocial.sdk.ui.communities.feed.view.ActivityEntitySource;

import java.util.List;

/**
 * Makes the source of a feed for a post target: the comments of the focused activity when there is
 * one, else the target's activities, optionally of one category (tag). Loaded activities go to the
 * cache shared with the other feeds.
 */
final class ActivitySourceProvider {
    private final PostActivityTarget postTarget;
    private final GetSocialActivity activity;
    private final KeyValueCache<String, GetSocialActivity> activityMap;

    ActivitySourceProvider(PostActivityTarget postTarget, GetSocialActivity activity, KeyValueCache<String, GetSocialActivity> activityMap) {
        this.postTarget = postTarget;
        this.activity = activity;
        this.activityMap = activityMap;
    }

    void remember(List<GetSocialActivity> activities) {
        for (GetSocialActivity loaded : activities) {
            activityMap.put(loaded.getId(), loaded);
        }
    }

    ActivityEntitySource createSource(final String category) {
        if (activity != null) {
            return new ActivityEntitySource(PostActivityTarget.comment(activity.getId()),
                    () -> ActivitiesQuery.commentsToActivity(activity.getId()));
        }
        return new ActivityEntitySource(postTarget, () -> {
            final ActivitiesQuery query = postTarget.type() == CommunitiesEntityType.TOPIC
                    ? ActivitiesQuery.activitiesInTopic(postTarget.id())
                    : ActivitiesQuery.timeline();
            return category == null ? query : query.withTag(category);
        });
    }
}
