/*
 * Asks which of the given users are friends of the current user: after an initialisation check the
 * id list goes as JSON to friends/check.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.internal.GetSocialClient;
import java.util.Map;

/**
 * Tells which users are friends of the current user: POST friends/check.
 */
public final class AreFriendsUseCase {

    public void execute(UserIdList userIds, Callback<Map<String, Boolean>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // Only the answer's result object is turned into the map of booleans; other fields are
            // ignored.
            return GetSocialClient.booleans(GetSocialClient.post("friends/check", GetSocialClient.toJson(userIds)).optJSONObject("result"));
        }, onSuccess, onFailure);
    }
}
