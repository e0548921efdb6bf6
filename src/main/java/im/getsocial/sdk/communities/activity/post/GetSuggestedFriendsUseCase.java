/*
 * Reads one page of friend suggestions: after an initialisation check a SimplePagingQuery, which
 * has no filter, goes to friends/suggested, and entries map to SuggestedFriend, each carrying its
 * mutual friends count.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.common.SimplePagingQuery;
import im.getsocial.sdk.communities.SuggestedFriend;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Reads a page of suggested friends: POST friends/suggested.
 */
public final class GetSuggestedFriendsUseCase {

    public void execute(SimplePagingQuery query, Callback<PagingResult<SuggestedFriend>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // Only the limit and cursor carry meaning in this body.
            return GetSocialClient.mapPage(GetSocialClient.post("friends/suggested", GetSocialClient.pageBody(query)), SuggestedFriend.class);
        }, onSuccess, onFailure);
    }
}
