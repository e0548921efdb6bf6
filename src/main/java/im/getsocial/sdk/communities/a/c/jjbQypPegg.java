package im.getsocial.sdk.communities.a.c;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Adds friends of the current user: POST friends/add; answers how many were added.
 */
public final class jjbQypPegg {

    public void getsocial(UserIdList userIds, Callback<Integer> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.count(GetSocialClient.post("friends/add", GetSocialClient.toJson(userIds)));
        }, onSuccess, onFailure);
    }
}
