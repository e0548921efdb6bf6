/*
 * Counts friends matching a query: after an initialisation check only the query, with no paging
 * fields, is POSTed to friends/count, and count reads the number from the answer.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.FriendsQuery;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Reads the number of friends: POST friends/count.
 */
public final class GetFriendsCountUseCase {

    public void execute(FriendsQuery query, Callback<Integer> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.count(GetSocialClient.post("friends/count", GetSocialClient.queryBody(query)));
        }, onSuccess, onFailure);
    }
}
