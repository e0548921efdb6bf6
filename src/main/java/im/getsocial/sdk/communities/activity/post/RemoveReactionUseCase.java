/*
 * Removes one reaction from an activity in the same way as AddReactionUseCase: the same reaction
 * body is POSTed after an initialisation check, but to activities/{id}/reactions/remove.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Removes a reaction from an activity: POST activities/{id}/reactions/remove.
 */
public final class RemoveReactionUseCase {

    public void execute(String activityId, String reaction, CompletionCallback onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.post("activities/" + activityId + "/reactions/remove", GetSocialClient.body("reaction", reaction));
        }, onSuccess, onFailure);
    }
}
