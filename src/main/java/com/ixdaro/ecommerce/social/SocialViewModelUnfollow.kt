/*
 * Unfollows a given user through the Communities SDK on the IO dispatcher. On success it reloads
 * that user's properties so the view model reflects the change, and a null user does nothing.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.communities.FollowQuery
import im.getsocial.sdk.communities.User
import im.getsocial.sdk.communities.UserIdList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SocialViewModel.unfollowUser(user: User?)  = withContext(Dispatchers.IO) {
   if(user != null) {
       Logger.d("unfollow clicked for user "+user.displayName)
       Communities.unfollow(
           FollowQuery.users(UserIdList.create(user.id)), object : Callback<Int?> {
               override fun onSuccess(p0: Int?) {
                   Logger.d("user's following " + user.displayName + " + " + p0)
                   // Reloads by the same id that was just unfollowed; a failure below is only
                   // logged and skips this reload.
                   getUserPropertiesData(user.id)
               }
           }, FailureCallback {
           Logger.e("Community Exception " + it.message)
       })
   }
}
