/*
 * Declares the view and presenter interfaces for the OTP verification and registration screen,
 * nested in one holder class. The presenter accepts OTP verification, email validation, OTP
 * sending and registration requests, and the view receives the outcomes through callbacks, typed
 * on Combined through BaseView.
 */
package com.ixdaro.ecommerce.common.authentication

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.common.authentication.social.Combined
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.v2.request.VerifyOtpRequest
import com.ixdaro.ecommerce.v2.socials.models.UserResponse

class VerifyScreenContract {

    interface View : BaseView<Combined> {
        fun setProgressVisible(show : Boolean) {}
        /**
         * Of the callbacks declared here, only this one, onOtpSent and showMessage have no default
         * body, so every implementation must provide them.
         */
        fun onUserVerified(userResponse: UserResponse?)
        fun showError() {}
        fun showResendOtp() {}
        fun dismiss() {}
        fun onOtpSent()
        fun onSocialLoginSuccess(userResponse: UserResponse?, socialType: String?) {}
        fun onEmailRequired() {}
        /**
         * These override the BaseView loading hooks with empty bodies, so implementers need not
         * provide them.
         */
        override fun showLoading() {}
        override fun hideLoading() {}
        fun showMessage(message: String)
        fun onVerifyOtpFailed() {}
        fun onRegistrationSuccess() {}
    }

    interface Presenter : BasePresenter {
        fun verifyOtp(requestVerifyOTP: VerifyOtpRequest, socialType: String?, email: String?)
        fun validateEmail(email : String)
        fun sendOtp(mobileNumber: String?, countryCode: String?)
        fun registerUser(name: String?, mobile: String?, emailId: String?, referralCode: String?, selectedCountryData: CountryAndLanguageResponseItem?)
        fun registerSocialUser(tempUserResponse: UserResponse, mobile: String?, referralCode: String?, selectedCountryData: CountryAndLanguageResponseItem?)
        /**
         * Lets the view ask the presenter to stop outstanding work.
         */
        fun cancelRequests()
    }
}
