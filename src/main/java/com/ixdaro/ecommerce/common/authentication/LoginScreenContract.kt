/*
 * Groups the login screen's presenter and view interfaces; the view adds one method, for showing
 * the OTP screen.
 */
package com.ixdaro.ecommerce.common.authentication

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.android.shared.BaseView

class LoginScreenContract {
    interface Presenter : BasePresenter {

    }

    interface View : BaseView<Presenter> {
        fun showOtpScreen()
    }
}
