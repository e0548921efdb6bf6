package com.ixdaro.ecommerce.common.analytics.adobe

import com.g3.core.util.string.orDefault
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.utility.joinSegments
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

class AdobeAnalytics {

    companion object {

        fun shoppingBagOnload(
            noOfItems: String, discountAmount: String,
            productListString: String, cartGmv: String, cartMRP: String,
            cartGWP: String, eligibleOffer: String, netPayable: String, cartStockStatus: String,
            cartDiscount: String, couponCode: String, goodPointsEarnCartExperiment: String,
            subscriptionModelsExperiment: String,
            couponAutoApplyFEVariant: Boolean, couponAutoAppliedFE: Boolean,
            widgetSlug: String?, spmExperimentString: String?,
            shippingOnPaymentString: String?, newComboProductUIString: String?,
            autoApplySubscription: String, showUsersTotalSavings: String?,
            giftCardUpsellVariant: String?, glammClubUpsell: String?,
            guestCheckoutVariant: String?, partnershipCashbackVariant: String?,
            promocodeSuggestionString: String?, isBMSMEnabled: String,
            unlockSpecialUpsellString: String,
            milestoneStatesString: String?, unlockPayableString: String?
        ) {
            val pageName = "${getPagePrefix()}|cart summary page|shopping bag"
            val dataMap = hashMapOf(
                "myapp.pageName" to pageName,
                "myapp.discountAmount" to discountAmount,
                "myapp.numberOfProducts" to noOfItems,
                "&&events" to "scView,event40",
                "&&products" to productListString,
                "myapp.gwp" to cartGWP,
                "myapp.couponCode" to couponCode,
                "myapp.eligibleForOffer" to eligibleOffer,
                "myapp.gmv" to cartGmv,
                "myapp.mrp" to cartMRP,
                "myapp.netPayable" to netPayable,
                "myapp.stockStatus" to cartStockStatus,
                "myapp.cartDiscount" to cartDiscount,
                "myapp.newPageName" to "shopping bag",
                "myapp.subSection" to "cart summary page",
                "myapp.newAssetType" to "shopping bag",
                "myapp.pageLocation" to "",
                "myapp.goodpointscartexperiment" to goodPointsEarnCartExperiment,
                "myapp.subscriptionmodelsexperiment" to subscriptionModelsExperiment
            )
            // Optional experiment keys are added only when a value is present, so users outside an
            // experiment do not report an empty variant.
            spmExperimentString?.let { dataMap["myapp.suggestedpaymentexperiment"] = it }
            showUsersTotalSavings.letIfNotBlank { dataMap[SPM_SHOPPING_BAG_EXPERIMENT_TOTAL_SAVINGS] = it }
            newComboProductUIString?.let { dataMap["myapp.combocartuiexperiment"] = it }
            // The experiment value is "variant:0" for the control group and "variant:1" for the
            // test group. Only the test group gets the applied flag appended: for example
            // "variant:1|autoApplied:true", while control always sends plain "variant:0".
            val couponAutoApplyVariantString = if (couponAutoApplyFEVariant) "variant:1" else "variant:0"
            val couponAutoApplyString =
                if (couponAutoApplyFEVariant) "$couponAutoApplyVariantString|autoApplied:$couponAutoAppliedFE" else couponAutoApplyVariantString
            dataMap["myapp.autoapplycouponexperiment"] = couponAutoApplyString
            widgetSlug.letIfNotBlank { dataMap[CART_WG_EXPERIMENT_VARIANT] = it }
            shippingOnPaymentString?.let {
                dataMap["myapp.shippingonpayment"] = it
            }
            // autoApplySubscription is non-null, so only a blank check is needed to keep an empty
            // value out of the map.
            if (autoApplySubscription.isNotBlank()) dataMap["myapp.autoapplysubscription"] = autoApplySubscription
            giftCardUpsellVariant.letIfNotBlank { dataMap[GIFT_CARD_UPSELL] = it }
            glammClubUpsell.letIfNotBlank { dataMap[GLAMM_CLUB_UPSELL] = it }
            guestCheckoutVariant.letIfNotBlank { dataMap[GUEST_CHECKOUT] = it }
            partnershipCashbackVariant.letIfNotBlank { dataMap[PARTNERSHIP_EXPERIMENT] = it }
            promocodeSuggestionString.letIfNotBlank { dataMap[PROMOCODE_SELECTED] = it }
            // Always set, unlike the optional experiment keys, so the report can tell a missing
            // variant apart from an absent row; orDefault supplies "no-variant" when the flag
            // string carries no value.
            dataMap["myapp.buymoresavemore"] = isBMSMEnabled.orDefault("no-variant")
            // Sent as given, even when empty, because the parameter is non-null.
            dataMap["myapp.unlockspecialupsellcart"] = unlockSpecialUpsellString
            milestoneStatesString.letIfNotBlank { dataMap[SHOPPING_BAG_SPECIAL_UPSELL_VARIANT] = it }
            // The safe call comes before letIfNotBlank here, so a null value and a blank value
            // both leave the key out.
            unlockPayableString?.letIfNotBlank {
                dataMap[UNLOCK_PAYABLE_ITEM_CART] = it
            }
            // Runs after every key above is set, so any key that buildCartDataMap also returns
            // replaces the value given here; netPayable is passed through for it to use.
            dataMap.putAll(buildCartDataMap(netPayable))
            // Base params go in last of all, so a key they share with the map above wins over it.
            // Empty collectionType because a cart page has no collection.
            dataMap.putAll(buildBaseParams(assetType = "shopping bag", collectionType = ""))
            trackEvent(pageName, dataMap, getPageViewTrackingType())
        }

        fun trackChangeShadeClick() {
            val dataMap = hashMapOf<String, String>()
            dataMap["myapp.ctaname"] = "${getPagePrefix()}|shopping bag|change shade"
            dataMap["myapp.linkpagename"] = "${getPagePrefix()}|shopping bag|change shade"
            dataMap["myapp.ctaName"] = "change shade"
            dataMap["myapp.newLinkPageName"] = "change shade"
            dataMap["myapp.subSection"] = "shopping bag"
            dataMap["myapp.assetType"] = "shopping bag"
            dataMap["myapp.newAssetType"] = "shopping bag"
            dataMap["myapp.pageLocation"] = "shopping bag"
            // The CTA click goes out with event122 attached. The other shopping bag CTAs in this
            // file send no events key.
            dataMap["&&events"] = "event122"
            dataMap.putAll(
                buildBaseParams(
                    assetType = dataMap["myapp.assetType"] ?: "",
                    collectionType = ""
                )
            )
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = getCtaClickTrackingType()
            )
        }

