/*
 * Groups three interfaces under one member-less class used as a namespace. The presenter takes a
 * social login request together with the network's name. The Facebook helper supplies the
 * login-result callback and records the login source, and the Google helper receives a finished
 * sign-in result.
 */
package com.ixdaro.ecommerce.common.authentication.bottomsheet

import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.v2.request.SocialLoginRequest

/**
 * The login sheet's presenter and its Facebook and Google helpers (FacebookManagerImplementation,
 * GoogleManagerImplementation), each typed against the other.
 */
class AuthenticationBottomSheetContract {
    interface Presenter : BasePresenter {
        fun socialLogin(request: SocialLoginRequest, socialMedia: String)
    }

    interface FacebookManagerPresenter {
        fun getCallback(): FacebookCallback<LoginResult>
        /**
         * The parameter is nullable, so an implementation has to accept a call with no login
         * source.
         */
        fun setLoginFrom(loginFrom: DrawerActivity.LOGIN_FROM?)
    }

    interface GoogleManagerPresenter {
        fun handleSignInResult(googleSignInResult: GoogleSignInResult)
    }
}
