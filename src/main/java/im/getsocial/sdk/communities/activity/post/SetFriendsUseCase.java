package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Sets the friends of the current user: POST friends/set; answers how many were added.
 */
public final class SetFriendsUseCase {

    public void execute(UserIdList userIds, Callback<Integer> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.count(GetSocialClient.post("friends/set", GetSocialClient.toJson(userIds)));
        }, onSuccess, onFailure);
    }
}
