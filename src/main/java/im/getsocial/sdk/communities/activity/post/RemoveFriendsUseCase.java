package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Removes friends of the current user: POST friends/remove; answers how many were removed.
 */
public final class RemoveFriendsUseCase {

    public void execute(UserIdList userIds, Callback<Integer> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.count(GetSocialClient.post("friends/remove", GetSocialClient.toJson(userIds)));
        }, onSuccess, onFailure);
    }
}
