/*
 * Turns a Facebook login result into a social login request for the presenter. The callback from
 * createLoginCallback sends each successful login to requestUserProfile, which asks the Graph API
 * for the user's profile asynchronously. handleProfile then copies the profile fields it finds
 * into a SocialLoginRequest and a RequestCreateUser, and passes only the SocialLoginRequest to the
 * presenter. Failures at the login step or the profile step are logged and reported to analytics
 * as a "facebook" social login error, tagged with the loginFrom value given at construction.
 */
package com.ixdaro.ecommerce.common.authentication.social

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
import com.ixdaro.ecommerce.common.request.UTMParameters
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.v2.request.SocialLoginRequest
import org.json.JSONObject
import java.util.Locale

class FacebookManagerImpl (
        private val mPresenter: ChooseLoginMethodScreenContract.Presenter,
        mPrefs: SharedPreferencesManager,
        private val loginFrom: DrawerActivity.LOGIN_FROM?
): ChooseLoginMethodScreenContract.FacebookManagerPresenter{

    /**
     * The reference is read once, when the instance is built, so a later reassignment of
     * App.utmParameters is not seen by this manager.
     */
    private val utmParameters : UTMParameters? = App.utmParameters

    /**
     * A new callback object is built on each call; it holds no state of its own and reaches back
     * into this manager for the profile request and loginFrom.
     */
    override fun createLoginCallback(): FacebookCallback<LoginResult> {
        return object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                requestUserProfile(loginResult)
            }

            /**
             * A cancelled login is neither logged nor tracked, so analytics only count real
             * errors.
             */
            override fun onCancel() {
            }

            override fun onError(e: FacebookException) {
                ExceptionLogger.logException(e)
                AdobeAnalytics.trackSocialLoginError(getLoginFrom(), "facebook")
            }
        }
    }

    /**
     * The profile arrives on a later callback, not as a return value. A null JSON body counts as a
     * failure even when the response carries no error object; then only the analytics event is
     * sent.
     */
    fun requestUserProfile(loginResult: LoginResult) {
        val request = GraphRequest.newMeRequest(
                loginResult.accessToken
        ) { jsonObject, response ->
            if (jsonObject != null) {
                handleProfile(jsonObject)
            } else {
                response?.error?.exception?.let { ExceptionLogger.logException(it) }
                AdobeAnalytics.trackSocialLoginError(getLoginFrom(), "facebook")
            }
        }
        val parameters = Bundle()
        // Only these fields are requested; "id" is still read below if the response happens to
        // include it.
        parameters.putString("fields", "email,name,gender,birthday")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Each field is copied only when the key exists, so a profile without, say, "gender" leaves
     * that field unset on both objects. The type is always set, to "facebook".
     */
    fun handleProfile(jsonObject: JSONObject) {
        val requestCreateUser = RequestCreateUser()
        val socialLoginRequest = SocialLoginRequest()
        try {
            if(jsonObject.has("email")) {
                requestCreateUser.setEmail(jsonObject.getString("email"))
                socialLoginRequest.email = jsonObject.getString("email")
            }
            if(jsonObject.has("name")) {
                requestCreateUser.setName(jsonObject.getString("name"))
                socialLoginRequest.name = jsonObject.getString("name")
            }
            requestCreateUser.setType("FACEBOOK".lowercase(Locale.ROOT))
            socialLoginRequest.type = "FACEBOOK".lowercase(Locale.ROOT)
            if(jsonObject.has("gender")) {
                requestCreateUser.setGender(jsonObject.getString("gender"))
                socialLoginRequest.gender = jsonObject.getString("gender")
            }
            if(jsonObject.has("birthday")) {
                // The same conversion runs twice so each object gets its own result; the patterns
                // ask for month/day/year input and year-month-day output, e.g. "03/15/1990"
                // becoming "1990-03-15".
                requestCreateUser.setDob(
                    DateUtil.formatDate(
                        jsonObject.getString("birthday"),
                        "MM/dd/yyyy",
                        "yyyy-MM-dd"
                    )
                )
                socialLoginRequest.dob =
                    DateUtil.formatDate(
                        jsonObject.getString("birthday"),
                        "MM/dd/yyyy",
                        "yyyy-MM-dd"
                    )
            }
            if(jsonObject.has("id")) {
                requestCreateUser.setId(jsonObject.getString("id"))
                socialLoginRequest.id = jsonObject.getString("id")
            }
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
        } catch (e : Exception){
            ExceptionLogger.logException(e)
        }
        // This runs even after a caught exception, so the presenter still gets whatever fields
        // were set before the failure.
        mPresenter.onSocialLogin( socialLoginRequest, "Facebook")

    }


    fun getLoginFrom(): DrawerActivity.LOGIN_FROM? {
        return loginFrom
    }


}
