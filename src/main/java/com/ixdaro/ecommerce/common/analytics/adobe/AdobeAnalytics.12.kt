package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import java.util.HashMap

class AdobeAnalytics {

    companion object {

        /**
         * Getter reads the id each time rather than caching it at companion init.
         */
        val pageViewTrackingType: Int
            get() = AdobeAnalytics.pageViewEventId

        val ctaTrackingType: Int
            get() = AdobeAnalytics.actionEventId

        fun trackFoundationFinderBottomSheet() {

            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Foundation Finder|Bottom Sheet"
            map["myapp.linkName"] = eventName
            map["myapp.linkpagename"] = "Foundation Finder"
            map["myapp.ctaName"] = "Find Suitable Shades"
            map["myapp.newLinkPageName"] = "Find Suitable Shades"
            map["myapp.subSection"] = "Find Suitable Shades"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Bottom Sheet"

            // Base params are merged after the event-specific keys, so any key they share
            // overwrites the values set above.
            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)

        }

        fun trackPromoCodeApply(model: CheckoutCartProductsModel) {
            val map = HashMap<String, Any?>()
            map["myapp.ctaName"] = "promocode apply click"
            map["myapp.newLinkPageName"] = "shopping bag"
            map["myapp.subSection"] = "order checkout step3"
            map["myapp.newAssetType"] = "shopping bag"
            // The "&&" prefix marks Adobe context data mapped to the reserved products and events
            // variables rather than a custom myapp key.
            map["&&products"] = model.product
            map["myapp.couponCode"] = model.coupon
            map["myapp.eligibleForOffer"] = model.offerAvailable
            map["myapp.numberOfProducts"] = model.numberOfItems
            map["myapp.gmv"] = model.gmv
            map["myapp.mrp"] = model.mrp
            map["myapp.cartDiscount"] = model.discountAmount
            map["myapp.glammPointsApplied"] = model.glammPoints
            map["myapp.netPayable"] = model.netPayable
            map["myapp.stockStatus"] = model.cartStockStatus.toString()

            // Empty asset type is passed here even though newAssetType is set, so base params see
            // no asset type for this click.
            map.putAll(buildBaseParams("", ""))

            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /**
         * Returns the cart payable amount less user discount, glammpoints and adjusted cart total,
         * divided by the app's conversion factor. Returns 0 when the cart has no payable amount.
         */
        fun getCartTotalAmount(cartData: CartDataResponse): Double? {
            // Stays 0.0 when the cart or its payable amount is null, so callers get a number, not
            // null, even though the return type allows null.
            var cartTotal = 0.0

            // Get Cart Amount
            val payableAmount = cartData.cart?.payableAmount
            if (payableAmount != null) {
                var amount = payableAmount.toDouble()

                // Subtract User Discount
                val userDiscount = cartData.userSpecificDiscount?.userDiscount
                if (userDiscount != null) {
                    amount -= userDiscount.toDouble()
                }

                // Get GlammPoints Amount
                val walletAmount = IxdaRoUtility.getGlammPointsValue(cartData.appliedGlammPoints ?: 0.0)

                // Wallet value and adjusted cart total are subtracted only when a payable amount
                // exists; nothing clamps the result, so it can go negative when discounts exceed
                // the payable amount.
                cartTotal = amount - walletAmount - cartData.adjustedCartTotal
            }

            // Apply Global Conversion Factor
            return cartTotal / App.getConversionFactor()
        }

        fun trackAddressEdit() {
            val eventName = "$pagePrefix|address edit"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = eventName
            map["myapp.newPageName"] = "post order address edit"
            map["myapp.subSection"] = "address edit"
            map["myapp.assetType"] = "address edit"
            map["myapp.newAssetType"] = "address edit"

            map.putAll(buildBaseParams("address edit", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackOffersListing() {
            val eventName = "$pagePrefix|offers listing"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = eventName
            // An empty events string is sent on purpose so the key is present but triggers no
            // event.
            map["&&events"] = ""
            map["myapp.newPageName"] = "offers listing"
            map["myapp.subSection"] = "offers listing"
            map["myapp.newAssetType"] = "offers section"
            map["myapp.pageLocation"] = ""
            map.putAll(buildBaseParams("offers section", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackWishlistFromCart() {
            val map = HashMap<String, Any?>()
            // Both "ctaname" and "ctaName" are set; keys are case-sensitive in the map, so they
            // are sent as two separate entries.
            map["myapp.ctaname"] = "$pagePrefix|cart summary page|wishlist"
            map["myapp.linkpagename"] = "$pagePrefix|cart summary page|shopping bag"
            map["myapp.ctaName"] = "my wishlist"
            map["myapp.newLinkPageName"] = "shopping bag"
            map["myapp.subSection"] = "cart summary page"
            map["myapp.assetType"] = "wishlist"
            map["myapp.newAssetType"] = "wishlist"
            map["myapp.pageLocation"] = "shopping bag"
            map["&&events"] = "event136"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackFoundationFinderCrossMark() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Foundation Finder|cross mark"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "Foundation Finder"
            map["myapp.ctaName"] = "Foundation Finder cross mark"
            map["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade Page"
            map["myapp.subSection"] = "Foundation Finder Recommended Shade Page"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Recommended Shade Page"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)

        }

        fun trackBlogCategoryView(blogCategoryName: String) {
            val blogCategoryEventPage =
                "$pagePrefix|glammstudio|$blogCategoryName"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = blogCategoryEventPage
            map["myapp.newPageName"] = "blog category"
            map["myapp.subSection"] = blogCategoryName
            map["myapp.newAssetType"] = "content"
            map["myapp.pageLocation"] = ""
            map["myapp.blogCategory"] = blogCategoryName
            map["&&events"] = "event44"

            map.putAll(buildBaseParams("blog category", ""))

            trackEvent(blogCategoryEventPage, map, pageViewTrackingType)
        }

        fun trackAddressEditPopup() {
            val eventName = "$pagePrefix|address edit popup"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = eventName

            map["myapp.newPageName"] = "post order address edit - cancellation"
            map.putAll(buildBaseParams("", ""))
            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackPaymentPending(
            myRewardsVsBountyExperiment: Int
        ) {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|order checkout|order placed payment pending"

            map["myapp.newPageName"] = "payment pending"
            map["myapp.subSection"] = "order checkout step5"
            map["myapp.assetType"] = "order summary"
            map["myapp.newAssetType"] = "order summary"
            map["myapp.pageLocation"] = "payment"

            // Only 0, 1 and 2 are reported; any other value omits the experiment key entirely
            // rather than sending it.
            when (myRewardsVsBountyExperiment) {
                0 -> {
                    map["myapp.myrewardsvsbountyexperiment"] = "0"
                }
                1 -> {
                    map["myapp.myrewardsvsbountyexperiment"] = "1"
                }
                2 -> {
                    map["myapp.myrewardsvsbountyexperiment"] = "2"
                }
                else -> {
                    // Do Nothing
                }
            }

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackShadeSelection(
            productName: String?,
            categoryName: String?,
            subCategoryName: String?,
            hasSkinConcernTags: String
        ) {
            val map = HashMap<String, Any?>()
            // A null product name is interpolated as the text "null" in the page name.
            val eventName = "$pagePrefix|$productName|shade-selection"

            map["myapp.pageName"] = eventName
            map["myapp.newPageName"] = "shade selection"
            // Null category or subcategory also appear as "null", e.g. "lips-null".
            map["myapp.subSection"] = "$categoryName-$subCategoryName"
            map["myapp.assetType"] = "product"
            map["myapp.newAssetType"] = "product"
            map["myapp.platform"] = pagePrefix
            map["&&events"] = "event39,prodView"
            // The affinity tag is added only for a non-empty string; an empty one leaves the key
            // out.
            if (hasSkinConcernTags.isNotEmpty()) {
                map["myapp.pdpaffinitytag"] = hasSkinConcernTags
            }

            map.putAll(buildBaseParams("product", ""))
            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackFoundationFinderDoneCoachmark() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Foundation Finder|Done Coachmark Step 2"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "Foundation Finder"
            map["myapp.ctaName"] = "Foundation Finder Coachmark - Done"
            map["myapp.newLinkPageName"] = "Foundation Finder Coachmark"
            map["myapp.subSection"] = "Foundation Finder Coachmark"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Coachmark Page"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackBlogDetailView(blogName: String, blogCategoryName: String) {
            val blogDetailEventPage =
                "$pagePrefix|glammstudio|$blogName"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = blogDetailEventPage
            map["myapp.newPageName"] = "blog detail"
            map["myapp.subSection"] = blogCategoryName
            map["myapp.newAssetType"] = "content"
            map["myapp.pageLocation"] = ""
            map["myapp.blogCategory"] = blogCategoryName
            map["myapp.blogName"] = blogName
            map["&&events"] = "event44,event74"

            map.putAll(buildBaseParams("blog", ""))

            trackEvent(blogDetailEventPage, map, pageViewTrackingType)
        }

        fun trackAddToBagFromCamera(productCount: Int) {
            val map = HashMap<String, Any?>()
            map["myapp.ctaName"] = "add to bag"
            map["myapp.newLinkPageName"] = "cart"
            map["myapp.subSection"] = "cart"
            map["myapp.assetType"] = "Try on all makeup"
            map["myapp.newAssetType"] = "Try on all makeup"
            map["myapp.pageLocation"] = "Try on all makeup Camera"
            // event6 carries the product count as a numeric event value, e.g. 3 products gives
            // "scAdd,event41,event6=3".
            map["&&events"] = "scAdd,event41,event6=$productCount"

            // Default params go in first and base params second, so on a shared key the base value
            // wins; both override keys set above.
            map.putAll(buildDefaultParams())
            map.putAll(buildBaseParams("Try on all makeup", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackPeriodTrackerDashboard() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Period Tracker|Dashboard"
            map["myapp.pageName"] = eventName

            map["myapp.newPageName"] = "Dashboard"
            map["myapp.subSection"] = "Period Tracker Dashboard"
            map["myapp.assetType"] = "Dashboard"
            map["myapp.newAssetType"] = "Dashboard"
            map["myapp.pageLocation"] = "Period Tracker Dashboard"

            map.putAll(buildBaseParams("", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackPaymentMethodSelected() {
            val map = HashMap<String, Any?>()
            // The "and" prefix is literal here, not pagePrefix, so this name stays fixed even if
            // the prefix changes.
            val eventName = "and|order checkout|select payment method"
            map["myapp.ctaname"] = eventName
            map["myapp.linkpagename"] = eventName
            map["myapp.ctaName"] = "pay now"
            map["myapp.newLinkPageName"] = "payment options"
            map["myapp.subSection"] = "order checkout step4"
            map["myapp.newAssetType"] = "payment"
            map["&&events"] = "event165"

            map.putAll(buildBaseParams("select payment method", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackFoundationFinderGetStartedCoachmark() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Foundation Finder|Get Started Coachmark"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "Foundation Finder"
            map["myapp.ctaName"] = "Foundation Finder Coachmark - Get Started"
            map["myapp.newLinkPageName"] = "Foundation Finder Coachmark"
            map["myapp.subSection"] = "Foundation Finder Coachmark"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Coachmark Page"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackBountyNameAdded() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|bounty|add name"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "bounty add name"
            map["myapp.ctaName"] = "bounty name added"
            map["myapp.newLinkPageName"] = "bounty landing"
            map["myapp.subSection"] = "bounty landing"
            map["myapp.assetType"] = "bounty"
            map["myapp.newAssetType"] = "bounty"
            map["myapp.pageLocation"] = "bounty landing"
            map["&&events"] = "event35"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            // Sent as a page view although it carries link and CTA keys like the click events.
            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackGlammQuickiesCardView(category: String, cardName: String) {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|glammstudio|glammquickies|card|$category-$cardName"
            map["myapp.pageName"] = eventName

            map["myapp.newPageName"] = "glammquickies card"
            map["myapp.subSection"] = "$category-$cardName"
            map["myapp.assetType"] = "glammquickies card"
            map["myapp.newAssetType"] = "content"
            map["myapp.pageLocation"] = "content"
            map["&&events"] = "event162"
            map["myapp.quickiesCardName"] = cardName
            map["myapp.quickiesCategory"] = category

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackTryOnCameraView() {
            val eventName = "$pagePrefix|Try on all makeup|Camera"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = eventName
            map["myapp.newPageName"] = "Try on all makeup Camera"
            map["myapp.subSection"] = "Try on all makeup Camera"
            map["myapp.assetType"] = "Try on all makeup"
            map["myapp.newAssetType"] = "Try on all makeup"
            map["myapp.pageLocation"] = "Try on all makeup Camera"

            map.putAll(buildBaseParams("Try on all makeup", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackPeriodTrackerCalendar() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Period Tracker|Calender"
            map["myapp.pageName"] = eventName

            map["myapp.newPageName"] = "Calender"
            map["myapp.subSection"] = "Period Tracker Dashboard"
            map["myapp.assetType"] = "Calender"
            map["myapp.newAssetType"] = "Calender"
            map["myapp.pageLocation"] = "Period Tracker Dashboard"

            map.putAll(buildBaseParams("", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackPaymentError(errorString: String) {
            val map = HashMap<String, Any?>()
            // Shares the event name and CTA with the payment-method selection; only event166 and
            // the error text tell the two apart.
            val eventName = "and|order checkout|select payment method"

            map["myapp.ctaname"] = eventName
            map["myapp.linkpagename"] = eventName
            map["myapp.ctaName"] = "pay now"
            map["myapp.newLinkPageName"] = "payment options"
            map["myapp.subSection"] = "order checkout step4"
            map["myapp.newAssetType"] = "payment"
            map["&&events"] = "event166"
            map["myapp.error"] = errorString

            map.putAll(buildBaseParams("select payment method", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackFoundationFinderSkipCoachmark(step: Int?) {
            val map = HashMap<String, Any?>()
            // With a null step the name ends in a trailing space, e.g. "…|Skip Coachmark "; with
            // step 1 it ends "Skip Coachmark Step 1".
            val eventName = "$pagePrefix|Foundation Finder|Skip Coachmark ${step?.let { "Step $it" } ?: ""}"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "Foundation Finder"
            map["myapp.ctaName"] = "Foundation Finder Coachmark - Skip"
            map["myapp.newLinkPageName"] = "Foundation Finder Coachmark"
            map["myapp.subSection"] = "Foundation Finder Coachmark"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Coachmark Page"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackBountyLanding(isGoldenBuzzer: Boolean, inviteFlow: Boolean) {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|bounty|landing"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "bounty landing"

            // Invite flow matters only for golden buzz; a regular buzz ignores it.
            val ctaName = if (isGoldenBuzzer) {
                if (inviteFlow)
                    "bounty golden buzz|whatsapp"
                else
                    "bounty golden buzz|backend"
            } else {
                "bounty regular buzz"
            }
            map["myapp.ctaName"] = ctaName
            map["myapp.newLinkPageName"] = "bounty landing"
            map["myapp.subSection"] = "bounty landing"
            map["myapp.assetType"] = "bounty"
            map["myapp.newAssetType"] = "bounty"
            map["myapp.pageLocation"] = "bounty landing"
            map["&&events"] = "event146"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackGlammQuickiesCategoryView(category: String) {
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = "$pagePrefix|glammstudio|glammquickies|listing page|$category"

            map["myapp.newPageName"] = "glammquickies category"
            map["myapp.subSection"] = category
            map["myapp.assetType"] = "glammquickies category"
            map["myapp.newAssetType"] = "content"
            map["myapp.pageLocation"] = "home"
            map["myapp.quickiesCategory"] = category

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            // The page name stored above is reused as the event name; the empty fallback only
            // applies if that key is not a String.
            trackEvent(map["myapp.pageName"] as? String ?: "", map, pageViewTrackingType)
        }


        fun trackTryOnUploadImage() {
            val map = HashMap<String, Any?>()
            map["myapp.linkName"] = "$pagePrefix|Try on all makeup|Upload Image"
            map["myapp.linkpagename"] = "$pagePrefix|Try on all makeup|Upload Image"
            map["myapp.ctaName"] = "Upload Image"
            map["myapp.newLinkPageName"] = "Try on all makeup Upload Image"
            map["myapp.subSection"] = "Try on all makeup Upload Image"
            map["myapp.assetType"] = "Try on all makeup"
            map["myapp.newAssetType"] = "Try on all makeup"
            map["myapp.pageLocation"] = "Try on all makeup Camera"
            map.putAll(buildBaseParams("Try on all makeup", ""))

            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackPeriodTrackerQuestionView(
            questionTitle: String,
            questionSubTitle: String,
            questionContext: String
        ) {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Period Tracker|Question"

            map["myapp.pageName"] = eventName
            map["myapp.newPageName"] = "Question Viewed"
            map["myapp.subSection"] = "Period tracker Form"
            map["myapp.assetType"] = "Question"
            map["myapp.newAssetType"] = "Question"
            map["myapp.questionTitle"] = questionTitle
            map["myapp.questionSubTitle"] = questionSubTitle
            map["myapp.questionContext"] = questionContext
            map["myapp.pageLocation"] = "Period Tracker"

            map.putAll(buildBaseParams("Question", ""))

            trackEvent(eventName,map,pageViewTrackingType)
        }

        fun trackPaymentSuccessRatings(rating: Int) {

            val map = HashMap<String, Any?>()
            map["myapp.ctaname"] = "$pagePrefix|order checkout|payment success"
            map["myapp.linkpagename"] = "$pagePrefix|order checkout|payment success"
            map["myapp.ctaName"] = "ratings"
            map["myapp.newLinkPageName"] = "payment success"
            map["myapp.subSection"] = "order checkout step5"
            map["myapp.assetType"] = "payment success"
            map["myapp.newAssetType"] = "order summary"
            map["myapp.pageLocation"] = "order summary"
            // Rating is sent as text; no range is checked here.
            map["myapp.ratings"] = rating.toString()
            map["&&events"] = "event13"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }
    }
}
