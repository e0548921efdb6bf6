/*
 * Drives the create-profile screen. submitProfile validates the form, then builds a
 * RegisterUserRequest from the form, the selected country, saved survey values and campaign data.
 * registerUser sends that request and, on success, stores the access token, the user and the roles
 * before telling the view. checkEmailExists separately asks the server whether an email is already
 * taken. setView must be called before any other method, because mView is lateinit and every path
 * uses it. Both network calls run on the io scheduler, deliver on the main thread and add their
 * subscription to the shared disposables.
 */
package com.ixdaro.ecommerce.common.authentication

import android.util.Patterns
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.Validator
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.otp.models.ValidateEmailResponse
import com.ixdaro.ecommerce.v2.otp.models.VerifyOtpResponse
import com.ixdaro.ecommerce.v2.request.MetaRequest
import com.ixdaro.ecommerce.v2.request.MisInfoRequest
import com.ixdaro.ecommerce.v2.request.RegisterUserRequest
import com.ixdaro.ecommerce.v2.request.RegistrationInfoRequest
import com.ixdaro.ecommerce.v2.socials.models.LocationResponse
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CreateProfilePresenter(
    mPrefs : SharedPreferencesManager,
    facebookAnalytics : FacebookAnalytics,
    v2RemoteDataStore: V2RemoteDataStore
) :
    CreateProfileScreenContract.Presenter {

    private var loginFrom: DrawerActivity.LOGIN_FROM? = null
    private val prefs = mPrefs
    private val analytics = facebookAnalytics
    private val remoteDataStore = v2RemoteDataStore
    private lateinit var mView: CreateProfileScreenContract.View
    /**
     * Collects the subscriptions from both network calls; it is public, and nothing in this class
     * clears or disposes it.
     */
    val disposables = CompositeDisposable()


    /**
     * Expects a non-null user with a non-null userId; a null in either throws a
     * NullPointerException. It is only called after the success path has checked the user for
     * null.
     */
    private fun logUserToAnalytics(userResponse: UserResponse?) {
        analytics.logCompleteRegistration(userResponse!!.displayName, userResponse.email,
                userResponse.phoneNumber, userResponse.gender, userResponse.userId!!)
    }

    /**
     * Shows loading, then posts the request. parentReferralCode is not sent by this method; it is
     * only handed on to onUserRegistered so the view has it after signup.
     */
    fun registerUser(registerUserRequest: RegisterUserRequest, parentReferralCode : String?) {
        mView.setLoading(true)
        App.refreshUserSession()
        remoteDataStore.registerUser(registerUserRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<VerifyOtpResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(verifyOtpResponse: VerifyOtpResponse) {
                    mView.setLoading(false)
                    prefs.setAccessTokenNode(verifyOtpResponse.accessToken)
                    // Runs after setAccessTokenNode, so the new token is already saved in prefs
                    // when the session is refreshed.
                    App.refreshUserSession()
                    // A response with no user counts as a failure. The token stays saved, but the
                    // logged-in flag, the roles and analytics are skipped, and the server message
                    // (or an empty string) is shown.
                    verifyOtpResponse.user?.let { userResponse ->
                        prefs.setConsumerId(userResponse.userId)
                        prefs.setUser(userResponse)
                        // Roles are looked up for the current vendorCode, and a null list becomes
                        // empty. setUserRoles is only called when at least one role exists.
                        val roles = userResponse.getVendorRoles(prefs.vendorCode)?: emptyList()
                        App.setUserLoggedIn(true)
                        if (roles.isNotEmpty()) {
                            App.setUserRoles(roles.toTypedArray())
                        }
                        logUserToAnalytics(userResponse)
                        mView.onUserRegistered(parentReferralCode)
                    } ?:run {
                        mView.hideProgress()
                        mView.showError(verifyOtpResponse.message.orEmpty())
                    }
                }

                override fun onError(error: Throwable) {
                    mView.hideProgress()
                    // Errors are passed on with the tag "registerConsumer".
                    NetworkUtil.handleError(error, mView, "registerConsumer", null)
                }
            })
    }

    /**
     * Returns without sending anything when validateInputs fails, because the view has already
     * been told which field is wrong. A null mobileNumber, dob or referralCode is simply left off
     * the request.
     */
    fun submitProfile(
        firstName: String?,
        emailId: String?,
        mobileNumber: String?,
        selectedGender: String?,
        referralCode: String?,
        socialId: String?,
        socialType: String?,
        dob: String?,
        cpf : String?,
        isComingFromCheckk: Boolean,
        campaignName : String?,
        selectedCountryData: CountryAndLanguageResponseItem?
    ) {

        if (!validateInputs(firstName, emailId, selectedGender,cpf))
            return
        val req = RegisterUserRequest()

        // With a selected country, its three-letter ISO code fills both the request and its
        // location, and the numeric countryCode is converted to a string.
        selectedCountryData?.let {
            req.countryIsoCode = it.isoCode3
            req.location = LocationResponse().apply {
                countryIso = it.isoCode3
                countryName = it.countryLabel
                countryCode = it.countryCode.toString()
            }
        }

        // validateInputs has already rejected a null or blank name and email, so these non-null
        // assertions hold here.
        req.firstName = firstName!!.trim()
        req.email = emailId!!.trim()
        // There is no last-name input, so lastName is always sent as a single space.
        req.lastName = " "
        req.phone = mobileNumber
        req.gender = selectedGender
        // Any non-null socialId is sent with socialType "1".
        socialId?.let {
            req.socialId = it
            req.socialType = "1"
        }

        if (!referralCode.isNullOrEmpty()) {
            req.referralCode = referralCode
        }
        req.vendorCode = prefs.vendorCode

        // Gender goes into meta only when it is non-blank; for example, "" or "  " gives a bare
        // MetaRequest.
        val meta = if(selectedGender.isNullOrBlank()){
            MetaRequest()
        }else{
            MetaRequest(MisInfoRequest(selectedGender))
        }

        val registrationInfoRequest = RegistrationInfoRequest()
        registrationInfoRequest.appVersion = "2.59.1"
        registrationInfoRequest.source = "android_ecom"
        dob?.let { registrationInfoRequest.dateOfBirth = it }

        meta.registrationInfoRequest = registrationInfoRequest
        if(!campaignName.isNullOrBlank()){
            meta.type = campaignName
        }

        // UTM fields are copied only when App holds a set of UTM parameters.
        App.utmParameters?.let {
            meta.utmSource = it.utmSource
            meta.utmCampaign = it.utmCampaign
            meta.utmContent = it.utmContent
            meta.utmMedium = it.utmMedium
            meta.utmTerm = it.utmTerm
        }

       // Each survey value is read from prefs twice, and blank values leave the meta field unset.
       if(prefs.getResponseSurveyId().isNotBlank()){
           meta.responseSurveyId = prefs.getResponseSurveyId()
       }
        if(prefs.getSurveyName().isNotBlank()){
            meta.surveyName = prefs.getSurveyName()
        }
        if(prefs.getSurveyMemberTag().isNotBlank()){
            meta.surveyMemberTag = prefs.getSurveyMemberTag()
        }

        // mcvid is set whatever the stored value is, with no blank check.
        meta.mcvid = prefs.getMcid()

        // The country's vendor tag becomes a one-element memberTags list. With no country or no
        // tag, memberTags is left unchanged.
        if(selectedCountryData != null){
            selectedCountryData.countryVendorCodeTag?.let {
                meta.memberTags = listOf(it)
            }
        }



        req.meta = meta

        // Both branches pass the referral code on, except that an empty string becomes null: ""
        // gives null, while "ABC" gives "ABC".
        if (!referralCode.isNullOrEmpty()) {
            registerUser(req, referralCode)
        } else {
            registerUser(req, null)
        }

    }

    /**
     * Checks the name, then whether an email is present, then the email format, then the CPF. It
     * stops at the first failure and reports only that one to the view.
     */
    private fun validateInputs(
        firstName: String?,
        emailId: String?,
        gender: String?,
        cpf : String?
    ): Boolean {

        // The trim check also rejects input made only of spaces; for example, "  " shows the
        // empty-name error.
        if (firstName.isNullOrEmpty() || firstName.trim().isEmpty()) {
            mView.showEmptyName()
            return false
        } else if (emailId.isNullOrEmpty() || emailId.trim().isEmpty()) {
            mView.showEmptyEmail()
            return false
        } else if (!Validator.isValidEmail(emailId.trim())) {
            mView.showInvalidEmail()
            return false
        } else if ("prod".equals("brazil", true) && !Validator.isValidCpf(
                cpf!!.trim())
        ) {
            // "prod" is the build flavor; the CPF check only applies to the brazil flavor
            mView.showInvalidCpf()
            return false
        }
        return true
    }

    fun setLoginFrom(loginFrom: DrawerActivity.LOGIN_FROM?) {
        this.loginFrom = loginFrom
    }

    fun setView(mView: CreateProfileScreenContract.View) {
        this.mView = mView
    }

    fun checkEmailExists(emailId: String) {
        if (emailId.trim().isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            mView.setLoading(true)
            remoteDataStore.checkEmailExists(emailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponseProduct<ValidateEmailResponse>>{
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(t: ApiResponseProduct<ValidateEmailResponse>) {
                        mView.setLoading(false)
                        // Only a taken email changes the UI; a free email just clears the loading
                        // state.
                        if(t.data.exists){
                            mView.showEmailExists()
                        }
                    }

                    override fun onError(e: Throwable) {
                        mView.setLoading(false)
                        // Errors are passed on with the tag "checkEmailExists".
                        NetworkUtil.handleError(e, mView, "checkEmailExists", null)
                    }

                })
        }
    }

}
