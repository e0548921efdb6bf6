/*
 * Social SDK success callback for posting an activity: it bumps the post count, notifies the
 * fragment, then resumes the waiting worker call with success.
 */
package com.ixdaro.ecommerce.social.createpost

import androidx.work.ListenableWorker
import com.ixdaro.ecommerce.social.SocialViewModel
import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.communities.ActivityContent
import im.getsocial.sdk.communities.GetSocialActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UploadVideoSuccessCallback(
    private val continuation: Continuation<ListenableWorker.Result>,
    private val fragment: CreatePostFragment,
    content: ActivityContent,
    string: String?
) : Callback<GetSocialActivity> {
    override fun onSuccess(activity: GetSocialActivity) {
        Logger.d("successfully posted")
        // A null view model skips the count change, but the fragment is still notified and the
        // caller resumed.
        val model: SocialViewModel? = fragment.socialViewModel
        model?.changePostCount(true)
        fragment.notifyUploadSuccess()
        continuation.resume(ListenableWorker.Result.success())
    }
}
