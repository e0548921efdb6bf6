/*
 * Drives the screen that verifies a one-time password and registers a user. It sends and checks
 * OTPs, checks whether an email is already taken, and registers plain or social accounts. Each
 * call runs an RxJava Single on the io scheduler and returns its result on the main thread. All
 * subscriptions go into one CompositeDisposable, so cancelRequests stops every call still running.
 * When a registered user is verified or a registration succeeds, the token, consumer id and user
 * are saved to SharedPreferencesManager, App is marked logged in with the user's vendor roles, and
 * the view is told.
 */
package com.ixdaro.ecommerce.common.authentication

import android.util.Patterns
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.otp.models.ValidateEmailResponse
import com.ixdaro.ecommerce.v2.otp.models.VerifyOtpResponse
import com.ixdaro.ecommerce.v2.request.MetaRequest
import com.ixdaro.ecommerce.v2.request.RegisterUserRequest
import com.ixdaro.ecommerce.v2.request.RegistrationInfoRequest
import com.ixdaro.ecommerce.v2.request.VerifyOtpRequest
import com.ixdaro.ecommerce.v2.socials.models.LocationResponse
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * loginFrom is used only for the Adobe social-login event. tempUserResponse, which may be null, is
 * passed to onSocialLoginSuccess when the OTP is verified but no account exists yet.
 */
