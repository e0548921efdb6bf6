/*
 * A thin layer over the static Communities calls: each method passes its arguments straight to the
 * call of the same name. Results and errors come back only through the two callbacks. Because
 * these are instance methods of a non-final class, a subclass can override any call.
 */
package im.getsocial.sdk.ui.communities.feed.builder;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.Communities;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.TagsQuery;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UsersQuery;

import java.util.List;

/**
 * The SDK calls a feed makes.
 */
public class ActivityFeedInteractor {

    public void getActivities(PagingQuery<ActivitiesQuery> query, Callback<PagingResult<GetSocialActivity>> onSuccess, FailureCallback onFailure) {
        Communities.getActivities(query, onSuccess, onFailure);
    }

    public void postActivity(ActivityContent content, PostActivityTarget target, Callback<GetSocialActivity> onSuccess, FailureCallback onFailure) {
        Communities.postActivity(content, target, onSuccess, onFailure);
    }

    /**
     * Unlike the other reads, tags come as a plain list with no paging query.
     */
    public void getTags(TagsQuery query, Callback<List<String>> onSuccess, FailureCallback onFailure) {
        Communities.getTags(query, onSuccess, onFailure);
    }

    public void getUsers(PagingQuery<UsersQuery> query, Callback<PagingResult<User>> onSuccess, FailureCallback onFailure) {
        Communities.getUsers(query, onSuccess, onFailure);
    }
}
