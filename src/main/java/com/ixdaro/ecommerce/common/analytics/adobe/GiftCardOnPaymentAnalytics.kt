/*
 * Reports the gift card steps of the payment screen to Adobe Analytics. Each public method builds
 * a HashMap of fixed keys for one page view or one tap, merges in AdobeAnalytics.buildBaseParams
 * for the "payment" asset type, and hands the map to AdobeAnalytics.trackEvent. Page views are
 * sent under their own page name with pageViewTrackingType, and taps under "myapp.ctaclick" with
 * ctaTrackingType. The check and continue taps also carry the cart's payable amount from
 * buildPayableParams and a pricing summary. The object keeps no state of its own, so the methods
 * can be called in any order.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.g3.buyMoreSaveMore.DiscountConfig
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmountDefaults

object GiftCardOnPaymentAnalytics {
    
    /**
     * Returns a map holding the payable amount under "myapp.cartpayable", and "myapp.bmpbstate"
     * only while DiscountConfig is enabled. When no string is passed, as in every call here, the
     * amount is recomputed from shared preferences with applyGiftCard = false, which gives the
     * amount before any gift card is taken off.
     */
    private fun buildPayableParams(netPayableString: String? = null): HashMap<String, String> {
        val str = netPayableString ?: calculatePayableAmountDefaults(App.sharedPreferencesManager, applyGiftCard = false).toString()
        val params = hashMapOf<String, String>().also {
            it["myapp.cartpayable"] = str
        }
        val discountConfig = DiscountConfig
        // apply adds the state to the same map and returns it, so both branches hand back the one
        // params map.
        return if (discountConfig.isEnabled()) {
            params.apply { put("myapp.bmpbstate", discountConfig.currentState()) }
        } else {
            params
        }
    }
    
    /**
     * Page view for the add gift card screen; the event name and "myapp.pageName" are the same
     * string.
     */
    fun trackAddGiftCardPage() {
        val map = hashMapOf(
            "myapp.pageName" to "and|GC payment|Add GC",
            "myapp.newPageName" to "Add Gift Card",
            "myapp.subSection" to "order checkout step4",
            "myapp.assetType" to "payment",
            "myapp.newAssetType" to "payment",
            "myapp.pageLocation" to "payment"
        ).apply {
            // Inside apply, get reads the "payment" value set just above, so the fallback to "" is
            // not reached. The base parameters are merged last, so any key they share with the
            // literals above replaces that literal.
            putAll(AdobeAnalytics.buildBaseParams(get("myapp.assetType") ?: "",""))
        }
        
        AdobeAnalytics.trackEvent("and|GC payment|Add GC", map, AdobeAnalytics.pageViewTrackingType)
    }
    
    /**
     * Tap on the close control; it sends the same keys, values and event as trackCloseGiftCard.
     */
    fun trackCloseGiftCardCta() {
        val map = hashMapOf(
            "myapp.ctaname" to "and|GC payment",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|GC payment|close",
            "myapp.ctaName" to "Close GC",
            "myapp.newLinkPageName" to "GC payment",
            "myapp.subSection" to "GC payment",
            "myapp.assetType" to "payment",
            "myapp.newAssetType" to "payment",
            "myapp.pageLocation" to "payment"
        ).apply {
            putAll(AdobeAnalytics.buildBaseParams(get("myapp.assetType") ?: "",""))
        }
        
        AdobeAnalytics.trackEvent("myapp.ctaclick", map, AdobeAnalytics.ctaTrackingType)
    }
    
    /**
     * isCheckGiftCard picks the wording and the cart event. True gives a link page ending in
     * "|Check", a CTA name of "Check GC" and "scAdd". False gives "|Remove", "Remove GC" and
     * "scRemove".
     */
    fun trackCheckGiftCard(isCheckGiftCard: Boolean, isCustomGiftCardPrice: Boolean, isGiftCardPricingVisible: Boolean) {
        val map = hashMapOf(
            "myapp.ctaname" to "and|GC payment",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|GC payment|${if (isCheckGiftCard) "Check" else "Remove"}",
            "myapp.ctaName" to "${if (isCheckGiftCard) "Check" else "Remove"} GC",
            "myapp.newLinkPageName" to "GC payment",
            "myapp.subSection" to "GC payment",
            "myapp.assetType" to "payment",
            "myapp.newAssetType" to "payment",
            "myapp.pageLocation" to "payment",
            "&&events" to if(isCheckGiftCard) "scAdd" else "scRemove"
        ).apply {
            // Added before the pricing key and the base parameters, so both of those win on a
            // shared key.
            putAll(buildPayableParams())
            // Joins four parts with colons: the pricing variant flag, the link page name already
            // in the map ("GC payment"), and the two flags. A variant "A" with a custom price that
            // is not visible gives "A:GC payment:true:false".
            put("myapp.glammclubpricing",
                "${FirebaseFlags.getGlammClubPricingVariant()}:${get("myapp.newLinkPageName")}:${isCustomGiftCardPrice}:${isGiftCardPricingVisible}")
            putAll(AdobeAnalytics.buildBaseParams(get("myapp.assetType") ?: "",""))
        }
        
        AdobeAnalytics.trackEvent("myapp.ctaclick", map, AdobeAnalytics.ctaTrackingType)
    }
    
    /**
     * Unlike trackCheckGiftCard(false), this tap sends no "&&events" and no payable amount.
     */
    fun trackUncheckGiftCard() {
        val map = hashMapOf(
            "myapp.ctaname" to "and|GC payment",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|GC payment|Uncheck",
            "myapp.ctaName" to "Uncheck GC",
            "myapp.newLinkPageName" to "GC payment",
            "myapp.subSection" to "GC payment",
            "myapp.assetType" to "payment",
            "myapp.newAssetType" to "payment",
            "myapp.pageLocation" to "payment"
        ).apply {
            putAll(AdobeAnalytics.buildBaseParams(get("myapp.assetType") ?: "",""))
        }
        
        AdobeAnalytics.trackEvent("myapp.ctaclick", map, AdobeAnalytics.ctaTrackingType)
    }
    
    /**
     * The keep tap carries its own event under "&&events" but sends no payable amount.
     */
    fun trackKeepGiftCard() {
        val map = hashMapOf(
            "myapp.ctaname" to "and|GC payment",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|GC payment|Keep Gift Card",
            "myapp.ctaName" to "Keep Gift Card",
            "myapp.newLinkPageName" to "GC payment",
            "myapp.subSection" to "GC payment",
            "myapp.assetType" to "payment",
            "myapp.newAssetType" to "payment",
            "myapp.pageLocation" to "payment",
            "&&events" to "event176"
        ).apply {
            putAll(AdobeAnalytics.buildBaseParams(get("myapp.assetType") ?: "",""))
        }
        
        AdobeAnalytics.trackEvent("myapp.ctaclick", map, AdobeAnalytics.ctaTrackingType)
    }
    
    /**
     * Sends the same payload as a check tap with isCheckGiftCard true ("scAdd", payable amount,
     * pricing summary). Only the link page suffix "|Continue" and the CTA name "Continue GC"
     * differ.
     */
    fun trackContinueGiftCard(isCustomGiftCardPrice: Boolean, isGiftCardPricingVisible: Boolean) {
        val map = hashMapOf(
            "myapp.ctaname" to "and|GC payment",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|GC payment|Continue",
            "myapp.ctaName" to "Continue GC",
            "myapp.newLinkPageName" to "GC payment",
            "myapp.subSection" to "GC payment",
            "myapp.assetType" to "payment",
            "myapp.newAssetType" to "payment",
            "myapp.pageLocation" to "payment",
            "&&events" to "scAdd"
        ).apply {
            putAll(buildPayableParams())
            put("myapp.glammclubpricing",
                "${FirebaseFlags.getGlammClubPricingVariant()}:${get("myapp.newLinkPageName")}:${isCustomGiftCardPrice}:${isGiftCardPricingVisible}")
            putAll(AdobeAnalytics.buildBaseParams(get("myapp.assetType") ?: "",""))
        }
        
        AdobeAnalytics.trackEvent("myapp.ctaclick", map, AdobeAnalytics.ctaTrackingType)
    }
    
    /**
     * Page view for the remove gift card screen, built like trackAddGiftCardPage but with its own
     * page names.
     */
    fun trackRemoveGiftCardPage(){
        val map = hashMapOf(
            "myapp.pageName" to "and|GC payment|Remove GC",
            "myapp.newPageName" to "Remove Gift Card",
            "myapp.subSection" to "order checkout step4",
            "myapp.assetType" to "payment",
            "myapp.newAssetType" to "payment",
            "myapp.pageLocation" to "payment"
        ).apply {
            putAll(AdobeAnalytics.buildBaseParams(get("myapp.assetType") ?: "",""))
        }
        
        AdobeAnalytics.trackEvent("and|GC payment|Remove GC", map, AdobeAnalytics.pageViewTrackingType)
    }
    
    fun trackCloseGiftCard() {
        val map = hashMapOf(
            "myapp.ctaname" to "and|GC payment",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|GC payment|close",
            "myapp.ctaName" to "Close GC",
            "myapp.newLinkPageName" to "GC payment",
            "myapp.subSection" to "GC payment",
            "myapp.assetType" to "payment",
            "myapp.newAssetType" to "payment",
            "myapp.pageLocation" to "payment"
        ).apply {
            putAll(AdobeAnalytics.buildBaseParams(get("myapp.assetType") ?: "",""))
        }
        
        AdobeAnalytics.trackEvent("myapp.ctaclick", map, AdobeAnalytics.ctaTrackingType)
    }
    
    /**
     * Tap on the details link; no events or payable amount are sent.
     */
    fun trackViewGiftCardDetails() {
        val map = hashMapOf(
            "myapp.ctaname" to "and|GC payment",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|GC payment|View details",
            "myapp.ctaName" to "View details GC",
            "myapp.newLinkPageName" to "GC payment",
            "myapp.subSection" to "GC payment",
            "myapp.assetType" to "payment",
            "myapp.newAssetType" to "payment",
            "myapp.pageLocation" to "payment"
        ).apply {
            putAll(AdobeAnalytics.buildBaseParams(get("myapp.assetType") ?: "",""))
        }
        
        AdobeAnalytics.trackEvent("myapp.ctaclick", map, AdobeAnalytics.ctaTrackingType)
    }
    
    /**
     * Page view for the gift card terms; the event name repeats "myapp.pageName", as in the other
     * page views here.
     */
    fun trackGiftCardTerms() {
        val map = hashMapOf(
            "myapp.pageName" to "and|GC payment|termsConditons",
            "myapp.newPageName" to "View Gift Card Terms and Conditons",
            "myapp.subSection" to "order checkout step4",
            "myapp.assetType" to "payment",
            "myapp.newAssetType" to "payment",
            "myapp.pageLocation" to "payment"
        ).apply {
            putAll(AdobeAnalytics.buildBaseParams(get("myapp.assetType") ?: "",""))
        }
        AdobeAnalytics.trackEvent("and|GC payment|termsConditons", map, AdobeAnalytics.pageViewTrackingType)
    }
}