class VerifyScreenPresenter(
    private val mView: VerifyScreenContract.View,
    private val mPrefs: SharedPreferencesManager,
    private val firebase: Firebase,
    private val loginFrom: DrawerActivity.LOGIN_FROM?,
    private val tempUserResponse: UserResponse?,
    private val v2RemoteDataStore: V2RemoteDataStore
) : VerifyScreenContract.Presenter {
    /**
     * Shared by every request the presenter starts. Once cancelRequests disposes it, a
     * CompositeDisposable disposes anything added later right away, so the presenter cannot start
     * new requests after that.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Set by verifyOtp just before requestShareAffiliateLink runs, and called only from that
     * fetch's error path. It is never cleared, so it keeps the last callback it was given.
     */
    private var onShareLinkFailed: (() -> Unit)? = null

    /**
     * Fetches the member again so the stored user and the view get data that includes the share
     * link. On success, response.data replaces the saved user and goes to onUserVerified. On
     * error, it logs, reports through NetworkUtil with the member id, then runs onShareLinkFailed
     * so the view is still told the user is verified.
     */
    private fun requestShareAffiliateLink(memberid: String) {
        val apiGenerateAffiliateLink =
            v2RemoteDataStore.getMemberById(memberid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        disposables.add(apiGenerateAffiliateLink.subscribe({ response ->
            mPrefs.setUser(response.data)
            mView.onUserVerified(response.data)
        }, { error ->
            ExceptionLogger.logException(error)
            NetworkUtil.handleError(
                error,
                mView,
                "generateAffiliateUrl",
                memberid
            )
            onShareLinkFailed?.invoke()
        }))
    }

    /**
     * The result has three outcomes, set by the verified and registered flags. Verified but not
     * registered goes on to social registration. Verified and registered logs the user in.
     * Anything not verified is a failure, whatever the registered flag says.
     */
    override fun verifyOtp(
        requestVerifyOTP: VerifyOtpRequest,
        socialMedia: String?,
        emailId: String?
    ) {
        mView.showLoading()
        val apiCheckOtp = v2RemoteDataStore.verifyOtp(requestVerifyOTP)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        disposables.add(apiCheckOtp.subscribe({ verifyOtpResponse ->
            mView.hideLoading()
            // In this case the token is saved as a registration token, not as an access token. The
            // view then gets the social profile given at construction, to finish sign-up.
            if (verifyOtpResponse.verified && !verifyOtpResponse.registered) {
                mPrefs.setRegistrationToken(verifyOtpResponse.token)
                mView.onSocialLoginSuccess(tempUserResponse, socialMedia)
            } else if (verifyOtpResponse.verified && verifyOtpResponse.registered) {
                // Must run before requestShareAffiliateLink below, which reads mPrefs.consumerId
                // as the member id. A null user id is stored as "".
                mPrefs.setConsumerId(verifyOtpResponse.user?.userId ?: "")
                mPrefs.setAccessTokenNode(verifyOtpResponse.token)
                mPrefs.setUser(verifyOtpResponse.user)
                val rolesList =
                    verifyOtpResponse.user?.getVendorRoles(mPrefs.vendorCode)
                // No roles gives an empty list. setUserRoles runs only when at least one role
                // exists, so an empty result does not overwrite the roles already in App.
                val rolesArray = rolesList ?: emptyList()
                val app = App.Companion
                app.setUserLoggedIn(true)
                if (rolesArray.isNotEmpty()) {
                    app.setUserRoles(rolesArray.toTypedArray())
                }
                // "google" and "facebook" match in any letter case and each sets its own tracking.
                // Any other non-null value still sends the Adobe event but no Firebase login
                // event. A null socialMedia means mobile-number login.
                if (socialMedia != null) {
                    when {
                        socialMedia.equals("google", ignoreCase = true) -> {
                            firebase.trackLogin("google", "fullscreen")
                            WebEngageAnalytics.setGooglePlusRegistered(true)
                        }
                        socialMedia.equals("facebook", ignoreCase = true) -> {
                            firebase.trackLogin("facebook", "fullscreen")
                            WebEngageAnalytics.setFacebookRegistered(true)
                        }
                    }
                    AdobeAnalytics.trackSocialLoginSuccess(
                        loginFrom,
                        socialMedia,
                        "login"
                    )
                } else {
                    firebase.trackLogin("mobile_number", "fullscreen")
                }
                // Runs after setUserLoggedIn and setUserRoles, so the refreshed session already
                // has the new login state.
                app.refreshUserSession()
                val mVerifyOtpResponse = verifyOtpResponse.user
                // The share link is only requested when the user has none yet
                if (!IxdaRoUtility.shouldSkipAffiliateLink(
                        mVerifyOtpResponse?.displayName,
                        mPrefs
                    ) && verifyOtpResponse.user?.shareUrlValue.isNullOrEmpty()
                ) {
                    // onUserVerified is deferred until the member is fetched again, so the view
                    // gets the user with the share link; if that fetch fails, onUserVerified is
                    // called with the user from the OTP response.
                    onShareLinkFailed = { mView.onUserVerified(verifyOtpResponse.user) }
                    // Uses the consumer id saved above. If the response had no user, this is "",
                    // and the member fetch is made with an empty id.
                    requestShareAffiliateLink(
                        mPrefs.consumerId ?: ""
                    )
                } else {
                    mView.onUserVerified(verifyOtpResponse.user)
                }
            } else {
                // A null message is shown as "". onVerifyOtpFailed follows, so the view can reset
                // its OTP input.
                mView.showMessage(verifyOtpResponse.message.orEmpty())
                mView.onVerifyOtpFailed()
            }
        }, { error ->
            ExceptionLogger.logException(error)
            // Transport or parsing errors go through NetworkUtil, tagged with the stored consumer
            // id, then the view gets the same onVerifyOtpFailed as a rejected OTP.
            NetworkUtil.handleError(error, mView, "verifyOTP", mPrefs.consumerId)
            mView.onVerifyOtpFailed()
        }))
    }

    override fun validateEmail(emailId: String) {
        if (emailId.trim().isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            mView.setProgressVisible(true)
            val apiCheckEmail = v2RemoteDataStore.checkEmailExists(emailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Uses a full SingleObserver instead of lambdas. onSubscribe therefore has to add the
            // Disposable to disposables itself, or cancelRequests would not reach this call.
            apiCheckEmail.subscribe(object :
                SingleObserver<ApiResponseProduct<ValidateEmailResponse>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(validateEmailResponse: ApiResponseProduct<ValidateEmailResponse>) {
                    mView.setProgressVisible(false)
                    // Only an existing address changes the screen, by offering to resend the OTP.
                    // A false result just hides the progress indicator.
                    if (validateEmailResponse.data.exists) {
                        mView.showResendOtp()
                    }
                }

                override fun onError(t: Throwable) {
                    mView.setProgressVisible(false)
                    NetworkUtil.handleError(
                        t,
                        mView,
                        "checkEmailExists",
                        null
                    )
                }
            })
        }
    }

    /**
     * Uses dispose rather than clear, so this ends the presenter's life: see the note on
     * disposables.
     */
    override fun cancelRequests() {
        if (!disposables.isDisposed)
            disposables.dispose()
    }

    /**
     * A null mobile number or country code is sent as "".
     */
    override fun sendOtp(mobileNumber: String?, countryCode: String?) {
        Logger.d("iooo inside resendOtp in presenter")
        mView.showLoading()
        val apiSendOtp =
            v2RemoteDataStore.generateOtp(mobileNumber ?: "", countryCode ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // The response body is ignored. Success only hides loading and dismisses the view.
        disposables.add(apiSendOtp.subscribe({
            Logger.d("iooo inside api response.. calling mview.otpresendMsg()")
            //Responce not Used
            mView.hideLoading()
            mView.dismiss()
        }, {
            NetworkUtil.handleError(it, mView, "resendOTP", "")
        })
        )
    }

    override fun registerUser(
        name: String?,
        mobile: String?,
        emailId: String?,
        referralCode: String?,
        selectedCountryData: CountryAndLanguageResponseItem?
    ) {
        // name, email and referral code are set only when non-empty, so otherwise they keep the
        // RegisterUserRequest defaults. lastName is always "", and mobile is set even when null.
        val registerUserRequest = RegisterUserRequest()
        if (name.isNullOrEmpty().not()) {
            registerUserRequest.name = name
        }
        registerUserRequest.lastName = ""
        if (emailId.isNullOrEmpty().not()) {
            registerUserRequest.email = emailId
        }
        if (referralCode.isNullOrEmpty().not()) {
            registerUserRequest.referralCode = referralCode
        }
        registerUserRequest.mobile = mobile
        registerUserRequest.vendorCode = mPrefs.vendorCode
        // Without a selected country, neither countryIso nor location is sent. With one, the ISO
        // code is written both at the top level and inside location.
        if (selectedCountryData != null) {
            registerUserRequest.countryIso = selectedCountryData.isoCode3
            registerUserRequest.location = LocationResponse()
            registerUserRequest.location?.countryIso = selectedCountryData.isoCode3
            registerUserRequest.location?.countryName = selectedCountryData.countryLabel
            // countryCode is sent as the text of its toString(), whatever type it has.
            registerUserRequest.location?.countryCode = selectedCountryData.countryCode.toString()
        }
        val meta = MetaRequest()
        // Plain and social registration both build meta the same way: the loyalty flag is true, a
        // RegistrationInfoRequest is attached, and there is at most one member tag.
        meta.registrationFromLoyalty = true
        val regInfoRequest =
            RegistrationInfoRequest()
        regInfoRequest.appVersion = "2.59.1"
        regInfoRequest.source = "android_ecom"
        meta.registrationInfoRequest = regInfoRequest
        if (selectedCountryData != null) {
            // memberTags becomes a one-item list only when the country has a vendor code tag.
            // Otherwise it is not set.
            selectedCountryData.countryVendorCodeTag?.let { meta.memberTags = listOf(it) }
        }
        registerUserRequest.meta = meta
        mView.showLoading()
        // The session is refreshed here, before the request, and again in onSuccess once the new
        // token is saved.
        App.refreshUserSession()
        v2RemoteDataStore.registerUser(registerUserRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<VerifyOtpResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(verifyOtpResponse: VerifyOtpResponse) {
                    mView.hideLoading()
                    // The token is saved before the null check on user, so it is stored even when
                    // the response has no user.
                    mPrefs.setAccessTokenNode(verifyOtpResponse.token)
                    val app = App.Companion
                    app.refreshUserSession()
                    // With a user, the same login steps as verifyOtp run and the view gets
                    // onRegistrationSuccess. With no user, only the server message is shown, empty
                    // if null.
                    verifyOtpResponse.user?.let { user ->
                        mPrefs.setConsumerId(user.userId)
                        mPrefs.setUser(user)
                        val rolesList = user.getVendorRoles(mPrefs.vendorCode)
                        val rolesArray = rolesList ?: emptyList()
                        app.setUserLoggedIn(true)
                        if (rolesArray.isNotEmpty()) {
                            app.setUserRoles(rolesArray.toTypedArray())
                        }
                        mView.onRegistrationSuccess()
                    } ?: kotlin.run {
                        mView.showMessage(verifyOtpResponse.message.orEmpty())
                    }
                }

                override fun onError(t: Throwable) {
                    // Errors are reported only through NetworkUtil, tagged "registerConsumer".
                    NetworkUtil.handleError(t, mView, "registerConsumer", null)
                }
            })
    }

    /**
     * Builds the same request as registerUser but from the social profile. Name and email are
     * copied without an emptiness check, socialId comes from underscoreId, and socialLogin is "1".
     * Gender is copied when present, and so is registrationName.
     */
    override fun registerSocialUser(
        tempUserResponse: UserResponse,
        mobile: String?,
        referralCode: String?,
        selectedCountryData: CountryAndLanguageResponseItem?
    ) {
        val registerUserRequest =
            RegisterUserRequest()
        registerUserRequest.name = tempUserResponse.name
        registerUserRequest.email = tempUserResponse.emailAddress
        registerUserRequest.lastName = ""

        registerUserRequest.mobile = mobile
        if (tempUserResponse.gender.isNullOrEmpty().not()) {
            registerUserRequest.gender = tempUserResponse.gender
        }
        if (referralCode.isNullOrEmpty().not()) {
            registerUserRequest.referralCode = referralCode
        }
        registerUserRequest.vendorCode = mPrefs.vendorCode
        registerUserRequest.socialId = tempUserResponse.underscoreId
        registerUserRequest.socialLogin = "1"

        if (selectedCountryData != null) {
            registerUserRequest.countryIso = selectedCountryData.isoCode3
            registerUserRequest.location = LocationResponse()
            registerUserRequest.location?.countryIso = selectedCountryData.isoCode3
            registerUserRequest.location?.countryName = selectedCountryData.countryLabel
            registerUserRequest.location?.countryCode = selectedCountryData.countryCode.toString()
        }
        val meta = MetaRequest()
        meta.registrationFromLoyalty = true
        if (selectedCountryData != null) {
            selectedCountryData.countryVendorCodeTag?.let { meta.memberTags = listOf(it) }
        }
        if (tempUserResponse.gender.isNullOrEmpty().not()) {
            meta.misInfoRequest?.gender = tempUserResponse.gender
        }
        val regInfoRequest =
            RegistrationInfoRequest()
        regInfoRequest.appVersion = "2.59.1"
        regInfoRequest.source = "android_ecom"
        // registrationName goes into the registration info only when the social profile has a
        // non-empty one.
        if (tempUserResponse.registrationName.isNullOrEmpty().not()) {
            regInfoRequest.registrationName = tempUserResponse.registrationName
        }
        meta.registrationInfoRequest = regInfoRequest
        registerUserRequest.meta = meta
        mView.showLoading()
        App.refreshUserSession()
        v2RemoteDataStore.registerUser(
            registerUserRequest
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<VerifyOtpResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // Same success path as registerUser: the token is saved first, then the user,
                // consumer id and roles when a user is present.
                override fun onSuccess(verifyOtpResponse: VerifyOtpResponse) {
                    mView.hideLoading()
                    mPrefs.setAccessTokenNode(verifyOtpResponse.token)
                    val app = App.Companion
                    app.refreshUserSession()
                    verifyOtpResponse.user?.let { user ->
                        mPrefs.setConsumerId(user.userId)
                        mPrefs.setUser(user)
                        val rolesList = user.getVendorRoles(mPrefs.vendorCode)
                        val rolesArray = rolesList ?: emptyList()
                        app.setUserLoggedIn(true)
                        if (rolesArray.isNotEmpty()) {
                            app.setUserRoles(rolesArray.toTypedArray())
                        }
                        mView.onRegistrationSuccess()
                    } ?: run {
                        mView.showError()
                        mView.showMessage(verifyOtpResponse.message.orEmpty())
                    }
                }

                override fun onError(t: Throwable) {
                    // showError runs before NetworkUtil handles the error, so the view enters its
                    // error state whatever message NetworkUtil then shows.
                    mView.showError()
                    NetworkUtil.handleError(
                        t,
                        mView,
                        "registerConsumer",
                        null
                    )
                }
            })
    }

    companion object {
        private val TAG = VerifyScreenPresenter::class.java.name
    }

}
