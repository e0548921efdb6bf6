package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.FollowQuery;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Follows what the query names: POST follows; answers how many are newly followed.
 */
public final class FollowUseCase {

    public void execute(FollowQuery query, Callback<Integer> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.count(GetSocialClient.post("follows", GetSocialClient.queryBody(query)));
        }, onSuccess, onFailure);
    }
}
