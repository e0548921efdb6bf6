/*
 * Reads a single activity by id: after an initialisation check it GETs activities/{id} and maps
 * the answer object to a GetSocialActivity delivered to onSuccess.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Reads one activity: GET activities/{id}.
 */
public final class GetActivityUseCase {

    public void execute(String activityId, Callback<GetSocialActivity> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.map(GetSocialClient.get("activities/" + activityId), GetSocialActivity.class);
        }, onSuccess, onFailure);
    }
}
