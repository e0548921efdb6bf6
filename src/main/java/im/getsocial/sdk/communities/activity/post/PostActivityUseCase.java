/*
 * Posts an activity by handing content, target and callbacks to a new ActivityTargetPostAction on
 * each call; it makes no initialisation check or request of its own.
 */
package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.PostActivityTarget;

/**
 * Posts an activity to a target, through ActivityTargetPostAction.
 */
public final class PostActivityUseCase {

    public void execute(ActivityContent content, PostActivityTarget target, Callback<GetSocialActivity> onSuccess, FailureCallback onFailure) {
        new ActivityTargetPostAction().post(content, target, onSuccess, onFailure);
    }
}
