/*
 * Posts activity content to a PostActivityTarget rather than to a feed id. post passes execute a
 * supplier that builds the task on demand, and createTask wraps a deferred postTask in a new
 * ActivityContentHandler. postTask then sends the content, the target and the current state to
 * remoteApi.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.internal.TaskCallbacks;
import im.getsocial.sdk.internal.core.inject.Inject;
import im.getsocial.sdk.internal.core.request.AbstractRequest;
import im.getsocial.sdk.internal.state.repository.StateRepository;

public class ActivityTargetPostAction
    extends AbstractRequest
{

    @Inject
    StateRepository service;

    private TaskCallbacks postTask(ActivityContent activitycontent, PostActivityTarget postactivitytarget)
    {
        // service.getState() runs inside the supplier, so the state is read only when the handler
        // invokes it, not when post is called.
        return remoteApi().postActivity(activitycontent, postactivitytarget, service.getState());
    }

    private TaskCallbacks createTask(ActivityContent activitycontent, PostActivityTarget postactivitytarget)
    {
        return (new ActivityContentHandler()).handle(activitycontent, () -> postTask(activitycontent, postactivitytarget));
    }

    public final void post(ActivityContent activitycontent, PostActivityTarget postactivitytarget, Callback<GetSocialActivity> callback, FailureCallback failurecallback)
    {
        execute(() -> createTask(activitycontent, postactivitytarget), callback, failurecallback);
    }
}
