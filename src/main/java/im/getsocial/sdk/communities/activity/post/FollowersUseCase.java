/*
 * Reads followers through two overloads, each a GetSocialClient.execute task that checks
 * initialisation first: a page of users from followers/list, or their count from followers/count.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.FollowersQuery;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Reads followers: a page (POST followers/list) or their number (POST followers/count).
 */
public final class FollowersUseCase {

    public void execute(PagingQuery<FollowersQuery> query, Callback<PagingResult<User>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // pageBody sends the filter with limit and cursor; for the next page, pass the
            // result's nextCursor to query.next until isLastPage holds.
            return GetSocialClient.mapPage(GetSocialClient.post("followers/list", GetSocialClient.pageBody(query)), User.class);
        }, onSuccess, onFailure);
    }

    public void execute(FollowersQuery query, Callback<Integer> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // Only the filter is sent here, with no paging fields.
            return GetSocialClient.count(GetSocialClient.post("followers/count", GetSocialClient.queryBody(query)));
        }, onSuccess, onFailure);
    }
}
