/*
 * Builds a social login request from a Google sign-in account and hands it to the presenter.
 * onSignInAccount closes the view's dialog, then subscribes to buildLoginRequest, which does its
 * work on an IO thread and delivers the result on the main thread. There it shows progress and
 * calls the presenter with the "Google" label, or hides progress on error. The subscription is
 * added to the shared CompositeDisposable, so whoever owns that container can cancel the work.
 */
package com.ixdaro.ecommerce.common.authentication.social

import android.accounts.Account
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.Scopes
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.jackson2.JacksonFactory
import com.ixdaro.android.shared.BaseView
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.RequestCreateUser
import com.ixdaro.ecommerce.common.request.UTMParameters
import com.ixdaro.ecommerce.v2.request.SocialLoginRequest
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Arrays
import java.util.Locale

class GoogleManagerImpl (
    private val mPresenter: ChooseLoginMethodScreenContract.Presenter,
    private val mContext: Context,
    private val mView: BaseView<*>,
    private val mDisposable: CompositeDisposable,
    mPrefs: SharedPreferencesManager,
    private val loginFrom: DrawerActivity.LOGIN_FROM?
): ChooseLoginMethodScreenContract.GoogleManagerPresenter {

    /**
     * Captured once at construction; later reassignment of App.utmParameters does not reach this
     * instance.
     */
    private val utmParameters: UTMParameters? = App.utmParameters

    override fun onSignInAccount(googleSignInAccount: GoogleSignInAccount) {
        mView.dismissDialog()
        // Because the Observable is deferred, subscribeOn(io) moves the whole build body off the
        // main thread, and observeOn(mainThread) brings onNext and onError back to it for the view
        // calls.
        buildLoginRequest(googleSignInAccount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<SocialLoginRequest> {
                override fun onSubscribe(d: Disposable) {
                    // Adding the disposable here lets clearing the container stop delivery to the
                    // view once the screen is torn down.
                    mDisposable.add(d)
                }

                // Progress is shown just before the presenter call, so the presenter or view must
                // hide it when the login finishes.
                override fun onNext(socialLoginRequest: SocialLoginRequest) {
                    mView.showProgress()
                    mPresenter.onSocialLogin(socialLoginRequest, "Google")
                }

                // Only the progress indicator is reset; the error is not logged or tracked, unlike
                // the Facebook path.
                override fun onError(e: Throwable) {
                    mView.hideProgress()
                }

                override fun onComplete() {

                }
            })

    }

    private var contactsScope: String = "https://www.googleapis.com/auth/contacts.readonly"

    /**
     * defer postpones every step until subscription, so the setup runs on whichever scheduler the
     * subscriber picks rather than on the caller's thread.
     */
    private fun buildLoginRequest(googleSignInAccount: GoogleSignInAccount): Observable<SocialLoginRequest> {
        return Observable.defer {
            val requestCreateUser = RequestCreateUser()
            val socialLoginRequest = SocialLoginRequest()
            requestCreateUser.setEmail(googleSignInAccount.email)
            socialLoginRequest.email = googleSignInAccount.email
            requestCreateUser.setName(googleSignInAccount.displayName)
            socialLoginRequest.name = googleSignInAccount.displayName
            // Locale.ROOT keeps the type value "google" the same whatever the device locale.
            requestCreateUser.setType("GOOGLE".lowercase(Locale.ROOT))
            socialLoginRequest.type = "GOOGLE".lowercase(Locale.ROOT)
            // The credential is bound to the signed-in account but not used further here
            val googleAccountCredential =
                GoogleAccountCredential.usingOAuth2(
                    mContext,
                    ArrayList(
                        Arrays.asList(
                            Scopes.PROFILE,
                            Scopes.PLUS_ME
                        )
                    )
                )
            googleAccountCredential.setSelectedAccount(Account(googleSignInAccount.email, "com.google"))
            requestCreateUser.setId(googleSignInAccount.id)
            socialLoginRequest.id = googleSignInAccount.id
            // UTM values are copied only onto requestCreateUser, and each only when non-null and
            // non-empty; the SocialLoginRequest that reaches the presenter carries none of them.
            utmParameters?.let {
                if(!it.utmSource.isNullOrEmpty()){
                    requestCreateUser.setUtmSource(it.utmSource)
                }
                if(!it.utmMedium.isNullOrEmpty()){
                    requestCreateUser.setUtmMedium(it.utmMedium)
                }
                if(!it.utmCampaign.isNullOrEmpty()){
                    requestCreateUser.setUtmCampaign(it.utmCampaign)
                }
                if(!it.utmContent.isNullOrEmpty()){
                    requestCreateUser.setUtmContent(it.utmContent)
                }
            }
            // Emits exactly one request and then completes, so onNext runs once per sign-in.
            Observable.just(
                socialLoginRequest
            )
        }

    }

    companion object {
        private val jsonFactory: JsonFactory = JacksonFactory.getDefaultInstance()
        private val httpTransport = AndroidHttp.newCompatibleTransport()
    }

}
