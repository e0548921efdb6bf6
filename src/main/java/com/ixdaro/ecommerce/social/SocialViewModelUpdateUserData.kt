package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.CompletionCallback
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.communities.UserUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun SocialViewModel.updateUserData(
    avatarUrl: String,
    userName: String,
    getSocialUserId: String
) {
    // Either callback is awaited, so the refresh below starts only after the update request
    // has finished.
    withContext(Dispatchers.IO) {
        // Avatar and display name go out in one update request.
        suspendCoroutine<Unit> { continuation ->
            GetSocial.getCurrentUser().updateDetails(UserUpdate().updateAvatarUrl(avatarUrl)
                .updateDisplayName(userName), CompletionCallback {
                Logger.d("Profile name and profile image updated")
                continuation.resume(Unit)
            }, FailureCallback {
                Logger.e("Error while updating name and profile updated")
                continuation.resume(Unit)
            })
        }
    }
    // Runs back on the caller's dispatcher once the update request has finished
    getUserPropertiesData(getSocialUserId)
}
