/*
 * Builds Adobe Analytics payloads for the contest's screens, login steps and button taps, then
 * hands each one to AdobeAnalytics. Each function fills a fresh String-to-String HashMap with
 * "myapp." keys and sends it. Page views go through trackPageViewEvent with the page name. Taps go
 * through trackEvent with the "myapp.ctaclick" action and ctaTrackingType. Page names are
 * pipe-joined segments that start with AdobeAnalytics.pagePrefix. The object holds no state of its
 * own, so calls are independent and can come in any order.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.FirebaseFlags

/**
 * Adobe Analytics for the Big Boss Contest feature.
 */
object ContestAnalytics {

    /**
     * isRepeatUser picks both the page-name segment and newPageName. For example, true gives
     * "<prefix>|big boss|landing repeat user" and "big boss landing page repeat user". false gives
     * the "new user" versions of both.
     */
    fun trackLandingView(isRepeatUser: Boolean, from: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|${if (isRepeatUser) "landing repeat user" else "landing new user"}"
        // The map is typed String to String, so every value put here must be non-null. That is why
        // nullable inputs in later functions are replaced with "" first.
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", if (isRepeatUser) "big boss landing page repeat user" else "big boss landing page new user")
            put("myapp.subSection", "big boss landing")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            // The buildBaseParams entries are merged last. If they share a key with anything put
            // above, the base value is the one sent.
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * Unlike the landing views, this voting page uses subSection "big boss voting". The from value
     * is recorded unchanged as pageLocation.
     */
    fun trackVotingView(from: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|contestant voting"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "big boss contestant voting")
            put("myapp.subSection", "big boss voting")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * The contestantSlug goes into the page name verbatim, so each contestant gets a distinct page
     * name, for example "<prefix>|big boss|profile|abc" for slug "abc". newPageName stays the
     * shared "big boss profile".
     */
    fun trackProfileView(contestantSlug: String, from: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|profile|$contestantSlug"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "big boss profile")
            put("myapp.subSection", "big boss profile")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * This is the same page-view shape as the other contest screens, with only the leaderboard
     * page name and labels changed.
     */
    fun trackLeaderboardView(from: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|leaderboard"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "big boss leaderboard")
            put("myapp.subSection", "big boss leaderboard")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * This is the same page-view shape for the rewards screen, with subSection "big boss rewards".
     */
    fun trackRewardsView(from: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|rewards"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "big boss rewards")
            put("myapp.subSection", "big boss rewards")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * This is the same page-view shape for the thank-you screen, sent after the standard base
     * params are merged.
     */
    fun trackThankYouView(from: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|thank you"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "big boss thank you")
            put("myapp.subSection", "big boss thank you")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * This page shares subSection "big boss landing" with trackLandingView. Only pageName and
     * newPageName tell a voting-closed landing apart from a normal one.
     */
    fun trackVotingClosedView(from: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|landing voting closed"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "big boss landing page voting closed")
            put("myapp.subSection", "big boss landing")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * All six login and registration views use one shape. from is nullable and null becomes "" for
     * pageLocation. They add assetType, and they add platform set to pagePrefix. They also carry
     * an &&events code and merge base params.
     */
    fun trackLoginDetailsView(from: String?) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|simplified login|enter details"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "login enter details")
            put("myapp.subSection", "big boss login")
            put("myapp.assetType", "big boss")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from ?: "")
            put("myapp.platform", AdobeAnalytics.pagePrefix)
            // Each login step sends its own event code: details event103, OTP event104, login
            // success event42, failure event43, registration success event71, registration failure
            // event72.
            put("&&events", "event103")
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * This is the OTP step of the login flow. It differs from the details view only in its
     * page-name suffix, newPageName and event code.
     */
    fun trackOtpView(from: String?) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|simplified login|enter otp"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "login enter OTP")
            put("myapp.subSection", "big boss login")
            put("myapp.assetType", "big boss")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from ?: "")
            put("myapp.platform", AdobeAnalytics.pagePrefix)
            put("&&events", "event104")
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * This is sent as a page view, not a click, even though it records an outcome. It carries
     * event42.
     */
    fun trackLoginSuccess(from: String?) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|simplified login|success"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "login success")
            put("myapp.subSection", "big boss login")
            put("myapp.assetType", "big boss")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from ?: "")
            put("myapp.platform", AdobeAnalytics.pagePrefix)
            put("&&events", "event42")
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * This has the same shape as trackLoginSuccess, with a "failure" suffix and event43.
     */
    fun trackLoginFailure(from: String?) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|simplified login|failure"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "login failure")
            put("myapp.subSection", "big boss login")
            put("myapp.assetType", "big boss")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from ?: "")
            put("myapp.platform", AdobeAnalytics.pagePrefix)
            put("&&events", "event43")
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * Registration outcomes stay under the "simplified login" page path and the "big boss login"
     * subSection.
     */
    fun trackRegistrationSuccess(from: String?) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|simplified login|registration success"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "registration success")
            put("myapp.subSection", "big boss login")
            put("myapp.assetType", "big boss")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from ?: "")
            put("myapp.platform", AdobeAnalytics.pagePrefix)
            put("&&events", "event71")
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * This has the same shape as trackRegistrationSuccess, with a "registration failure" suffix
     * and event72.
     */
    fun trackRegistrationFailure(from: String?) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|simplified login|registration failure"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "registration failure")
            put("myapp.subSection", "big boss login")
            put("myapp.assetType", "big boss")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from ?: "")
            put("myapp.platform", AdobeAnalytics.pagePrefix)
            put("&&events", "event72")
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * The CTA payloads hold both "myapp.ctaname" and "myapp.ctaName". Map keys are case-sensitive,
     * so these are two separate entries. The lowercase key carries the prefixed location and the
     * camel-case key carries the button label. None of the CTA functions except trackAddToBagClick
     * merge buildBaseParams.
     */
    fun trackVoteNowClick(from: String) {
        val ctaName = "${AdobeAnalytics.pagePrefix}|big boss|landing"
        val params = hashMapOf<String, String>().apply {
            put("myapp.ctaname", ctaName)
            put("myapp.linkpagename", "big boss landing")
            put("myapp.ctaName", "Big Boss Vote Now")
            put("myapp.newLinkPageName", "big boss landing")
            put("myapp.subSection", "big boss landing")
            put("myapp.assetType", "big boss")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            put("&&events", "event143")
        }
        // The tap is sent through trackEvent rather than trackPageViewEvent, under the shared
        // "myapp.ctaclick" action.
        AdobeAnalytics.trackEvent("myapp.ctaclick", params, AdobeAnalytics.ctaTrackingType)
    }

    /**
     * name is put into a string template, and Kotlin renders a null name as "null". So a null name
     * gives "Big Boss Contestant select|null", while a null from becomes "".
     */
    fun trackContestantSelectClick(name: String?, from: String?) {
        val ctaName = "${AdobeAnalytics.pagePrefix}|big boss|contestant voting"
        val params = hashMapOf<String, String>().apply {
            put("myapp.ctaname", ctaName)
            put("myapp.linkpagename", "big boss contestant voting")
            // The contestant name after the pipe is what separates one contestant's select taps
            // from another's under the same label prefix.
            put("myapp.ctaName", "Big Boss Contestant select|$name")
            put("myapp.newLinkPageName", "big boss contestant voting")
            put("myapp.subSection", "big boss voting")
            put("myapp.assetType", "big boss")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from ?: "")
            put("&&events", "event144")
        }
        AdobeAnalytics.trackEvent("myapp.ctaclick", params, AdobeAnalytics.ctaTrackingType)
    }

