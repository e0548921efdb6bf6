/*
 * Passes each error, with the presenter's view and the tag generateOtp, to NetworkUtil; presenter
 * must be set before invoking.
 */
package com.ixdaro.ecommerce.common.authentication

import com.ixdaro.ecommerce.common.utility.NetworkUtil

internal class GenerateOtpErrorHandler : (Throwable) -> Unit {

    lateinit var presenter: LoginScreenPresenter

    override fun invoke(error: Throwable) {
        NetworkUtil.handleError(error, presenter.view, "generateOtp", null)
    }

}
