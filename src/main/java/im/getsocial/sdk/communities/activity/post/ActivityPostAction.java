/*
 * Sends new activity content to a feed named by a string id. post gives execute a supplier, so the
 * task is built only when execute calls it. createTask hands the content to a fresh
 * ActivityContentHandler together with a deferred postTask. postTask calls remoteApi with the
 * content, the feed id and the state held by the injected StateRepository.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.internal.TaskCallbacks;
import im.getsocial.sdk.internal.core.inject.Inject;
import im.getsocial.sdk.internal.core.request.AbstractRequest;
import im.getsocial.sdk.internal.state.repository.StateRepository;

public class ActivityPostAction
    extends AbstractRequest
{

    @Inject
    StateRepository service;

    private TaskCallbacks postTask(ActivityContent activitycontent, String feedId)
    {
        return remoteApi().postActivity(activitycontent, feedId, service.getState());
    }

    private TaskCallbacks createTask(ActivityContent activitycontent, String feedId)
    {
        return (new ActivityContentHandler()).handle(activitycontent, () -> postTask(activitycontent, feedId));
    }

    public final void post(ActivityContent activitycontent, String feedId, Callback<GetSocialActivity> callback, FailureCallback failurecallback)
    {
        execute(() -> createTask(activitycontent, feedId), callback, failurecallback);
    }
}
