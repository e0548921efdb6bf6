/*
 * Sends a report on one activity, made of the reason's enum name and the free-text description,
 * and calls the completion callback once the server accepts it; the answer body is discarded.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Reports an activity: POST activities/{id}/report.
 */
public final class ReportActivityUseCase {

    public void execute(String activityId, ReportingReason reason, String description, CompletionCallback onSuccess, FailureCallback onFailure) {
        // A null reason throws inside this lambda, and execute turns that into an ILLEGAL_RESPONSE
        // failure.
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.post("activities/" + activityId + "/report",
                    GetSocialClient.body("reason", reason.name(), "description", description));
        }, onSuccess, onFailure);
    }
}
