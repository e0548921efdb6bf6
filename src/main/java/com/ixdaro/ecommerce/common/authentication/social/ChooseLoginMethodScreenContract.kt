package com.ixdaro.ecommerce.common.authentication.social

import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.common.response.CountryData
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.v2.otp.models.GenerateOtpResponse
import com.ixdaro.ecommerce.v2.request.SocialLoginRequest
import com.ixdaro.ecommerce.v2.socials.models.UserResponse

/**
 * The screen where a user gives a number (or a social account) to sign in with, and its presenter, which
 * asks for the OTP.
 */
class ChooseLoginMethodScreenContract {

    /**
     * What the presenter tells the screen. Each sign-in screen shows what it has: LoginFragment the OTP
     * steps and the social sign-in, ChooseLoginMethodFragmentOld the countries and the OTP screen it opens;
     * a member a screen does not show does nothing there.
     */
    interface View : BaseView<Combined> {
        fun trackLoginStart() {}
        fun toggleLoader(show: Boolean) {}
        fun onOtpSent() {}
        fun onOtpResent() {}
        fun onLoginSuccess(userResponse: UserResponse) {}
        fun navigateToCreateProfile(userResponse: UserResponse?, socialType: String?) {}
        fun onLoginTypeReceived(type: String) {}
        fun onTempUserCreated(tempUserResponse: UserResponse) {}
        fun onSocialLoginCancelled() {}
        fun onSocialLoginError() {}
        fun onCountryAndLanguageListLoaded(countries: List<CountryAndLanguageResponseItem>) {}
        fun onCountryListLoaded(countries: List<CountryData>) {}
        fun setupToolbar() {}
        /** The countries a number may be given for (the first is picked). */
        fun showCountries(countries: List<CountryAndLanguageResponseItem>) {}
        /** The country dialling codes of the country popup. */
        fun showCountryCodes(countries: List<CountryData>) {}
        /** An OTP went out: the screen opens the OTP entry. */
        fun navigateToVerifyOtp() {}
    }

    interface Presenter : BasePresenter {
        fun requestOtp(mobileNumber: String, countryCode: String)
        fun fetchCountries() {}
        fun fetchCountryCodes() {}
        fun getSavedCountries(): List<CountryAndLanguageResponseItem>? = null
        fun generateOtp(mobileNumber: String, countryCode: String) {}
        fun getOtpResponse(): GenerateOtpResponse? = null
        /** A Google or Facebook account to sign in with ([socialType] names which). */
        fun onSocialLogin(request: SocialLoginRequest, socialType: String) {}
    }

    /** Signs in with the Google account the picker gave (GoogleManagerImpl). */
    interface GoogleManagerPresenter {
        fun onSignInAccount(googleSignInAccount: GoogleSignInAccount)
    }

    /** The Facebook login's callback (FacebookManagerImpl). */
    interface FacebookManagerPresenter {
        fun createLoginCallback(): FacebookCallback<LoginResult>
    }
}
