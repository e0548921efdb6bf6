package com.ixdaro.ecommerce.common.analytics.adobe

import androidx.compose.runtime.internal.StabilityInferred
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.payment.PaymentMethodStatus
import com.ixdaro.ecommerce.common.utility.joinPageName
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import java.util.HashMap

/**
 * The one parameter bit is set, marking this class as stable.
 */
@StabilityInferred(parameters = 1)
class AdobeAnalytics {

/**
 * Every tracker lives in the companion, so callers use AdobeAnalytics.trackX() with no instance;
 * each call builds its own HashMap, so nothing is shared between calls.
 */
companion object {

    fun trackChangeShade(productString: String) {
        val pageName = "$pagePrefix|product description page|change shade"

        val map = HashMap<String, String>()
        map["myapp.pageName"] = pageName
        // The "&&" keys carry the product string and event list, separate from the "myapp."
        // context keys.
        map["&&products"] = productString
        map["myapp.newPageName"] = "change shade"
        map["myapp.subSection"] = "product"
        map["myapp.assetType"] = "product"
        map["myapp.newAssetType"] = "product"
        map["myapp.pageLocation"] = ""
        // Takes the platform straight from pagePrefix, which also heads the page name.
        map["myapp.platform"] = AdobeAnalytics.pagePrefix
        // The product view event is sent alongside event39 in a single comma-separated list.
        map["&&events"] = "event39,prodView"
        map.putAll(AdobeAnalytics.buildBaseParams("product", ""))
        trackEvent(pageName, map, pageViewTrackingType)
    }

    fun trackPaymentOptions(
        pagename: String,
        products: String, elligibleForOffer: String,
        discountAmount: String, numberOfItems: String, gmv: String, mrp: String, glammPoints: String,
        deliveryCharges: String, coupon: String, netPayable: String, checkoutGwp: String, upiStatus: PaymentMethodStatus,
        convertCODtoPrepaid: Boolean, rtoHighRiskOrderVariant: String, isCodAvailableForPincode: Boolean?,
        pincodeMessageString: String,
        paymentMethodLockingString: String,
        codHandlingFeeVariant: String
    ){
        val map = HashMap<String, String>()
        map["myapp.pageName"] = pagename
        map["&&products"] = products
        map["myapp.deliveryCharges"] = deliveryCharges
        map["myapp.gwp"] = checkoutGwp
        map["myapp.eligibleForOffer"] = elligibleForOffer
        map["myapp.numberOfProducts"] = numberOfItems
        map["myapp.couponCode"] = coupon
        map["myapp.gmv"] = gmv
        map["myapp.cartDiscount"] = discountAmount
        map["myapp.glammPointsApplied"] = glammPoints
        map["myapp.netPayable"] = netPayable
        map["myapp.mrp"] = mrp
        map["myapp.newPageName"] = "payment options"
        map["myapp.subSection"] = "order checkout step4"
        map["myapp.newAssetType"] = "payment"
        map["myapp.pageLocation"] = ""
        map["&&events"] = "event30"
        // The when is exhaustive over PaymentMethodStatus, so adding a new status stops this from
        // compiling until a label is chosen here.
        map["myapp.paymentmethodsstatus"] = when(upiStatus){
            PaymentMethodStatus.UP -> "upi:up"
            PaymentMethodStatus.DOWN-> "upi:DOWN"
            PaymentMethodStatus.PARTIAL -> "upi:PARTIAL"
        }
        // Only the two experiment variant values are ever sent; there is no value for an unknown
        // state.
        map["myapp.codtoprepaidvariant"] =  if(convertCODtoPrepaid){
            Constants.PaymentExperimentVariant.ENABLED.value
        }else{
            Constants.PaymentExperimentVariant.DISABLED.value
        }

        // The high-risk-order key is sent only when a variant is given; a null or false
        // isCodAvailableForPincode both yield "COD disabled", e.g. variant "B" with null gives "B
        // - COD disabled".
        if(rtoHighRiskOrderVariant.isNotBlank()){
            val variantPrefix = if(isCodAvailableForPincode == true) "COD enabled" else "COD disabled"
            map["myapp.highriskordersexperiment"] = "$rtoHighRiskOrderVariant - $variantPrefix"
        }

        // Omitted rather than sent empty when there is no locking experiment.
        if(paymentMethodLockingString.isNotBlank()){
            map["myapp.paymentlockingexperiment"] = paymentMethodLockingString
        }

        // Sent even when blank, unlike the locking experiment key above, so an empty string
        // reaches the report.
        map["myapp.pincodespecificmessageexperiment"] = pincodeMessageString

        // Always sent with "-true" appended, even when codHandlingFeeVariant is blank, which gives
        // just "-true".
        map["myapp.codFeeExperiment"] = "$codHandlingFeeVariant-true"
        // buildBaseParams is merged after every screen-specific key, so on a shared key its value
        // overwrites the one set above.
        map.putAll(buildBaseParams("", ""))
        // Unlike the other trackers, the page name passed here is a fixed "and|" string rather
        // than one built from pagePrefix, and it differs from the caller-supplied pagename stored
        // under myapp.pageName.
        trackEvent("and|order checkout|select payment method", map, pageViewTrackingType)
    }

    fun trackPaymentInitiated(
        selectedPaymentMethod: String,
        model: CheckoutCartProductsModel,
        bankName: String,
        paymentMethodLockingString: String
    ) {
        val pageName = "$pagePrefix|order checkout|proceed to checkout|payment initiated"

        val map = HashMap<String, String>()
        // myapp.ctaname and myapp.ctaName differ only in case and are separate HashMap keys, so
        // both are sent: the full piped path and the short label.
        map["myapp.ctaname"] = pageName
        map["myapp.linkpagename"] = "$pagePrefix|order checkout|select payment method"
        map["myapp.ctaName"] = "payment initiated"
        map["myapp.newLinkPageName"] = "select payment method"
        map["myapp.subSection"] = "order checkout step4"
        map["myapp.newAssetType"] = "payment"
        map["&&events"] = "event55,event41"
        // Cart figures come from the model already formatted as strings and are passed on
        // unchanged.
        map["&&products"] = model.product
        map["myapp.couponCode"] = model.coupon
        map["myapp.eligibleForOffer"] = model.offerAvailable
        map["myapp.numberOfProducts"] = model.numberOfItems
        map["myapp.gmv"] = model.gmv
        map["myapp.mrp"] = model.mrp
        map["myapp.cartDiscount"] = model.discountAmount
        map["myapp.glammPointsApplied"] = model.glammPoints
        map["myapp.netPayable"] = model.netPayable
        map["myapp.bankName"] = bankName
        map["myapp.paymentMethodSelected"] = selectedPaymentMethod
        // Sent only when an experiment string is present, matching trackPaymentOptions.
        if(paymentMethodLockingString.isNotBlank()) map["myapp.paymentlockingexperiment"] = paymentMethodLockingString
        map.putAll(buildBaseParams("select payment method", ""))

        // CTA events are sent under the fixed action name "myapp.ctaclick" rather than the page
        // name built above.
        trackEvent("myapp.ctaclick", map, ctaTrackingType)
    }

    fun trackPointsEarned(){
        val pageName = "$pagePrefix|order checkout|payment success"

        val map = HashMap<String, String>()
        map["myapp.ctaname"] = pageName
        map["myapp.linkpagename"] = pageName
        map["myapp.ctaName"] = "points earned"
        map["myapp.newLinkPageName"] = "payment success"
        map["myapp.subSection"] = "order checkout step5"
        map["myapp.assetType"] = "payment success"
        map["myapp.newAssetType"] = "order summary"
        map["myapp.pageLocation"] = "order summary"
        // buildBaseParams is given the asset type just stored, so the two stay in step if that
        // value changes.
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))

