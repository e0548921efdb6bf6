/*
 * Replaces the content of an existing activity and returns the activity as the server sends it
 * back after the update.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Replaces an activity's content: POST activities/{id}/update.
 */
public final class UpdateActivityUseCase {

    public void execute(ActivityContent content, String activityId, Callback<GetSocialActivity> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            // The update request is wrapped as a factory of a deferred call and passed, with the
            // content, to ActivityContentHandler; whatever handle returns is invoked here on the
            // worker thread, and its result is cast to GetSocialActivity.
            return (GetSocialActivity) new ActivityContentHandler().handle(content, () -> () ->
                    GetSocialClient.map(GetSocialClient.post("activities/" + activityId + "/update",
                            GetSocialClient.body("content", GetSocialClient.toJson(content))), GetSocialActivity.class)).call();
        }, onSuccess, onFailure);
    }
}