        fun logFrequentlyBoughtAddToBag(
            productResponse: ProductResponse,
            unlockPayableString: String?, hasCustomPrice: Boolean, isPriceVisible: Boolean
        ) {
            val dataMap = hashMapOf<String, String>()
            val category = productResponse.getCategoryName(CategoryType.CHILD)
            val subCategory = productResponse.getCategoryName(CategoryType.SUBCHILD)
            // Category and subcategory come from the CHILD and SUBCHILD levels and are joined with
            // '-'. A missing level still leaves the separator, which keeps the segment count
            // fixed.
            dataMap["myapp.ctaname"] = "${getPagePrefix()}|$category-$subCategory|product description page|add to bag"
            // A null product leaves an empty tag segment, giving "||" instead of dropping the
            // segment, so positions stay the same for reports that read the string by position.
            dataMap["myapp.linkpagename"] = "${getPagePrefix()}|$subCategory|${productResponse.product?.productTag ?: ""}|product description page"
            dataMap["myapp.ctaName"] = "add 2 products to bag"
            // Copies the link page name just built, so both keys always carry the same string;
            // toString() turns a missing entry into "null" rather than failing.
            dataMap["myapp.newLinkPageName"] = dataMap["myapp.linkpagename"].toString()
            dataMap["myapp.subSection"] = "$category|$subCategory"
            dataMap["myapp.assetType"] = "product"
            dataMap["myapp.newAssetType"] = "product"
            dataMap["myapp.pageLocation"] = "product"
            dataMap["&&events"] = "scAdd"
            dataMap["&&products"] = CheckoutCartProductsModel.buildProductString(productResponse)
            // The source is read from shared singleton state at send time, so it reflects whatever
            // the last screen stored there.
            dataMap["myapp.addtocartsource"] = AdobeSingleton.addToCartSource
            unlockPayableString.letIfNotBlank {
                dataMap[FREQUENTLY_BOUGHT_TOGETHER_ADD_TO_BAG] = it
            }
            // buildCartDataMap is called with no net payable here, unlike the shopping bag page
            // view, and runs before the pricing key and the base params. Either of those later
            // puts overwrites a key of the same name.
            dataMap.putAll(buildCartDataMap())
            // Joins four values with colons: glammClubV3 flag, link page name, custom price, price
            // visible. For example "true:and|lips|matte|product description page:false:true". The
            // link page name can itself contain '|', so split this value on ':' rather than '|'.
            dataMap["myapp.glammclubpricing"] =
                "${FirebaseFlags.glammClubV3Enabled}:${dataMap["myapp.newLinkPageName"]}:$hasCustomPrice:$isPriceVisible"
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackCtaClickWithMap(
                map = dataMap,
            )
        }

