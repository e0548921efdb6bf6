/*
 * Turns a Google sign-in result into a social-login call on the bottom sheet presenter.
 * handleSignInResult closes the dialog, then subscribes to a deferred observable that builds a
 * SocialLoginRequest from the signed-in account off the main thread; its emission, received on the
 * main thread, shows progress and is passed to the presenter. The subscription is added to the
 * shared CompositeDisposable, so clearing that cancels pending work.
 */
package com.ixdaro.ecommerce.common.authentication.bottomsheet

import android.accounts.Account
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.Scopes
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.ixdaro.android.shared.BaseView
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.RequestCreateUser
import com.ixdaro.ecommerce.v2.request.SocialLoginRequest
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GoogleManagerImplementation(
    val presenter: AuthenticationBottomSheetContract.Presenter,
    private val context: Context,
    val view: BaseView<*>,
    val disposables: CompositeDisposable,
    private val prefs: SharedPreferencesManager,
    private val loginFrom: DrawerActivity.LOGIN_FROM?
) : AuthenticationBottomSheetContract.GoogleManagerPresenter {
    /**
     * Read from App once, when this object is built.
     */
    private val utmParameters = App.utmParameters

    private fun createLoginObservable(googleSignInResult: GoogleSignInResult): Observable<SocialLoginRequest> =
        Observable.defer {
            val user = RequestCreateUser()
            val request = SocialLoginRequest()
            if (googleSignInResult.signInAccount != null) {
                val signInAccount = googleSignInResult.signInAccount!!
                user.email = signInAccount.email
                request.email = signInAccount.email
                user.name = signInAccount.displayName
                request.name = signInAccount.displayName
                // Gives google, the provider name in lowercase.
                val type = "GOOGLE".lowercase()
                user.type = type
                request.type = type
                val credential = context.let { con ->
                    GoogleAccountCredential
                        .usingOAuth2(
                            con,
                            mutableListOf(
                                Scopes.PROFILE,
                                "https://www.googleapis.com/auth/plus.me"
                            )
                        )
                }
                credential.setSelectedAccount(Account(signInAccount.email, "com.google"))

                user.id = signInAccount.id
                request.id = signInAccount.id
                // Each UTM value is copied to user only when it is non-null and non-empty.
                utmParameters?.let {
                    if (it.utmContent != null && it.utmContent!!.isNotEmpty()) {
                        user.utmContent = it.utmContent
                    }
                    if (it.utmCampaign != null && it.utmCampaign!!.isNotEmpty()) {
                        user.utmCampaign = it.utmCampaign
                    }
                    if (it.utmSource != null && it.utmSource!!.isNotEmpty()) {
                        user.utmSource = it.utmSource
                    }
                    if (it.utmMedium != null && it.utmMedium!!.isNotEmpty()) {
                        user.utmMedium = it.utmMedium
                    }
                }
                // Emits the one filled request, then completes.
                Observable.just(request)
            } else {
                Observable.just<SocialLoginRequest>(null)
            }
        }

    override fun handleSignInResult(googleSignInResult: GoogleSignInResult) {
        // The dialog is dismissed before any request work starts.
        view.dismissDialog()
        val loginObservable = createLoginObservable(googleSignInResult)
        // subscribeOn puts the deferred build on an io thread, and observeOn moves onNext and
        // onError to the main thread, where the view calls are made; their order in the chain does
        // not change this.
        loginObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<SocialLoginRequest> {
                override fun onSubscribe(d: Disposable) {
                    // Registering the subscription with the shared disposables lets whoever clears
                    // them cancel a build or delivery still pending.
                    disposables.add(d)
                }

                override fun onNext(socialLoginRequest: SocialLoginRequest) {
                    // Progress is shown only once a request exists, just before the presenter call
                    // labelled Google.
                    view.showProgress()
                    presenter.socialLogin(socialLoginRequest, "Google")
                }

                override fun onComplete() {
                    /* no-op */
                }

                override fun onError(t: Throwable) {
                    // A failed build calls hideProgress and does not call the presenter.
                    view.hideProgress()
                }
            })
    }

}
