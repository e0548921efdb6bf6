/*
 * Updates the signed-in user's name and email on the server, then fetches the profile again,
 * caches it and reports the outcome through one LiveData. editNameAndEmail posts loading and sends
 * the update. On success it calls fetchUserInfo, which stores the returned user in preferences and
 * in App and then posts success. A failure in either request posts an error message. Requests run
 * on the io scheduler and callbacks run on the main thread, and every subscription goes into
 * disposables, which is cleared when the ViewModel is cleared.
 */
package com.ixdaro.ecommerce.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.profile.models.EditUserInfoRequest
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.orhanobut.logger.Logger
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ShareToAppsViewModel(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager
) : ViewModel() {
    /**
     * Every subscription is added here from onSubscribe; it is cleared in onCleared.
     */
    val disposables = CompositeDisposable()
    private val resultLiveData = MutableLiveData<Result<Boolean>>()

    @Suppress("UNCHECKED_CAST")
    private fun fetchUserInfo() {
        // With no cached user or a blank id this returns without a request, so nothing is posted
        // and any earlier loading value stays in place.
        val user = mPrefs.getUser() ?: return
        val id = user.id  ?: ""
        if(id.isBlank()) return
        (v2RemoteDataStore.getMemberProfile(id) as Single<ApiResponseProduct<UserResponse>>).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread())
            .subscribe(object :
                SingleObserver<ApiResponseProduct<UserResponse>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: ApiResponseProduct<UserResponse>) {
                    val data = t.data
                    Logger.d("user info fetched successfully", data)
                    // The cache is written first so that App then reads the user back in its
                    // stored form from preferences.
                    mPrefs.setUser(data)
                    App.setUserData(mPrefs.getUser())
                    // Setting value directly is only valid on the main thread, which
                    // observeOn(mainThread) guarantees here and in onError.
                    resultLiveData.value = Result.success(true)
                }

                override fun onError(e: Throwable) {
                    resultLiveData.value = Result.error(NetworkUtil.getErrorMessage(e))
                    ExceptionLogger.logException(e)
                }
            })
    }

    @Suppress("UNCHECKED_CAST")
    fun editNameAndEmail(
        name: String,
        emailId: String
    ) {
        Logger.d("lkoj Inside editNameAndEmail $name $emailId")
        // Loading is posted synchronously before the request, so this method itself must be called
        // from the main thread.
        resultLiveData.value = Result.loading()
        val user = mPrefs.getUser()
        // A missing user gives an empty id that is still sent, unlike fetchUserInfo; for the name
        // "  Ada Lovelace King " the first name is "Ada" and the last name is "Lovelace King",
        // while "Ada" alone gives an empty last name.
        val id = user?.id ?: ""
        (v2RemoteDataStore.updateUserInfo(
            // First word is the first name, everything after the first space the last name
            id, EditUserInfoRequest(
                firstName = name.trim().substringBefore(" "),
                lastName = name.trim().substringAfter(" ", ""),
                emailId = emailId
            )
        ) as Single<UserResponse>).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : SingleObserver<UserResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // The update response is ignored, and success is reported only after the profile
                // re-fetch has refreshed the cache.
                override fun onSuccess(userResponse: UserResponse) {
                    fetchUserInfo()
                }

                override fun onError(e: Throwable) {
                    ExceptionLogger.logException(e)
                    resultLiveData.value = Result.error(NetworkUtil.getErrorMessage(e))
                }
            })
    }

    override fun onCleared() {
        // clear disposes of pending requests so their callbacks no longer touch the LiveData once
        // the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    fun getResultLiveData(): LiveData<Result<Boolean>> {
        return resultLiveData
    }
}
