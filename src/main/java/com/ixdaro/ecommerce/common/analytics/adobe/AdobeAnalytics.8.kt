package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.toAnalyticsName

/**
 * Every tracker here builds a fresh HashMap per call, so no state is shared between events and the
 * companion functions can be called from any screen without setup.
 */
class AdobeAnalytics {
    companion object {

        /**
         * Cart
         * */
        fun removeProductOnClick(
            model: CheckoutCartProductsModel,
            autoApplySubscription: String,
            unlockPayable: String?) {
            // Values are typed Any? because the cart model fields are passed through unchanged,
            // without being converted to strings.
            val mapData = hashMapOf<String, Any?>()
            val ctaName = "$pagePrefix|cart summary page|remove"
            val assetTypeAnalytics = "shopping bag"
            // Keys are case-sensitive, so "myapp.ctaname" (full pipe-joined path) and
            // "myapp.ctaName" (short label) are two separate variables and both are sent.
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = "$pagePrefix|cart summary page|shopping bag"
            mapData["myapp.ctaName"] = "product remove"
            mapData["myapp.newLinkPageName"] = assetTypeAnalytics
            mapData["myapp.subSection"] = ""
            mapData["myapp.newAssetType"] = assetTypeAnalytics
            // "&&events" and "&&products" are written with the double-ampersand prefix rather than
            // "myapp.", so they sit outside the custom variable namespace used by the other keys.
            mapData["&&events"]="scRemove"
            mapData["&&products"]=model.product
            mapData["myapp.couponCode"]=model.coupon
            mapData["myapp.eligibleForOffer"]=model.offerAvailable
            mapData["myapp.numberOfProducts"]=model.numberOfItems
            mapData["myapp.gmv"]=model.gmv
            mapData["myapp.mrp"]=model.mrp
            mapData["myapp.cartDiscount"]=model.discountAmount
            mapData["myapp.glammPointsApplied"]=model.glammPoints
            mapData["myapp.netPayable"]=model.netPayable
            // The stock status is forced into a String through the template, so a null value is
            // sent as the text "null", not as a missing value.
            mapData["myapp.stockStatus"]="${model.cartStockStatus}"
            // The subscription flag is only added when it has visible characters; an empty or
            // whitespace-only value leaves the key out instead of sending a blank.
            if (autoApplySubscription.isNotBlank()){
                mapData["myapp.autoapplysubscription"] = autoApplySubscription
            }
            // The reward key is only written for a non-null unlockPayable; null skips the key
            // entirely.
            unlockPayable?.letIfNotBlank {
                if(unlockPayable.isNotEmpty()){
                    mapData[AnalyticsConstants.UNLOCK_REWARD] = unlockPayable
                }
            }
            // Order matters because putAll overwrites keys that already exist. Anything
            // defaultParams() or buildBaseParams() also sets replaces the cart values above, and
            // buildBaseParams() wins over defaultParams().
            mapData.putAll(defaultParams())
            mapData.putAll(buildBaseParams("", ""))
            // Click events share the "myapp.ctaclick" name and ctaTrackingType; the CTA is told
            // apart only by the map values.
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        /**
         * R&E
         * */
        fun trackReferAndEarnDashboardClick(pageType: String, ctaText: String) {
            val assetType = "referral dashboard"

            // The CTA name and the link page name are built from the same path, so both change
            // together with pageType.
            val ctaName = "$pagePrefix|refer and earn|dashboard|$pageType"
            val linkPageName = "$pagePrefix|refer and earn|dashboard|$pageType"
            val subSection: String = "refer and earn dashboard $pageType"
            val ctaClick = ctaText

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = linkPageName
            mapData["myapp.ctaName"] = ctaClick
            mapData["myapp.subSection"] = subSection
            mapData["myapp.newAssetType"] = assetType
            mapData["&&events"]="event52"
            mapData["myapp.newLinkPageName"] = "refer and earn dashboard $pageType"
            mapData["myapp.pageLocation"] = "refer and earn"
            mapData.putAll(buildBaseParams("reward and referral", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackWriteReview() {
            val assetTypeAnalytics = "reviews"
            val pageName = "$pagePrefix|product description page|write a review"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.newPageName"] = assetTypeAnalytics
            mapData["myapp.subSection"] = "product-description"
            mapData["myapp.assetType"] = assetTypeAnalytics
            mapData["myapp.newAssetType"] = assetTypeAnalytics
            mapData["myapp.pageLocation"] = "product"
            mapData.putAll(buildBaseParams("reviews", ""))
            // Page views pass the page name as the event name with pageViewTrackingType, unlike
            // clicks, which use the fixed "myapp.ctaclick".
            trackEvent(pageName, mapData, pageViewTrackingType)
        }

        fun trackEditAddressSuccess() {
            val mapData = hashMapOf<String, Any?>()
            // The edit-address pages hardcode "and" instead of pagePrefix, so their paths do not
            // change with the prefix.
            mapData["myapp.pageName"] = "and|order checkout|edit address|success"
            mapData["myapp.newPageName"] = "order checkout - edit address success"
            mapData["myapp.subSection"] = "order checkout step2"
            mapData["myapp.newAssetType"] = "checkout address"
            mapData.putAll(buildBaseParams("checkout address", ""))
            // Success and failure share one event name and are told apart only by
            // "myapp.pageName".
            trackEvent("and|order checkout|edit address", mapData, pageViewTrackingType)
        }

        fun trackEditAddressFailure() {
            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.pageName"] = "and|order checkout|edit address|failure"
            mapData["myapp.newPageName"] = "order checkout - edit address failure"
            mapData["myapp.subSection"] = "order checkout step2"
            mapData["myapp.newAssetType"] = "checkout address"
            mapData.putAll(buildBaseParams("checkout address", ""))
            trackEvent("and|order checkout|edit address", mapData, pageViewTrackingType)
        }


        /**
         * Login
         * */
        fun trackLoginClick(loginFrom: DrawerActivity.LOGIN_FROM?, ctaName: String, newAssetType: String, isSocialLogin: Boolean) {
            // A null loginFrom leaves an empty segment, for example "<prefix>||login". The double
            // pipe is kept so the path always has the same number of segments.
            val pageName = "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|login"
            // Only ctaName is lowercased, so "Send OTP" becomes "<prefix>|<page>|login|send otp".
            // The page part keeps whatever case pageNameValue has.
            val trackingName = "$pageName|${ctaName.lowercase()}"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.linkpagename"] = pageName
            mapData["myapp.ctaname"] = trackingName
            mapData["myapp.ctaName"] = if (isSocialLogin) "social login" else "send otp"
            mapData["myapp.newLinkPageName"] = loginFrom?.pageLocation ?: ""
            mapData["myapp.subSection"] = loginFrom?.subSection ?: ""
            mapData["myapp.newAssetType"] = newAssetType
            mapData["&&events"] = if (isSocialLogin) "event91" else "event118"
            mapData["myapp.platform"] = pagePrefix
            // Only REFER_AND_EARN reports a page location. Every other source, including null,
            // sends an empty string, so the key is always present.
            mapData["myapp.pageLocation"] = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.pageLocation?:""
                else -> ""
            }

            // The asset type passed to buildBaseParams depends on where login started. Cart logins
            // become "checkout login", and unknown or null sources send "".
            val buildAssetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType?:""
                DrawerActivity.LOGIN_FROM.CART -> "checkout login"
                else -> ""
            }
            mapData.putAll(buildBaseParams(buildAssetType, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackResendOtp(loginFrom: DrawerActivity.LOGIN_FROM?, loginOrSignup: String) {
            // loginOrSignup is used verbatim as a path segment, for example
            // "<prefix>|cart|signup|resend otp".
            val pageName = "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|$loginOrSignup"
            val trackingName = "$pageName|resend otp"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.linkpagename"] = pageName
            mapData["myapp.ctaname"] = trackingName
            mapData["myapp.ctaName"] = "resend otp"
            mapData["myapp.newLinkPageName"] = loginFrom?.pageLocation ?: ""
            mapData["myapp.subSection"] = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> "refer and earn"
                DrawerActivity.LOGIN_FROM.CART -> "checkout step1"
                else-> ""
            }
            mapData["myapp.pageLocation"] = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.pageLocation?:""
                else -> ""
            }
            // The asset type is "social login" on every resend, whatever loginOrSignup says.
            mapData["myapp.newAssetType"] = "social login"
            mapData["&&events"] = "event94"
            val buildAssetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType?:""
                DrawerActivity.LOGIN_FROM.CART -> {
                    // Only the exact string "login" maps to "checkout login". Any other value,
                    // including a different case, is counted as "checkout signup".
                    when (loginOrSignup) {
                        "login" -> "checkout login"
                        else -> "checkout signup"
                    }
                }
                else-> ""
            }

            mapData.putAll(buildBaseParams(buildAssetType, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }
        fun trackLoginEnterDetails(loginFrom: DrawerActivity.LOGIN_FROM?) {
            // G3 uses its own fixed page name, and the other sources build the path from
            // pageNameValue. The same pageName is also the event name passed to trackEvent.
            val pageName = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.G3 -> "$pagePrefix|good points login"
                else -> "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|login|enter details"
            }

            val mapData = hashMapOf<String, Any?>()
            // The G3 branch sets assetType and platform but no "&&events". The other branch sets
            // event103 and leaves those two keys out.
            if(loginFrom == DrawerActivity.LOGIN_FROM.G3){
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "Good points login"
                mapData["myapp.subSection"] = "login"
                mapData["myapp.assetType"] = "login"
                mapData["myapp.newAssetType"] = "login"
                mapData["myapp.pageLocation"] = "login"
                mapData["myapp.platform"] = pagePrefix
            }else{
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "login enter details"
                mapData["myapp.subSection"] = loginFrom?.subSection ?: ""
                mapData["myapp.newAssetType"] = "login"
                mapData["myapp.pageLocation"] = loginFrom?.pageLocation ?: ""
                mapData["&&events"] = "event103"
            }

            // G3 falls into the else branch here, so its asset type is "" even though its map
            // already says "login".
            val buildAssetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType?:""
                DrawerActivity.LOGIN_FROM.DRAWER -> "login"
                else -> ""
            }

            mapData.putAll(buildBaseParams(buildAssetType, ""))
            trackEvent(pageName, mapData, pageViewTrackingType)
        }



        fun trackLoginFailure(loginFrom: DrawerActivity.LOGIN_FROM?, loginType: String?, silentAuthSupported: String?) {
            val pageName = when (loginFrom) {
                // "loginfailure" has no separator in the G3 path, so it does not line up with the
                // "|login|failure" suffix used for the other sources.
                DrawerActivity.LOGIN_FROM.G3 -> "$pagePrefix|good points loginfailure"
                else -> "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|login|failure"
            }

            val mapData = hashMapOf<String, Any?>()

            if(loginFrom == DrawerActivity.LOGIN_FROM.G3){
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "Good Points login failure"
                mapData["myapp.subSection"] = "login"
                mapData["myapp.assetType"] = "login"
                mapData["myapp.newAssetType"] = "login"
                mapData["myapp.pageLocation"] = "login"
                mapData["myapp.platform"] = pagePrefix
            }else{
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "login failure"
                mapData["myapp.subSection"] = loginFrom?.subSection ?: ""
                mapData["myapp.newAssetType"] = "login"
                mapData["myapp.pageLocation"] = loginFrom?.pageLocation ?: ""
                // Two events are sent as one comma-separated string in a single key.
                mapData["&&events"] = "event43,event70"
                // Null login type and silent-auth values become "", so the keys are present on
                // every non-G3 failure.
                mapData["myapp.loginType"] = loginType ?: ""
                mapData["myapp.silentAuthSupported"] = silentAuthSupported ?: ""
            }
            // Unlike the success path, any source other than REFER_AND_EARN, including G3, CART
            // and null, defaults to "login".
            val buildAssetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType?:""
                else -> "login"
            }
            mapData.putAll(buildBaseParams(buildAssetType, ""))
            trackEvent(pageName, mapData, pageViewTrackingType)
        }

        fun trackSignupFailure(loginFrom: DrawerActivity.LOGIN_FROM?, loginType: String?, silentAuthSupported: String?, isSocial: Boolean?) {
            val pageName = when (loginFrom) {
                // isSocial is nullable, and only an explicit true picks the social path; both null
                // and false give the plain failure path.
                DrawerActivity.LOGIN_FROM.G3 -> if (isSocial == true) "$pagePrefix|good points signup|social failure" else "$pagePrefix|good points signup|failure"
                else -> "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|register|failure"
            }

            val mapData = hashMapOf<String, Any?>()

            if(loginFrom == DrawerActivity.LOGIN_FROM.G3){
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "Good Points signup failure"
                mapData["myapp.subSection"] = "signup"
                mapData["myapp.assetType"] = "signup"
                mapData["myapp.newAssetType"] = "registration"
                mapData["myapp.pageLocation"] = "registration"
                mapData["myapp.platform"] = pagePrefix
            }else{
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "signup failure"
                mapData["myapp.subSection"] = loginFrom?.subSection ?: ""
                mapData["myapp.newAssetType"] = "registration"
                mapData["myapp.pageLocation"] = loginFrom?.pageLocation ?: ""
                mapData["&&events"] = "event72"
                mapData["myapp.loginType"] = loginType ?: ""
                mapData["myapp.silentAuthSupported"] = silentAuthSupported ?: ""
            }
            // The DRAWER branch gives the same value as else; only REFER_AND_EARN and CART change
            // the asset type.
            val buildAssetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType?:""
                DrawerActivity.LOGIN_FROM.DRAWER -> "registration"
                DrawerActivity.LOGIN_FROM.CART -> "checkout signup"
                else -> "registration"
            }
            mapData.putAll(buildBaseParams(buildAssetType, ""))
            trackEvent(pageName, mapData, pageViewTrackingType)
        }


        /**
         * Try ON
         * */
        fun onComboTryOnSplitViewClicked(pageLocation: String?, isCombo: Boolean) {
            // The try-on trackers share the "product-tryon" link name and differ only in the CTA
            // segment passed to toAnalyticsName().
            val ctaName = listOf("product-tryon", "split view").toAnalyticsName()
            val linkName = listOf("product-tryon").toAnalyticsName()
            val assetTypeAnalytics = "product-tryon"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = linkName
            mapData["myapp.ctaName"] = "split view"
            mapData["myapp.newLinkPageName"] = assetTypeAnalytics
            mapData["myapp.subSection"] = if (isCombo) "combo product" else "regular product"
            mapData["myapp.newAssetType"] = assetTypeAnalytics
            // Page location is optional, so the key is omitted rather than sent empty when the
            // caller has none.
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }

            mapData["&&events"]="event41"
            mapData.putAll(buildBaseParams(assetTypeAnalytics, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun onComboTryOnUploadImageClicked(pageLocation: String?, isCombo: Boolean) {
            val ctaName = listOf("product-tryon", "upload image").toAnalyticsName()
            val linkName = listOf("product-tryon").toAnalyticsName()
            val assetTypeAnalytics = "product-tryon"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = linkName
            mapData["myapp.ctaName"] = "upload image"
            mapData["myapp.newLinkPageName"] = assetTypeAnalytics
            mapData["myapp.subSection"] = if (isCombo) "combo product" else "regular product"
            mapData["myapp.newAssetType"] = assetTypeAnalytics

            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            mapData["&&events"]="event41"
            mapData.putAll(buildBaseParams(assetTypeAnalytics, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun onComboTryOnViewBagClicked(pageLocation: String?, isCombo: Boolean) {
            val ctaName = listOf("product-tryon", "view bag").toAnalyticsName()
            val linkName = listOf("product-tryon").toAnalyticsName()
            val assetTypeAnalytics = "product-tryon"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = linkName
            mapData["myapp.ctaName"] = "view bag-tryon"
            mapData["myapp.newLinkPageName"] = assetTypeAnalytics
            mapData["myapp.subSection"] = if (isCombo) "combo product" else "regular product"
            mapData["myapp.newAssetType"] = assetTypeAnalytics
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            // Opening the bag from try-on reports a cart view (scView) together with the try-on
            // event in one comma-separated value.
            mapData["&&events"]= "scView,event41"

            mapData.putAll(buildBaseParams(assetTypeAnalytics, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackTryOnSocialShare(categorySubcategory: String, productString: String, platform: String) {
            val mapData = hashMapOf<String, Any?>()

            // categorySubcategory is inserted as is, so if it contains pipes it adds extra
            // segments to the path.
            mapData["myapp.linkpagename"] = "$pagePrefix|$categorySubcategory|product-tryon"
            mapData["myapp.ctaname"] = "$pagePrefix|$categorySubcategory|product description page|social share-tryon"
            mapData["myapp.ctaName"] = "social share-tryon"
            mapData["&&products"] = productString
            mapData["myapp.socialPlatform"] = platform
            // Social share from try-on counts both the try-on event and event52, which the
            // refer-and-earn dashboard click also sends.
            mapData["&&events"] = "event41,event52"

            mapData.putAll(buildBaseParams("product-tryon", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }


        /**
         * Skin Analyser
         * */
        fun trackSkinAnalyserRemoveFromWishlist(productString: String, widgetTitle: String) {
            val assetTypeAnalytics = "Skin Analyser"
            val pageName = "$pagePrefix|skin analyser|remove from wishlist"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.ctaname"] = pageName
            mapData["myapp.linkpagename"] = "Skin Analyser"
            mapData["myapp.ctaName"] = "$assetTypeAnalytics remove from wishlist"
            mapData["myapp.newLinkPageName"] = "Skin Analyser Recommended Product Page"
            mapData["myapp.subSection"] = "Skin Analyser Recommended Product Page"
            mapData["myapp.assetType"] = "Skin Analyser"
            mapData["myapp.newAssetType"] = "Skin Analyser"
            mapData["myapp.pageLocation"] = "Result Page"
            mapData["&&events"] ="event141"
            mapData["&&products"] =productString

            // The asset type is read back from the map, giving "Skin Analyser". The cast and the
            // "" fallback only matter if that key is changed to a non-String or removed above.
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }
    }


}
