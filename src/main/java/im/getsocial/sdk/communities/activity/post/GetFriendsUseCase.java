/*
 * Reads one page of friends matching a query: the paged query goes to friends/list after an
 * initialisation check and comes back as a PagingResult of User.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.FriendsQuery;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Reads a page of friends: POST friends/list.
 */
public final class GetFriendsUseCase {

    public void execute(PagingQuery<FriendsQuery> query, Callback<PagingResult<User>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // The total number of matches comes from GetFriendsCountUseCase instead.
            return GetSocialClient.mapPage(GetSocialClient.post("friends/list", GetSocialClient.pageBody(query)), User.class);
        }, onSuccess, onFailure);
    }
}
