/*
 * Removes the activities a query names: after an initialisation check the query is POSTed as JSON
 * to activities/remove, and success reaches a CompletionCallback with no value.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.CompletionCallback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.RemoveActivitiesQuery;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Removes the activities the query names: POST activities/remove.
 */
public final class RemoveActivitiesUseCase {

    public void execute(RemoveActivitiesQuery query, CompletionCallback onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.post("activities/remove", GetSocialClient.toJson(query));
        }, onSuccess, onFailure);
    }
}
