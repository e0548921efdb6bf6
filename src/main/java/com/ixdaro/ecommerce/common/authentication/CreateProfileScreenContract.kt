/*
 * Declares the view and presenter contract for the create-profile screen. The presenter calls
 * these View methods from input validation and from its network callbacks.
 */
package com.ixdaro.ecommerce.common.authentication

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView

class CreateProfileScreenContract {


    interface View: BaseView<Presenter> {
        fun showEmptyName()
        fun showEmptyEmail()
        fun showInvalidCpf()
        fun showInvalidEmail()
        fun hideProgress()
        /**
         * Receives the referral code given to registerUser, or null when none was entered.
         */
        fun onUserRegistered(parentReferralCode : String?)
        fun setLoading(show: Boolean)
        fun showEmailExists()
        fun showError(message: String)
    }

    interface Presenter: BasePresenter {

    }
}
