/*
 * Reads a single topic by id: after an initialisation check it GETs topics/{id} and maps the
 * answer object to a Topic for onSuccess.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.internal.GetSocialClient;

/**
 * Reads one topic: GET topics/{id}.
 */
public final class GetTopicUseCase {

    public void execute(String topicId, Callback<Topic> onSuccess, FailureCallback onFailure) {
        GetSocialClient.execute(() -> {
            GetSocialClient.requireInitialized();
            return GetSocialClient.map(GetSocialClient.get("topics/" + topicId), Topic.class);
        }, onSuccess, onFailure);
    }
}
