package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.communities.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Resolves the social user off the calling thread, then takes the Photoslurp tag path only when a
 * current user exists and the profile carries a non-empty "my_auth_system" identity; otherwise the
 * callback gets null.
 */
private suspend fun CoroutineScope.checkUserProfileType(viewModel: SocialViewModel, socialUserId : String, callback:(User?)->Unit){
    val deferred = async(Dispatchers.IO) {
        fetchUserProfileData(viewModel,socialUserId)
    }
    val userData = deferred.await()
    // The safe cast yields null when the identity is absent or not a String, so both cases fall
    // through to the null callback.
    val identity = (userData?.identities?.get("my_auth_system") as? String)
    if (GetSocial.getCurrentUser() != null && userData != null && !identity.isNullOrEmpty()){
        Logger.d(
            "userData identities " + (userData.identities["my_auth_system"]
                ?: "")
        )

        viewModel.compositeDisposable.add(
            viewModel.v2RemoteDataStore
                .getPhotoslurpTag(userData.identities["my_auth_system"] ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    photoslurpTagSuccess(viewModel),
                    photoslurpTagError(viewModel)
                )
        )
    }else{
        // The callback is invoked only on this path; the success path hands results to the
        // photoslurp handlers instead.
        callback(null)
    }

}
