/*
 * Reports each step of a login or registration flow to analytics: every method fills a flat string
 * map, merges in shared base parameters and hands it to AdobeAnalytics.trackEvent together with a
 * pipe-joined page name. The page segment, subSection and pageLocation come from the LOGIN_FROM
 * value only when it equals SUPER_MARIA; any other value, including null, gets fixed checkout
 * values instead. The six methods differ only in the last page-name segment, newPageName and the
 * event code. No state is kept between calls, so they can be made in any order.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.drawer.DrawerActivity.LOGIN_FROM
import java.util.Locale

object SurveyAuthenticationAnalytics {

    /**
     * With SUPER_MARIA and a pageNameValue of "x", page becomes pagePrefix + "|x|simplified
     * login|enter otp"; with null or any other value it becomes pagePrefix + "|order
     * checkout|simplified login|enter otp".
     */
    fun trackLoginEnterOtp(loginFrom: LOGIN_FROM?){
        val assetMap = hashMapOf<String, String>()
        // A null loginFrom compares unequal here, so null follows the checkout branch.
        val isSuperMaria = loginFrom == LOGIN_FROM.SUPER_MARIA

        // The elvis fallback leaves an empty segment, giving "prefix||simplified login|…", rather
        // than the text "null" when pageNameValue is missing.
        val pageNameValue = loginFrom?.pageNameValue?:""
        val page = "${AdobeAnalytics.pagePrefix}|${if (isSuperMaria) pageNameValue else "order checkout"}|simplified login|enter otp"
        assetMap["myapp.pageName"] = page
        // Lowercasing with the default locale turns the literal into "login enter otp".
        assetMap["myapp.newPageName"] = "login enter OTP".lowercase(Locale.getDefault())
        // The elvis applies only inside the SUPER_MARIA branch, so a missing subSection sends ""
        // and never falls through to "checkout step1".
        assetMap["myapp.subSection"] = if (isSuperMaria) loginFrom?.subSection?:"" else "checkout step1"
        assetMap["myapp.newAssetType"] = "login"
        assetMap["myapp.pageLocation"] = if (isSuperMaria) loginFrom?.pageLocation?:"" else "shopping bag"
        // This event code is what separates the enter-OTP step from the other five methods, which
        // each send a different code.
        assetMap["&&events"] = "event104"
        // Base parameters are merged after the page keys, so any key they share replaces the value
        // set above.
        assetMap.putAll(AdobeAnalytics.buildBaseParams("login", ""))
        AdobeAnalytics.trackEvent(page, assetMap)
    }

    /**
     * Same mapping as trackLoginEnterOtp, but it ends in "enter details", uses a literal
     * newPageName without lowercasing and sends event103.
     */
    fun trackLoginEnterDetails(loginFrom: LOGIN_FROM?){
        val assetMap = hashMapOf<String, String>()
        val isSuperMaria = loginFrom == LOGIN_FROM.SUPER_MARIA

        val pageNameValue = loginFrom?.pageNameValue ?:""

        val page = "${AdobeAnalytics.pagePrefix}|${if (isSuperMaria) pageNameValue else "order checkout"}|simplified login|enter details"
        assetMap["myapp.pageName"] = page
        assetMap["myapp.newPageName"] = "login enter details"
        assetMap["myapp.subSection"] = if (isSuperMaria) loginFrom?.subSection?:"" else "checkout step1"
        assetMap["myapp.newAssetType"] = "login"
        assetMap["myapp.pageLocation"] = if (isSuperMaria) loginFrom?.pageLocation ?: "" else "shopping bag"
        assetMap["&&events"] = "event103"
        assetMap.putAll(AdobeAnalytics.buildBaseParams("login", ""))
        AdobeAnalytics.trackEvent(page, assetMap)
    }

    /**
     * Ends the page name in "failure" and sends event43.
     */
    fun trackLoginFailure(loginFrom: LOGIN_FROM?){
        val assetMap = hashMapOf<String, String>()
        val isSuperMaria = loginFrom == LOGIN_FROM.SUPER_MARIA

        val pageNameValue = loginFrom?.pageNameValue?:""

        val page = "${AdobeAnalytics.pagePrefix}|${if (isSuperMaria) pageNameValue  else  "order checkout"}|simplified login|failure"
        assetMap["myapp.pageName"] = page
        assetMap["myapp.newPageName"] = "login failure"
        assetMap["myapp.subSection"] = if (isSuperMaria) loginFrom?.subSection?:"" else "checkout step1"
        assetMap["myapp.newAssetType"] = "login"
        assetMap["myapp.pageLocation"] = if (isSuperMaria) loginFrom?.pageLocation?:"" else "shopping bag"
        assetMap["&&events"] = "event43"
        assetMap.putAll(AdobeAnalytics.buildBaseParams("login", ""))
        AdobeAnalytics.trackEvent(page, assetMap)
    }

    /**
     * Ends the page name in "success" and sends event42.
     */
    fun trackLoginSuccess(loginFrom: LOGIN_FROM?){
        val assetMap = hashMapOf<String, String>()
        val isSuperMaria = loginFrom == LOGIN_FROM.SUPER_MARIA

        val pageNameValue = loginFrom?.pageNameValue?:""

        val page = "${AdobeAnalytics.pagePrefix}|${if (isSuperMaria) pageNameValue else "order checkout"}|simplified login|success"
        assetMap["myapp.pageName"] = page
        assetMap["myapp.newPageName"] = "login success"
        assetMap["myapp.subSection"] = if (isSuperMaria) loginFrom?.subSection?:"" else "checkout step1"
        assetMap["myapp.newAssetType"] = "login"
        assetMap["myapp.pageLocation"] = if (isSuperMaria) loginFrom?.pageLocation?:"" else "shopping bag"
        assetMap["&&events"] = "event42"
        assetMap.putAll(AdobeAnalytics.buildBaseParams("login", ""))
        AdobeAnalytics.trackEvent(page, assetMap)
    }

    /**
     * Still under the "simplified login" segment and the "login" asset type, but ends in
     * "registration failure" and sends event72.
     */
    fun trackRegistrationFailure(loginFrom: LOGIN_FROM?){
        val assetMap = hashMapOf<String, String>()
        val isSuperMaria = loginFrom == LOGIN_FROM.SUPER_MARIA

        val pageNameValue = loginFrom?.pageNameValue?:""

        val page = "${AdobeAnalytics.pagePrefix}|${if (isSuperMaria) pageNameValue else "order checkout"}|simplified login|registration failure"
        assetMap["myapp.pageName"] = page
        assetMap["myapp.newPageName"] = "registration failure"
        assetMap["myapp.subSection"] = if (isSuperMaria) loginFrom?.subSection?:"" else "checkout step1"
        assetMap["myapp.newAssetType"] = "login"
        assetMap["myapp.pageLocation"] = if (isSuperMaria) loginFrom?.pageLocation?:"" else "shopping bag"
        assetMap["&&events"] = "event72"
        assetMap.putAll(AdobeAnalytics.buildBaseParams("login", ""))
        AdobeAnalytics.trackEvent(page, assetMap)
    }

    /**
     * Ends in "registration success" and sends event71.
     */
    fun trackRegistrationSuccess(loginFrom: LOGIN_FROM?){
        val assetMap = hashMapOf<String, String>()
        val isSuperMaria = loginFrom == LOGIN_FROM.SUPER_MARIA

        val pageNameValue = loginFrom?.pageNameValue?:""

        val page = "${AdobeAnalytics.pagePrefix}|${if (isSuperMaria) pageNameValue else "order checkout"}|simplified login|registration success"
        assetMap["myapp.pageName"] = page
        assetMap["myapp.newPageName"] = "registration success"
        assetMap["myapp.subSection"] = if (isSuperMaria) loginFrom?.subSection?:""  else "checkout step1"
        assetMap["myapp.newAssetType"] = "login"
        assetMap["myapp.pageLocation"] = if (isSuperMaria) loginFrom?.pageLocation?:"" else "shopping bag"
        assetMap["&&events"] = "event71"
        assetMap.putAll(AdobeAnalytics.buildBaseParams("login", ""))
        AdobeAnalytics.trackEvent(page, assetMap)
    }
}
