/*
 * Turns a Facebook login into a social-login call on the bottom sheet presenter. On success, the
 * callback from getCallback hands the login to handleLoginResult, which asks the Graph API for the
 * profile asynchronously; handleProfileResponse copies the fields present into a
 * SocialLoginRequest and passes it to the presenter. Errors and a null profile are logged and
 * tracked as failures against the value from setLoginFrom, which stays null if that is never
 * called.
 */
package com.ixdaro.ecommerce.common.authentication.bottomsheet

import android.os.Bundle
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.ixdaro.android.shared.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.RequestCreateUser
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.v2.request.SocialLoginRequest
import org.json.JSONObject

class FacebookManagerImplementation(
    private val presenter: AuthenticationBottomSheetContract.Presenter,
    private val prefs: SharedPreferencesManager
) : AuthenticationBottomSheetContract.FacebookManagerPresenter {
    /**
     * Stays null until setLoginFrom is called; read only when reporting a login failure.
     */
    private var loginFrom: DrawerActivity.LOGIN_FROM? = null
    /**
     * Read from App once, when this object is built.
     */
    private val utmParameters = App.utmParameters

    override fun getCallback(): FacebookCallback<LoginResult> =
        object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                handleLoginResult(loginResult)
            }

            // A cancelled login is neither logged nor tracked as a failure.
            override fun onCancel() {
                /* no-op */
            }

            override fun onError(exception: FacebookException) {
                ExceptionLogger.logException(exception)
                AdobeAnalytics.trackLoginFailure(getLoginFrom(), "facebook")
            }
        }

    override fun setLoginFrom(loginFrom: DrawerActivity.LOGIN_FROM?) {
        this.loginFrom = loginFrom
    }

    fun handleLoginResult(loginResult: LoginResult) {
        // The callback runs when the asynchronous Graph request started below completes.
        val request =
            GraphRequest.newMeRequest(loginResult.accessToken) { profile, response ->
                handleProfileResponse(
                    profile
                )
                // For a null profile the response's error, if present, is logged and a Facebook
                // login failure is tracked.
                if (profile == null) {
                    response?.error?.exception?.let { ExceptionLogger.logException(it) }
                    AdobeAnalytics.trackLoginFailure(getLoginFrom(), "facebook")
                }
            }
        val parameters = Bundle()
        // Limits the profile to these four fields; handleProfileResponse copies whichever of them,
        // and id, the JSON actually holds.
        parameters.putString("fields", "email,name,gender,birthday")
        request.parameters = parameters
        request.executeAsync()
    }

    fun getLoginFrom(): DrawerActivity.LOGIN_FROM? = loginFrom


    fun handleProfileResponse(profile: JSONObject?) {
        // A null profile returns without calling the presenter, so no login request is sent.
        profile?.let {
            val user = RequestCreateUser()
            val request = SocialLoginRequest()
            try {
                // Each field is copied only when its key exists, so a user who withholds email
                // leaves request.email as it was created.
                if (profile.has("email")) {
                    user.email = profile.getString("email")
                    request.email = profile.getString("email")
                }
                if (profile.has("name")) {
                    user.name = profile.getString("name")
                    request.name = profile.getString("name")
                }
                val type = "FACEBOOK".lowercase()
                user.type = type
                request.type = type
                if (profile.has("gender")) {
                    user.gender = profile.getString("gender")
                    request.gender = profile.getString("gender")
                }
                if (profile.has("birthday")) {
                    // Reformats the birthday from the pattern MM/dd/yyyy to yyyy-MM-dd, for
                    // example 05/21/1990 to 1990-05-21.
                    user.dob =
                        DateUtil.convertDateFormat(
                            profile.getString("birthday"),
                            "MM/dd/yyyy",
                            "yyyy-MM-dd"
                        )
                    request.dob =
                        DateUtil.convertDateFormat(profile.getString("birthday"), "MM/dd/yyyy", "yyyy-MM-dd")

                }
                if (profile.has("id")) {
                    user.id = profile.getString("id")
                    request.id = profile.getString("id")
                }
                // Each UTM value is copied to user only when it is neither null nor empty.
                utmParameters?.let {
                    if (!it.utmContent.isNullOrEmpty()) {
                        user.utmContent = it.utmContent
                    }
                    if (!it.utmCampaign.isNullOrEmpty()) {
                        user.utmCampaign = it.utmCampaign
                    }
                    if (!it.utmSource.isNullOrEmpty()) {
                        user.utmSource = it.utmSource
                    }
                    if (!it.utmMedium.isNullOrEmpty()) {
                        user.utmMedium = it.utmMedium
                    }
                }
            } catch (e: Exception) {
                // After a parse error is logged, execution still reaches the presenter call with
                // whatever fields were set before it.
                ExceptionLogger.logException(e)
            }
            // The second argument labels the provider as Facebook for the presenter.
            presenter.socialLogin(request, "Facebook")
        }
    }

}
