package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.CompletionCallback
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.communities.UserUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SocialViewModel.updateUserData(
    avatarUrl: String,
    userName: String,
    getSocialUserId: String
) {
    // Neither callback is awaited, so the refresh below can start before the new name and avatar
    // are saved.
    withContext(Dispatchers.IO) {
        // Avatar and display name go out in one update request.
        GetSocial.getCurrentUser().updateDetails(UserUpdate().updateAvatarUrl(avatarUrl)
            .updateDisplayName(userName), CompletionCallback {
            Logger.d("Profile name and profile image updated")
        }, FailureCallback {
            Logger.e("Error while updating name and profile updated")
        })
    }
    // Runs back on the caller's dispatcher once the update request is sent
    getUserPropertiesData(getSocialUserId)
}
