package com.ixdaro.ecommerce.common.authentication.social

import android.content.Context
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Asks the OTP service for an OTP to the given number; the view then shows the OTP boxes. The number is
 * kept in the preferences, where the verification and the profile read it.
 */
class ChooseLoginMethodPresenter(
    private val view: ChooseLoginMethodScreenContract.View,
    private val prefs: SharedPreferencesManager,
    private val context: Context,
    private val firebase: Firebase,
    private val loginFrom: DrawerActivity.LOGIN_FROM?,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val gson: Gson,
    private val loggingInterceptor: HttpLoggingInterceptor,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : ChooseLoginMethodScreenContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun requestOtp(mobileNumber: String, countryCode: String) {
        view.trackLoginStart()
        view.showLoading()
        disposables.add(
            v2RemoteDataStore.generateOtp(mobileNumber, countryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.hideLoading()
                    prefs.setMobileNumber(mobileNumber)
                    view.onOtpSent()
                }, { error ->
                    view.hideLoading()
                    ExceptionLogger.logError(error)
                })
        )
    }

    override fun unsubscribe() {
        disposables.clear()
    }
}
