/*
 * Social SDK failure callback for posting an activity: it logs, notifies the fragment, then
 * completes the suspended worker call with failure.
 */
package com.ixdaro.ecommerce.social.createpost

import androidx.work.ListenableWorker
import com.orhanobut.logger.Logger
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError
import im.getsocial.sdk.communities.ActivityContent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UploadVideoFailureCallback(
    private val continuation: Continuation<ListenableWorker.Result>,
    private val fragment: CreatePostFragment,
    content: ActivityContent,
    string: String?
) : FailureCallback {
    override fun onFailure(e: GetSocialError?) {
        Logger.e("failed posted")
        fragment.notifyUploadFailed()
        // Resumes the suspended caller; a second resume would throw, so this must fire only once.
        continuation.resume(ListenableWorker.Result.failure())
    }
}