    /**
     * This has the same shape as the select tap, but the label says "submit" and the event is
     * event145 instead of event144.
     */
    fun trackContestantSubmitClick(name: String?, from: String?) {
        val ctaName = "${AdobeAnalytics.pagePrefix}|big boss|contestant voting"
        val params = hashMapOf<String, String>().apply {
            put("myapp.ctaname", ctaName)
            put("myapp.linkpagename", "big boss contestant voting")
            put("myapp.ctaName", "Big Boss Contestant submit|$name")
            put("myapp.newLinkPageName", "big boss contestant voting")
            put("myapp.subSection", "big boss voting")
            put("myapp.assetType", "big boss")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from ?: "")
            put("&&events", "event145")
        }
        AdobeAnalytics.trackEvent("myapp.ctaclick", params, AdobeAnalytics.ctaTrackingType)
    }

    /**
     * from is used twice and handles null differently in each place. In ctaname the template turns
     * null into "…|big boss|null". In pageLocation null becomes "". For example, from "rewards"
     * gives ctaname "<prefix>|big boss|rewards".
     */
    fun trackClaimRewardClick(from: String?) {
        val ctaName = "${AdobeAnalytics.pagePrefix}|big boss|$from"
        val params = hashMapOf<String, String>().apply {
            put("myapp.ctaname", ctaName)
            put("myapp.linkpagename", "big boss claim reward")
            put("myapp.ctaName", "Big Boss Claim Reward")
            // newLinkPageName and subSection use a capitalised "Big Boss", unlike the lowercase
            // values in the other functions, so the values arrive as written here.
            put("myapp.newLinkPageName", "Big Boss rewards")
            put("myapp.subSection", "Big Boss rewards")
            put("myapp.assetType", "big boss")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from ?: "")
            put("&&events", "event151")
        }
        AdobeAnalytics.trackEvent("myapp.ctaclick", params, AdobeAnalytics.ctaTrackingType)
    }

    /**
     * Although the name says click, this is reported as a page view with its own "share" page
     * name. All three share functions carry event52 and differ only in page name and newPageName.
     */
    fun trackLeaderboardShareClick(from: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|leaderboard|share"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "big boss leaderboard share")
            put("myapp.subSection", "big boss share")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            put("&&events", "event52")
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * The slug is placed before the share segment, for example "<prefix>|big
     * boss|profile|abc|share". This ties each share to the profile page name from
     * trackProfileView.
     */
    fun trackProfileShareClick(contestantSlug: String, from: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|profile|$contestantSlug|share"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "big boss profile share")
            put("myapp.subSection", "big boss share")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            put("&&events", "event52")
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * newPageName here is "thank you share", without the "big boss" prefix used by the other two
     * share views.
     */
    fun trackThankYouShareView(from: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|big boss|thank you|share"
        val params = hashMapOf<String, String>().apply {
            put("myapp.pageName", pageName)
            put("myapp.newPageName", "thank you share")
            put("myapp.subSection", "big boss share")
            put("myapp.newAssetType", "big boss")
            put("myapp.pageLocation", from)
            put("&&events", "event52")
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        AdobeAnalytics.trackPageViewEvent(pageName, params)
    }

    /**
     * Add to Bag from contest mini PDP - Adobe tracking with productTag, custom price, price visibility.
     */
    fun trackAddToBagClick(productTag: String, from: String,
                           hasCustomPrice: Boolean, isPriceVisible: Boolean) {
        // The product tag is joined to a fixed "Mini PDP" segment, so "lipstick" becomes
        // "lipstick|Mini PDP". This value is also reused inside the pricing string.
        val newLinkPageName = "$productTag|Mini PDP"
        // The fields are joined with colons in this order: the pricing variant from FirebaseFlags,
        // the link page name, hasCustomPrice and isPriceVisible. The two Booleans are written as
        // "true" or "false". For example, "<variant>:lipstick|Mini PDP:true:false". Both ':' and
        // '|' appear inside this value.
        val pricing = "${FirebaseFlags.glammClubPricingVariant()}:$newLinkPageName:$hasCustomPrice:$isPriceVisible"
        val params = hashMapOf<String, String>().apply {
            put("myapp.ctaname", "${AdobeAnalytics.pagePrefix}|big boss|claim your reward")
            put("myapp.linkpagename", "big boss rewards")
            put("myapp.ctaName", "big boss Add to Bag")
            put("myapp.newLinkPageName", newLinkPageName)
            put("myapp.subSection", "big boss rewards")
            put("myapp.newAssetType", "big boss")
            // scAdd is Adobe's standard cart-addition event. Using it lets this tap count as an
            // add-to-cart rather than only a custom CTA event.
            put("&&events", "scAdd")
            put("myapp.pageLocation", from)
            put("myapp.glammclubpricing", pricing)
            // This is the only CTA tap that merges buildBaseParams. Any base keys that overlap the
            // entries above replace them.
            putAll(AdobeAnalytics.buildBaseParams("big boss", ""))
        }
        // This is sent as a CTA click event, so the ctaname set above must keep its prefixed form
        // to match the other contest taps.
        AdobeAnalytics.trackEvent("myapp.ctaclick", params, AdobeAnalytics.ctaTrackingType)
    }
}
