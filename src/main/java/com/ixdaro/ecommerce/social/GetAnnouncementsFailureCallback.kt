/*
 * Reports an empty announcement list when fetching announcements fails, dropping the error so
 * callers handle a failure like an empty result.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

internal class GetAnnouncementsFailureCallback(private val onResult: (List<PostData>) ->Unit) : FailureCallback {
    override fun onFailure(error: GetSocialError?) {
        onResult(emptyList())
    }
}