        fun trackCheckoutAddressSelect() {
            val dataMap = hashMapOf<String, String>()
            dataMap["myapp.ctaname"] = getPagePrefix() + "|checkout address"
            dataMap["myapp.linkpagename"] = getPagePrefix() + "|checkout address"
            dataMap["myapp.ctaName"] = "address select"
            dataMap["myapp.subSection"] = "checkout address"
            dataMap["myapp.newAssetType"] = "checkout"
            dataMap["myapp.newLinkPageName"] = "checkout address"
            dataMap["myapp.pageLocation"] = "checkout address"
            dataMap.putAll(buildBaseParams("checkout", ""))
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = getCtaClickTrackingType()
            )
        }

        fun onOrderStreakHomePopupCloseClick(sliderText: String?, pageLocation: String?) {
            // joinSegments receives the nullable slider text, so a null slider is left to that
            // helper; the other keys fall back to an empty string instead.
            val linkPageName = joinSegments(listOf(sliderText, "homepage", "close"))
            val dataMap = hashMapOf(
                "myapp.ctaname" to linkPageName,
                "myapp.linkpagename" to linkPageName,
                "myapp.ctaName" to "close",
                "myapp.newLinkPageName" to (sliderText ?: ""),
                "myapp.subSection" to "close",
                "myapp.newAssetType" to (sliderText ?: ""),
            )
            // pageLocation is sent only when it is not blank. Other CTA events always send a fixed
            // location.
            pageLocation.letIfNotBlank { dataMap["myapp.pageLocation"] = it }
            dataMap.putAll(buildBaseParams(sliderText ?: "", ""))
            // The event name is the joined link page name, not the generic "myapp.ctaclick" used
            // by most CTA events, so reports must match on this name.
            trackEvent(
                eventName = linkPageName,
                mapData = dataMap,
                trackingType = getCtaClickTrackingType()
            )
        }

        /**
         * Mirrors trackPromocodeRemoved except for the CTA name and the event: event86 here and
         * event87 there. Keep the two key sets in step so apply and remove rows line up.
         */
        fun trackPromocodeApplied(model: CheckoutCartProductsModel) {
            val dataMap = hashMapOf(
                "myapp.ctaName" to "promocode apply success",
                "myapp.newLinkPageName" to "shopping bag",
                "myapp.subSection" to "order checkout step3",
                "myapp.newAssetType" to "shopping bag",
                "&&events" to "event86",
                "&&products" to model.product,
                "myapp.couponCode" to model.coupon,
                "myapp.eligibleForOffer" to model.offerAvailable,
                "myapp.numberOfProducts" to model.numberOfItems,
                "myapp.gmv" to model.gmv,
                "myapp.mrp" to model.mrp,
                "myapp.cartDiscount" to model.discountAmount,
                "myapp.glammPointsApplied" to model.glammPoints,
                "myapp.netPayable" to model.netPayable,
                "myapp.stockStatus" to model.cartStockStatus.toString()
            )
            // Empty asset type and collection type: this event is not tied to an asset.
            dataMap.putAll(buildBaseParams("", ""))
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = getCtaClickTrackingType()
            )
        }

        fun trackSignupMainView() {
            val dataMap = hashMapOf<String, String>()
            val pageName = "${getPagePrefix()}|signupmain"
            dataMap["myapp.pageName"] = pageName
            dataMap["myapp.newPageName"] = "signupmain"
            dataMap["myapp.subSection"] = "signup"
            dataMap["myapp.assetType"] = "signup"
            dataMap["myapp.newAssetType"] = "signup"
            dataMap["myapp.pageLocation"] = ""
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackEvent(
                eventName = pageName,
                mapData = dataMap,
                trackingType = getPageViewTrackingType()
            )
        }

        /**
         * Tracks when user answers a period tracker question.
         */
        fun trackPeriodTrackerAnswer(questionTitle: String, userAnswer: String) {
            val dataMap = hashMapOf<String, String>()
            // This event sets a link name key and not the lowercase ctaname key that the other CTA
            // events use, and the user's answer goes in as the CTA name.
            dataMap["myapp.linkName"] = "${getPagePrefix()}|Period Tracker|Question Answered"
            dataMap["myapp.linkpagename"] = "${getPagePrefix()}|Period Tracker|Question Answered"
            dataMap["myapp.questionTitle"] = questionTitle
            dataMap["myapp.ctaName"] = userAnswer
            dataMap["myapp.newLinkPageName"] = "Question"
            dataMap["myapp.subSection"] = "Question"
            dataMap["myapp.assetType"] = "Question Title"
            dataMap["myapp.newAssetType"] = "Period Tracker"
            dataMap["myapp.pageLocation"] = "Period Tracker"
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = getCtaClickTrackingType()
            )
        }

        fun onOrderStreakLoginClick(pageLocation: String?) {
            val parts = listOf("super maria rewards page", "login now")
            val linkPageName = joinSegments(parts)
            val dataMap = hashMapOf(
                "myapp.ctaname" to linkPageName,
                "myapp.linkpagename" to linkPageName,
                "myapp.ctaName" to "login now",
                "myapp.newLinkPageName" to "super maria rewards page",
                "myapp.subSection" to "login now",
                "myapp.newAssetType" to "Super Maria Shopping Streak"
            )
            // pageLocation is added only when it is not blank, so callers without a location leave
            // the key out.
            pageLocation.letIfNotBlank { dataMap["myapp.pageLocation"] = it }
            dataMap.putAll(buildBaseParams("Super Maria Shopping Streak", ""))
            trackEvent(
                eventName = linkPageName,
                mapData = dataMap,
                trackingType = getCtaClickTrackingType()
            )
        }

        fun trackPromocodeRemoved(model: CheckoutCartProductsModel) {
            val dataMap = hashMapOf(
                "myapp.ctaName" to "promocode remove success",
                "myapp.newLinkPageName" to "shopping bag",
                "myapp.subSection" to "order checkout step3",
                "myapp.newAssetType" to "shopping bag",
                "&&events" to "event87",
                "&&products" to model.product,
                "myapp.couponCode" to model.coupon,
                "myapp.eligibleForOffer" to model.offerAvailable,
                "myapp.numberOfProducts" to model.numberOfItems,
                "myapp.gmv" to model.gmv,
                "myapp.mrp" to model.mrp,
                "myapp.cartDiscount" to model.discountAmount,
                "myapp.glammPointsApplied" to model.glammPoints,
                "myapp.netPayable" to model.netPayable,
                "myapp.stockStatus" to model.cartStockStatus.toString()
            )
            dataMap.putAll(buildBaseParams("", ""))
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = getCtaClickTrackingType()
            )
        }

        fun trackSignupOtpView() {
            val dataMap = hashMapOf<String, String>()
            val pageName = "${getPagePrefix()}|signupmobileverificationotp"
            dataMap["myapp.pageName"] = pageName
            dataMap["myapp.newPageName"] = "signupmobileverificationotp"
            dataMap["myapp.subSection"] = "signup"
            dataMap["myapp.assetType"] = "signup"
            dataMap["myapp.newAssetType"] = "signup"
            dataMap["myapp.pageLocation"] = "signup"
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackEvent(
                eventName = pageName,
                mapData = dataMap,
                trackingType = getPageViewTrackingType()
            )
        }

        fun checkoutScreenViewed(
            products: String,
            elligibleForOffer: String,
            discountAmount: String,
            numberOfProducts: String,
            checkoutGMV: String,
            checkoutGWP: String,
            glammPoints: String,
            netPayable: String,
            MRP: String,
            couponCode: String,
            isGuestCheckout: Boolean,
            upsellVisibleOnCheckout: String?,
            milestoneStates: String?,
            milestonePayable: String?
        ) {

            // The page name is hard-coded with the "and" prefix instead of getPagePrefix(), and
            // the same literal is passed as the event name below; change both together.
            val dataMap = hashMapOf(
                "myapp.pageName" to "and|order checkout|checkout",
                "&&products" to products,
                "myapp.discountAmount" to discountAmount,
                "myapp.gwp" to checkoutGWP,
                "myapp.couponCode" to couponCode,
                "myapp.eligibleForOffer" to elligibleForOffer,
                "myapp.numberOfProducts" to numberOfProducts,
                "myapp.gmv" to checkoutGMV,
                "myapp.cartDiscount" to discountAmount,
                "myapp.glammPointsApplied" to glammPoints,
                "myapp.netPayable" to netPayable,
                "myapp.mrp" to MRP,
                "myapp.stockStatus" to "in stock",
                "myapp.newPageName" to if (isGuestCheckout) "guest checkout" else "checkout",
                "myapp.subSection" to "order checkout step3",
                "myapp.newAssetType" to "checkout address",
                "myapp.pageLocation" to "checkout address"
            )
            upsellVisibleOnCheckout.letIfNotBlank {
                dataMap[CHECKOUT_PAYMENT_UPSELL] = it
            }
            // Guest checkouts add event31 ahead of scCheckout. Both variants still fire
            // scCheckout, so checkout counts include guests.
            if (isGuestCheckout) {
                dataMap["&&events"] = "event31,scCheckout"
            } else {
                dataMap["&&events"] = "scCheckout"
            }
            milestoneStates.letIfNotBlank {
                dataMap[CHECKOUT_SPECIAL_UPSELL_MILESTONE] = it
            }
            milestonePayable.letIfNotBlank {
                dataMap[UNLOCK_PAYABLE_ITEM_CHECKOUT] = it
            }
            // Put last, so the base params override any key set above with the same name.
            dataMap.putAll(buildBaseParams(assetType = "checkout address", collectionType = ""))
            trackEvent(
                eventName = "and|order checkout|checkout",
                mapData = dataMap,
                trackingType = getPageViewTrackingType()
            )
        }

        fun trackShadeSelected(productResponse: ProductResponse, shadeName: String) {
            val dataMap = hashMapOf<String, String>()
            val category = productResponse.getCategoryName(CategoryType.CHILD)
            val subCategory = productResponse.getCategoryName(CategoryType.SUBCHILD)
            dataMap["myapp.ctaname"] = "${getPagePrefix()}|$category-$subCategory|product description page"
            dataMap["myapp.linkpagename"] = "${getPagePrefix()}|$subCategory|${productResponse.product?.productTag ?: ""}|product description page"
            dataMap["myapp.ctaName"] = "Shade: $shadeName"
            dataMap["myapp.newLinkPageName"] = "${productResponse.product?.productTag ?: ""}|product description page"
            dataMap["myapp.subSection"] = "$category|$subCategory"
            dataMap["myapp.assetType"] = "product"
            dataMap["myapp.newAssetType"] = "product"
            dataMap["myapp.pageLocation"] = "product"
            // The product string is built the same way as in the frequently bought add-to-bag
            // event, so shade selections join to the same product key.
            dataMap["&&products"] = CheckoutCartProductsModel.buildProductString(productResponse)
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackCtaClickWithMap(
                map = dataMap,
            )
        }

        /**
         * Tracks when user clicks resend OTP.
         */
        fun trackResendOtpClick() {
            val dataMap = hashMapOf<String, String>()
            dataMap["myapp.ctaname"] = "${getPagePrefix()}|login|resend otp"
            // The link page name here has no page prefix, unlike the CTA name above it.
            dataMap["myapp.linkpagename"] = "good points social login"
            dataMap["myapp.ctaName"] = "resend otp"
            dataMap["myapp.newLinkPageName"] = "good points social login"
            dataMap["myapp.subSection"] = "Good points login"
            dataMap["myapp.assetType"] = "Good points login"
            dataMap["myapp.newAssetType"] = "Good points login"
            dataMap["myapp.pageLocation"] = "login"
            dataMap["&&events"] = "event94"
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = getCtaClickTrackingType()
            )
        }

        /**
         * Same layout as onOrderStreakLoginClick; only the final segment and the CTA name differ,
         * so the two can be told apart by link page name.
         */
        fun onOrderStreakPopupCTAClick(pageLocation: String?) {
            val parts = listOf("super maria rewards page", "shop now popup")
            val linkPageName = joinSegments(parts)
            val dataMap = hashMapOf(
                "myapp.ctaname" to linkPageName,
                "myapp.linkpagename" to linkPageName,
                "myapp.ctaName" to "shop now",
                "myapp.newLinkPageName" to "super maria rewards page",
                "myapp.subSection" to "shop now",
                "myapp.newAssetType" to "Super Maria Shopping Streak"
            )
            pageLocation.letIfNotBlank { dataMap["myapp.pageLocation"] = it }
            dataMap.putAll(buildBaseParams("Super Maria Shopping Streak", ""))
            trackEvent(
                eventName = linkPageName,
                mapData = dataMap,
                trackingType = getCtaClickTrackingType()
            )
        }

    }
}
