package com.ixdaro.ecommerce.common.authentication.social

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.common.response.CountryData
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.v2.socials.models.UserResponse

/**
 * The screen where a user gives a number (or a social account) to sign in with, and its presenter, which
 * asks for the OTP.
 */
class ChooseLoginMethodScreenContract {

    interface View : BaseView<Combined> {
        fun trackLoginStart()
        override fun showLoading()
        override fun hideLoading()
        fun toggleLoader(show: Boolean)
        fun onOtpSent()
        fun onOtpResent()
        fun onLoginSuccess(userResponse: UserResponse)
        fun navigateToCreateProfile(userResponse: UserResponse?, socialType: String?)
        fun onLoginTypeReceived(type: String)
        fun onTempUserCreated(tempUserResponse: UserResponse)
        fun onSocialLoginCancelled()
        fun onSocialLoginError()
        fun onCountryAndLanguageListLoaded(countries: List<CountryAndLanguageResponseItem>)
        fun onCountryListLoaded(countries: List<CountryData>)
        fun setupToolbar()
    }

    interface Presenter : BasePresenter {
        fun requestOtp(mobileNumber: String, countryCode: String)
    }
}
