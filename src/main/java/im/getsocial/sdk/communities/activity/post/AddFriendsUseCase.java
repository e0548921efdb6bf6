package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Adds friends of the current user: POST friends/add; answers how many were added.
 */
public final class AddFriendsUseCase {

    public void execute(UserIdList userIds, Callback<Integer> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.count(GetSocialClient.post("friends/add", GetSocialClient.toJson(userIds)));
        }, onSuccess, onFailure);
    }
}
