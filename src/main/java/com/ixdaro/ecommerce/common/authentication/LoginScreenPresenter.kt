/*
 * Login presenter holding its view, readable by handlers but settable only inside this class.
 */
package com.ixdaro.ecommerce.common.authentication

class LoginScreenPresenter : LoginScreenContract.Presenter {
    lateinit var view: LoginScreenContract.View
        private set
}
