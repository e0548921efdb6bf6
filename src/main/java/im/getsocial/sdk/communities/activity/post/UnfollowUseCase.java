package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.FollowQuery;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Stops following what the query names: POST follows/remove; answers how many were unfollowed.
 */
public final class UnfollowUseCase {

    public void execute(FollowQuery query, Callback<Integer> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.count(GetSocialClient.post("follows/remove", GetSocialClient.queryBody(query)));
        }, onSuccess, onFailure);
    }
}
