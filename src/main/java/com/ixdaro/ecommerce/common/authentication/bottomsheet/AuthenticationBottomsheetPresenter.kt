package com.ixdaro.ecommerce.common.authentication.bottomsheet

import android.app.Application
import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.v2.request.SocialLoginRequest
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The login sheet's presenter, built by DaggerAppComponent for each sheet. A social login (from the Facebook or
 * Google helper) is held with its source until the member's mobile number is verified, as the login screen holds
 * the social profile for its OTP step.
 */
class AuthenticationBottomsheetPresenter(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val prefs: SharedPreferencesManager,
    private val firebase: Firebase,
    private val application: Application,
    private val gson: Gson,
    private val loggingInterceptor: HttpLoggingInterceptor,
    private val facebookAnalytics: FacebookAnalytics,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : AuthenticationBottomSheetContract.Presenter {

    var socialLoginRequest: SocialLoginRequest? = null
        private set
    var socialMedia: String? = null
        private set

    override fun socialLogin(request: SocialLoginRequest, socialMedia: String) {
        socialLoginRequest = request
        this.socialMedia = socialMedia
    }
}
