package im.getsocial.sdk.internal.core.request;

import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.internal.GetSocialClient;
import im.getsocial.sdk.internal.TaskCallbacks;
import im.getsocial.sdk.internal.state.repository.StateRepository;

import org.json.JSONObject;

/**
 * The API's activity requests, as deferred calls.
 */
public final class RemoteApi {
    static final RemoteApi INSTANCE = new RemoteApi();

    private RemoteApi() {
    }

    /** Posts the content to the feed or topic with the id. */
    public TaskCallbacks postActivity(ActivityContent content, String feedId, StateRepository.State state) {
        return post(content, GetSocialClient.body("type", "TOPIC", "id", feedId), state);
    }

    /** Posts the content to the target (a topic, the user's timeline, or a comment to an activity). */
    public TaskCallbacks postActivity(ActivityContent content, PostActivityTarget target, StateRepository.State state) {
        return post(content, GetSocialClient.body("type", target.type().name(), "id", target.id()), state);
    }

    private TaskCallbacks post(ActivityContent content, JSONObject target, StateRepository.State state) {
        return () -> {
            GetSocialClient.requireInitialized();
            JSONObject answer = GetSocialClient.post("activities",
                    GetSocialClient.body("content", GetSocialClient.toJson(content), "target", target, "author", state.userId));
            return GetSocialClient.map(answer, GetSocialActivity.class);
        };
    }
}
