/*
 * Adds one reaction to an activity: a GetSocialClient.execute task checks initialisation, then
 * POSTs a body with the reaction to activities/{id}/reactions; success reaches a
 * CompletionCallback without a value.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Adds a reaction to an activity: POST activities/{id}/reactions.
 */
public final class AddReactionUseCase {

    public void execute(String activityId, String reaction, CompletionCallback onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.post("activities/" + activityId + "/reactions", GetSocialClient.body("reaction", reaction));
        }, onSuccess, onFailure);
    }
}