        trackEvent("myapp.ctaclick", map, ctaTrackingType)
    }

    fun trackFoundationFinderStartOver(){
        val map = HashMap<String, String>()
        val pageName = "$pagePrefix|Foundation Finder|Start Over"
        map["myapp.linkName"] = pageName
        map["myapp.linkpagename"] = "Foundation Finder"
        map["myapp.ctaName"] = "Foundation Finder Start Over"
        map["myapp.newLinkPageName"] = "Foundation Finder Rescan Skin Tone Page"
        map["myapp.subSection"] = "Foundation Finder Rescan Skin Tone Page"
        map["myapp.assetType"] = "Foundation Finder"
        map["myapp.newAssetType"] = "Foundation Finder"
        map["myapp.pageLocation"] = "Foundation Finder Rescan Skin Tone Page"
        // Passes the asset type stored above to the base params; orEmpty only guards the map
        // lookup's nullable type.
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageName, map, ctaTrackingType)
    }

    fun trackFoundationFinderShadeChange(){
        val map = HashMap<String, String>()
        val pageName = "$pagePrefix|Foundation Finder|Shade Change"
        map["myapp.linkName"] = pageName
        map["myapp.linkpagename"] = "Foundation Finder"
        map["myapp.ctaName"] = "Foundation Finder Shade Thumbnail"
        map["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade Page"
        map["myapp.subSection"] = "Foundation Finder Recommended Shade Page"
        map["myapp.assetType"] = "Foundation Finder"
        map["myapp.newAssetType"] = "Foundation Finder"
        map["myapp.pageLocation"] = "Foundation Finder Recommended Shade Page"
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageName, map, ctaTrackingType)
    }

    fun trackFoundationFinderRecommendedStartOver(){
        val map = HashMap<String, String>()
        // The page name is the same as in trackFoundationFinderStartOver; only the link page name,
        // sub section and page location tell the recommended-shade screen apart.
        val pageName = "$pagePrefix|Foundation Finder|Start Over"
        map["myapp.linkName"] = pageName
        map["myapp.linkpagename"] = "Foundation Finder"
        map["myapp.ctaName"] = "Foundation Finder Start Over"
        map["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade Page"
        map["myapp.subSection"] = "Foundation Finder Recommended Shade Page"
        map["myapp.assetType"] = "Foundation Finder"
        map["myapp.newAssetType"] = "Foundation Finder"
        map["myapp.pageLocation"] = "Foundation Finder Recommended Shade Page"
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageName, map, ctaTrackingType)
    }

    fun trackCommunityWall(){
        // The trackEvent name and myapp.pageName are the same value here, so the two stay in step.
        val pageNameWithType = "$pagePrefix|Wall"
        val map = HashMap<String, String>()
        map["myapp.pageName"] = pageNameWithType
        map["myapp.newPageName"] = "Wall"
        map["myapp.subSection"] = "Communities"
        map["myapp.newAssetType"] = "community"
        map["myapp.pageLocation"] = ""
        map.putAll(buildBaseParams("Communities Wall", ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackLookGoToBag(lookName: String, categoryNameForSubsection: String, productString: String) {
        // lookName is inserted unescaped, so a "|" inside it would add an extra path part.
        val pageName = "$pagePrefix|glammstudio|looks|$lookName|go to bag"

        val map = HashMap<String, String>()
        map["myapp.ctaname"] = pageName
        map["myapp.linkpagename"] = "$pagePrefix|glammstudio|looks"
        map["myapp.ctaName"] = "go to bag"
        map["myapp.subSection"] = categoryNameForSubsection
        map["myapp.newAssetType"] = "content"
        map["&&events"] = "cartView"
        map["&&products"] = productString
        map["myapp.newLinkPageName"] = "content"
        map["myapp.pageLocation"] = ""
        map.putAll(buildBaseParams("lookbook", ""))

        trackEvent("myapp.ctaclick", map, ctaTrackingType)
    }

    fun trackStoreLocatorClick() {
        val map = HashMap<String, String>()
        val pageName = "$pagePrefix|hamburger|store locator"

        map["myapp.pageName"] = pageName
        map["myapp.newPageName"] = "store locator"
        map["myapp.subSection"] = "store locator"
        map["myapp.newAssetType"] = "store locator"
        map["myapp.pageLocation"] = ""
        map.putAll(buildBaseParams("store locator", ""))
        trackEvent(pageName, map, pageViewTrackingType)
    }

    /**
     * The else branch returns early, so an unlisted screen sends no event at all; "cart", for
     * example, maps to "cart summary page".
     */
    fun onBMSMProgressBarClick(pageLocation: String?, screen: String) {
        // Screens without a progress bar label are not tracked
        val cartType = when (screen) {
            "home" -> "homepage"
            "plp" -> "plp"
            "pdp" -> "pdp"
            "collection" -> "collection"
            "cart" -> "cart summary page"
            "payment" -> "order checkout"
            else -> return
        }
        // The same cart type feeds both names: for "pdp" the link page name adds a trailing "bar"
        // part to the cta name.
        val pageNameWithType = joinPageName(listOf("bmpb", cartType))
        val map = HashMap<String, String>()
        map["myapp.ctaname"] = pageNameWithType
        // Yields the link page name, e.g. bmpb, homepage and bar for the "home" screen.
        map["myapp.linkpagename"] = joinPageName(listOf("bmpb", cartType, "bar"))
        map["myapp.ctaName"] = "progress bar"
        map["myapp.newLinkPageName"] = "buy more progress bar"
        map["myapp.subSection"] = "Buy more progress bar"
        map["myapp.newAssetType"] = "buy more progress bar"
        // The page location key is set only for a non-blank value, so null or blank leaves it out
        // of the map.
        pageLocation.letIfNotBlank {
            map["myapp.pageLocation"] = it
        }
        map.putAll(buildBaseParams("buy more progress bar", ""))
        trackEvent(pageNameWithType, map, ctaTrackingType)
    }

    fun trackBlogShareAndEarn(subSection: String) {
        val map = HashMap<String, String>()
        // The cta name and link page name are fixed blog paths; only the sub section varies per
        // call.
        map["myapp.ctaname"] = "$pagePrefix|glammstudio|blog|share and earn"
        map["myapp.linkpagename"] = "$pagePrefix|glammstudio|blog"
        map["myapp.ctaName"] = "share and earn"
        map["myapp.subSection"] = subSection
        map["myapp.newAssetType"] = "content"
        map["&&events"] = "event156,event52"
        map["myapp.newLinkPageName"] = "content"
        map["myapp.pageLocation"] = ""
        map.putAll(buildBaseParams("blog", ""))

        trackEvent("myapp.ctaclick", map, ctaTrackingType)
    }

    fun trackGlammStudio(){
        val pageNameWithType = "$pagePrefix|glammstudio|glamm studio"
        val map = HashMap<String, String>()
        map["myapp.pageName"] = pageNameWithType
        map["myapp.newPageName"] = "glammstudio"
        map["myapp.subSection"] = "glammstudio"
        map["myapp.newAssetType"] = "content"
        map["myapp.pageLocation"] = ""
        map["&&events"] = "event44"
        map.putAll(buildBaseParams("glammstudio", ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackAddressEditCancel(){
        val pageNameWithType = "$pagePrefix|address edit popup|Cancel"
        val map = HashMap<String, String>()
        map["myapp.ctaname"] = pageNameWithType
        map["myapp.linkpagename"] = pageNameWithType
        map["myapp.ctaName"] = "Cancel"
        map["myapp.newLinkPageName"] = "address edit screen popup"
        // No myapp.assetType is set in this map, so the lookup is always null and the base params
        // receive an empty string.
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageNameWithType, map, ctaTrackingType)
    }

    fun trackBountyBuzzedReward(rewardType: String){
        // rewardType is inserted unescaped, so a value containing "|" adds extra path parts to the
        // page name.
        val pageNameWithType = "$pagePrefix|bounty|buzzed reward|$rewardType"
        val map = HashMap<String, String>()
        // No myapp.pageName is set here; the page name reaches the tracker only as the trackEvent
        // argument.
        map["myapp.newPageName"] = "bounty buzzed reward"
        map["myapp.subSection"] = "bounty buzz"
        map["myapp.assetType"] = "bounty"
        map["myapp.newAssetType"] = "bounty"
        map["myapp.pageLocation"] = "bounty landing"
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackBountyAddName(){
        val pageNameWithType = "$pagePrefix|bounty|add name"
        val map = HashMap<String, String>()
        map["myapp.newPageName"] = "bounty add name"
        map["myapp.subSection"] = "bounty landing"
        map["myapp.assetType"] = "bounty"
        map["myapp.newAssetType"] = "bounty"
        map["myapp.pageLocation"] = "bounty landing"
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackBountyUserGuide(isNextStep: Boolean) {
        val map = HashMap<String, String>()
        val pageName = "$pagePrefix|bounty|user guide"
        map["myapp.linkName"] = pageName
        map["myapp.linkpagename"] = "bounty user guide"
        // Both branches share one link name; only the cta name tells next-step from skip.
        map["myapp.ctaName"] = if (isNextStep){ "bounty user guide next step" } else {"bounty user guide skip steps"}
        map["myapp.newLinkPageName"] = "bounty onboarding"
        map["myapp.subSection"] = "bounty onboarding"
        map["myapp.assetType"] = "bounty"
        map["myapp.newAssetType"] = "bounty"
        map["myapp.pageLocation"] = "bounty landing"

        map["&&events"] = "event35"
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))

        trackEvent(pageName,  map, ctaTrackingType)
    }

    fun trackZoomPage(categorySubCategory: String){
        // categorySubCategory is placed between the prefix and the page parts, so it may itself
        // contain "|"-separated levels.
        val pageNameWithType = "$pagePrefix|$categorySubCategory|product description page|zoompage"
        val map = HashMap<String, String>()
        map["myapp.pageName"] = pageNameWithType
        map["myapp.newPageName"] = "zoompage"
        map["myapp.subSection"] = "product"
        map["myapp.newAssetType"] = "product"
        map["myapp.pageLocation"] = ""
        map.putAll(buildBaseParams("product", ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackSubscriptionWidget(subscriptionSku: String, autoApplySubscription: String){
        // The SKU becomes the last part of the page name, so each SKU is reported as its own page.
        val pageNameWithType = "$pagePrefix|Cart Page|subscription widget|$subscriptionSku"
        val map = HashMap<String, String>()
        map["myapp.newPageName"] = "subscription widget"
        map["myapp.subSection"] = "subscription widget"
        map["myapp.newAssetType"] = "subscription_widget"
        map["myapp.pageLocation"] = "shopping bag"
        // Omitted when blank, so auto-apply shows up only when a value is supplied.
        if(autoApplySubscription.isNotBlank()) map["myapp.autoapplysubscription"] = autoApplySubscription
        map.putAll(buildBaseParams("subscription_widget", ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackPaymentFailure(
        pagename: String,
        products: String, elligibleForOffer: String,
        discountAmount: String, numberOfItems: String, gmv: String, mrp: String, glammPoints: String,
        deliveryCharges: String, coupon: String, netPayable: String, checkoutGwp: String,
        paymentItemSelected: String,
        transactionNumber: String,
        saveCard: String
    ){
        val map = HashMap<String, String>()
        map["myapp.linkpagename"] = pagename
        map["&&products"] = products
        map["myapp.deliveryCharges"] = deliveryCharges
        map["myapp.gwp"] = checkoutGwp
        map["myapp.eligibleForOffer"] = elligibleForOffer
        map["myapp.numberOfProducts"] = numberOfItems
        map["myapp.couponCode"] = coupon
        map["myapp.gmv"] = gmv
        map["myapp.cartDiscount"] = discountAmount
        map["myapp.glammPointsApplied"] = glammPoints
        map["myapp.netPayable"] = netPayable
        map["myapp.mrp"] = mrp
        map["myapp.paymentMethod"] = paymentItemSelected
        map["myapp.transactionNo"] = transactionNumber
        map["myapp.saveCard"] = saveCard

        map["myapp.newPageName"] = "payment failure"
        map["myapp.subSection"] = "order checkout step5"
        map["myapp.newAssetType"] = "order summary"
        map["myapp.pageLocation"] = ""
        map["&&events"] = "event34"
        map.putAll(buildBaseParams("order summary", ""))

        // As in trackPaymentOptions, the page name is a fixed "and|" string, while the caller's
        // pagename goes into myapp.linkpagename rather than myapp.pageName.
        trackEvent("and|order checkout|payment failure", map, pageViewTrackingType)
    }
}
}
