/*
 * Checks whether a given user follows the entities a FollowQuery names: after an initialisation
 * check it POSTs to follows/check and maps the answer's result object to booleans.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.FollowQuery;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.internal.GetSocialClient;
import java.util.Map;

/**
 * Tells whether a user follows each entity of the query: POST follows/check.
 */
public final class IsFollowingUseCase {

    public void execute(UserId userId, FollowQuery query, Callback<Map<String, Boolean>> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // Unlike FollowUseCase, the body nests the query under query and adds the follower's
            // UserId under follower.
            return GetSocialClient.booleans(GetSocialClient.post("follows/check",
                    GetSocialClient.body("query", GetSocialClient.toJson(query), "follower", GetSocialClient.toJson(userId))).optJSONObject("result"));
        }, onSuccess, onFailure);
    }
}
