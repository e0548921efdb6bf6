/*
 * Decides whether a social user has a linked identity and, if so, starts a tag lookup for it.
 * Profile data is fetched on the IO dispatcher and awaited first. Only when a GetSocial user is
 * signed in, the data exists and the "my_auth_system" identity is non-empty does an Rx request
 * start; every other case calls the callback with null.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.GetSocial
import com.ixdaro.ecommerce.social.profile.model.InfluencerData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.checkUserProfileType(viewModel: SocialViewModel, socialUserId : String, callback:(InfluencerData?)->Unit){
    val deferred = async(Dispatchers.IO) {
        UserProfileTypeLambda(viewModel, socialUserId, callback).fetchUserProfileData()
    }
    val userData = deferred.await()
    // The identity must be a String; any other type, or missing identities, yields null and leads
    // to the null callback.
    val identity = (userData?.identities?.get("my_auth_system") as? String)
    if (GetSocial.getCurrentUser() != null && userData != null && !identity.isNullOrEmpty()){
        Logger.d(
            "userData identities " + (userData.identities["my_auth_system"]
                ?: "")
        )

        // The lookup runs on the IO scheduler and delivers on the main thread; response and error
        // each get a new UserProfileTypeLambda built from the same arguments.
        viewModel.getCompositeDisposable().add(
            viewModel.v2RemoteDataStore
                .getPhotoslurpTag(userData.identities["my_auth_system"] ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    UserProfileTypeResponseConsumer(UserProfileTypeLambda(viewModel, socialUserId, callback)),
                    UserProfileTypeErrorConsumer(UserProfileTypeLambda(viewModel, socialUserId, callback))
                )
        )
    }else{
        callback(null)
    }

}
