/*
 * Hides progress and shows the OTP screen on the presenter's view when OTP generation succeeds;
 * the response is not read, and presenter must be set first.
 */
package com.ixdaro.ecommerce.common.authentication

import com.ixdaro.ecommerce.v2.otp.models.GenerateOtpResponse

internal class GenerateOtpSuccessHandler : (GenerateOtpResponse) -> Unit {
    lateinit var presenter: LoginScreenPresenter
    fun handleResponse(t: GenerateOtpResponse) {
        presenter.view.hideProgress()
        presenter.view.showOtpScreen()
    }

    override fun invoke(response: GenerateOtpResponse) {
        handleResponse(response)
    }
}
