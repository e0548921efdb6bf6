/*
 * Builds and sends analytics payloads for the special upsell flow on the cart page: a widget, an
 * offer-unlocked popup, a Mini PDP, and the automatic adding or removing of an upsell product.
 * Each function fills a fresh HashMap of string keys, merges in AdobeAnalytics.buildBaseParams,
 * and hands the map to AdobeAnalytics. Page-load functions pass a page name to trackEvent, while
 * CTA functions pass only the map to trackCtaClickWithMap. Nothing is kept between calls, since
 * the object holds only label constants, so the functions may be called in any order.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.utility.joinPipeSeparated
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.cart2.AddSpecialUpsellProductSource

/**
 * Stateless singleton; every public function rebuilds its payload from scratch on each call.
 */
object UnlockSpecialUpsellAdobeAnalytics {
    /**
     * These labels are reused as page names, sub-sections, asset types and link page names, so
     * changing one alters the values sent by several events at once.
     */
    private const val SPECIAL_UPSELL_WIDGET = "special upsell widget"
    private const val OFFER_UNLOCKED_POPUP = "offer unlocked popup"
    private const val MINIPDP = "Mini PDP"
    /*
    * Page Load
    * */
    fun trackOfferUnlockedPopupView() {
        // The page name is built once and used twice: as the "myapp.pageName" entry and as the
        // first argument to trackEvent, so the two always match.
        val pageName = listOf("Cart Page", OFFER_UNLOCKED_POPUP).joinPipeSeparated()
        val momentsMap = hashMapOf<String, String>().apply {
            this["myapp.pageName"] = pageName
            this["myapp.newPageName"] = OFFER_UNLOCKED_POPUP
            this["myapp.subSection"] = "cart summary page"
            this["myapp.newAssetType"] = "shopping bag"
            this["myapp.pageLocation"] = "shopping bag"
            // putAll on a HashMap overwrites existing keys, so if the base params hold any key set
            // above, the base value wins; a key meant to override base params has to be written
            // after this call.
            this.putAll(AdobeAnalytics.buildBaseParams("shopping bag", ""))
        }
        // Page-load events go through trackEvent with the page name, unlike the CTA functions
        // below, which use trackCtaClickWithMap.
        AdobeAnalytics.trackEvent(pageName, momentsMap)
    }

    fun trackProductAutoAdded() {
        // Same key set as the popup view, differing only in the second page name part and the
        // "myapp.newPageName" value.
        val pageName = listOf("Cart Page", "special upsell product auto added").joinPipeSeparated()
        val momentsMap = hashMapOf<String, String>().apply {
            this["myapp.pageName"] = pageName
            this["myapp.newPageName"] = "product auto added"
            this["myapp.subSection"] = "cart summary page"
            this["myapp.newAssetType"] = "shopping bag"
            this["myapp.pageLocation"] = "shopping bag"
            this.putAll(AdobeAnalytics.buildBaseParams("shopping bag", ""))
        }
        AdobeAnalytics.trackEvent(pageName, momentsMap)
    }

    /**
     * Mirrors trackProductAutoAdded, with "removed" in place of "added" in both the page name and
     * "myapp.newPageName".
     */
    fun trackProductAutoRemoved() {
        val pageName =
            listOf("Cart Page", "special upsell product auto removed").joinPipeSeparated()
        val momentsMap = hashMapOf<String, String>().apply {
            this["myapp.pageName"] = pageName
            this["myapp.newPageName"] = "product auto removed"
            this["myapp.subSection"] = "cart summary page"
            this["myapp.newAssetType"] = "shopping bag"
            this["myapp.pageLocation"] = "shopping bag"
            this.putAll(AdobeAnalytics.buildBaseParams("shopping bag", ""))
        }
        AdobeAnalytics.trackEvent(pageName, momentsMap)
    }

    /**
     * Widget impression; same shape as the popup view, but with the widget label as the second
     * page name part and as the new page name.
     */
    fun trackSpecialUpsellWidgetView() {
        val pageName = listOf("Cart Page", SPECIAL_UPSELL_WIDGET).joinPipeSeparated()
        val momentsMap = hashMapOf<String, String>().apply {
            this["myapp.pageName"] = pageName
            this["myapp.newPageName"] = SPECIAL_UPSELL_WIDGET
            this["myapp.subSection"] = "cart summary page"
            this["myapp.newAssetType"] = "shopping bag"
            this["myapp.pageLocation"] = "shopping bag"
            this.putAll(AdobeAnalytics.buildBaseParams("shopping bag", ""))
        }
        AdobeAnalytics.trackEvent(pageName, momentsMap)
    }

    /**
     * Mini PDP load event; the source picks which sub-section is reported and milestoneStates adds
     * an optional state key, and unlike the other page loads it carries a "prodView" event.
     */
    fun onLoadUnlockedMiniPDP(specialUpsellAddToBagSource: AddSpecialUpsellProductSource?, milestoneStates: String?){
        /* Page Name */
        val pageName = listOf("Cart Page", MINIPDP).joinPipeSeparated()
        val momentsMap = hashMapOf<String, String>().apply {
            this["myapp.pageName"] = pageName
            this["myapp.newPageName"] = MINIPDP

            /* Sub Section */
            this["myapp.subSection"] = when (specialUpsellAddToBagSource) {
                // A null source, or any enum value other than WIDGET and POPUP, takes the else
                // branch and sends an empty sub-section rather than omitting the key.
                AddSpecialUpsellProductSource.WIDGET -> SPECIAL_UPSELL_WIDGET
                AddSpecialUpsellProductSource.POPUP -> OFFER_UNLOCKED_POPUP
                else -> ""
            }

            this["myapp.newAssetType"] = "shopping bag"
            this["myapp.pageLocation"] = "shopping bag"

            this.putAll(AdobeAnalytics.buildBaseParams("shopping bag", ""))

            // Written after putAll, so this value replaces any "&&events" entry the base params
            // might carry.
            this["&&events"] = "prodView"

            // When milestoneStates is null the ?. skips the block, and otherwise the key is
            // written only if letIfNotBlank runs the block, so the key can be absent from the
            // payload rather than empty.
            milestoneStates?.letIfNotBlank {
                this["myapp.specialupsellstate"] = it
            }
        }

        AdobeAnalytics.trackEvent(pageName, momentsMap)
    }
    /*
    * CTA Press
    * */
    fun trackViewOffer() {
        // CTA payloads carry both "myapp.ctaname" (a joined path) and "myapp.ctaName" (the bare
        // label); map keys are case-sensitive, so these stay two separate entries.
        val momentsMap = hashMapOf<String, String>().apply {
            /* CTA Name */
            val ctaname =
                listOf("cart summary page", OFFER_UNLOCKED_POPUP, "view offer").joinPipeSeparated()
            this["myapp.ctaname"] = ctaname

            /* Page Link Name */
            val pageLinkName =
                listOf("cart summary page", OFFER_UNLOCKED_POPUP).joinPipeSeparated()
            this["myapp.linkpagename"] = pageLinkName

            this["myapp.ctaName"] = "view offer"
            this["myapp.newLinkPageName"] = SPECIAL_UPSELL_WIDGET
            this["myapp.subSection"] = OFFER_UNLOCKED_POPUP
            this["myapp.newAssetType"] = SPECIAL_UPSELL_WIDGET
            this["myapp.pageLocation"] = "shopping bag"

            // Set before putAll, so unlike the Mini PDP load, a base param with the same key would
            // replace this value.
            this["&&events"] = "event41"

            // Click events pass the widget label to buildBaseParams, where the page loads pass
            // "shopping bag".
            this.putAll(AdobeAnalytics.buildBaseParams(SPECIAL_UPSELL_WIDGET, ""))
        }

        // Click events take no separate page name argument; everything travels in the map.
        AdobeAnalytics.trackCtaClickWithMap(momentsMap)
    }

    /**
     * Widget unlock click; same keys as trackViewOffer, but the path, link page name and
     * sub-section name the widget instead of the popup.
     */
    fun trackUnlockClick() {
        val momentsMap = hashMapOf<String, String>().apply {
            /* CTA Name */
            val ctaname =
                listOf("cart summary page", SPECIAL_UPSELL_WIDGET, "unlock").joinPipeSeparated()
            this["myapp.ctaname"] = ctaname

            /* Page Link Name */
            val pageLinkName = listOf("cart summary page", SPECIAL_UPSELL_WIDGET).joinPipeSeparated()
            this["myapp.linkpagename"] = pageLinkName

            this["myapp.ctaName"] = "unlock"
            this["myapp.newLinkPageName"] = SPECIAL_UPSELL_WIDGET
            this["myapp.subSection"] = SPECIAL_UPSELL_WIDGET
            this["myapp.newAssetType"] = SPECIAL_UPSELL_WIDGET
            this["myapp.pageLocation"] = "shopping bag"

            this["&&events"] = "event41"

            this.putAll(AdobeAnalytics.buildBaseParams(SPECIAL_UPSELL_WIDGET, ""))
        }

        AdobeAnalytics.trackCtaClickWithMap(momentsMap)
    }

    /**
     * The path in "myapp.ctaname" ends in "remove clicked" while "myapp.ctaName" is "product
     * removed", and the link page name is built from the single part "cart summary page".
     */
    fun trackRemoveFromBag() {
        val momentsMap = hashMapOf<String, String>().apply {
            /* CTA Name */
            val ctaname =
                listOf("cart summary page", SPECIAL_UPSELL_WIDGET, "remove clicked").joinPipeSeparated()
            this["myapp.ctaname"] = ctaname

            /* Page Link Name */
            val pageLinkName = listOf("cart summary page").joinPipeSeparated()
            this["myapp.linkpagename"] = pageLinkName

            this["myapp.ctaName"] = "product removed"
            this["myapp.newLinkPageName"] = "shopping bag"
            this["myapp.subSection"] = "shopping bag"
            this["myapp.newAssetType"] = SPECIAL_UPSELL_WIDGET
            this["myapp.pageLocation"] = "shopping bag"

            this["&&events"] = "event41"

            this.putAll(AdobeAnalytics.buildBaseParams(SPECIAL_UPSELL_WIDGET, ""))
        }

        AdobeAnalytics.trackCtaClickWithMap(momentsMap)
    }

    /**
     * Popup close click; same layout as trackViewOffer, with "close" as the last path part and
     * "close offer popup" as the bare label.
     */
    fun trackCloseOfferPopup() {
        val momentsMap = hashMapOf<String, String>().apply {
            /* CTA Name */
            val ctaname =
                listOf("cart summary page", OFFER_UNLOCKED_POPUP, "close").joinPipeSeparated()
            this["myapp.ctaname"] = ctaname

            /* Page Link Name */
            val pageLinkName = listOf("cart summary page", OFFER_UNLOCKED_POPUP).joinPipeSeparated()
            this["myapp.linkpagename"] = pageLinkName

            this["myapp.ctaName"] = "close offer popup"
            this["myapp.newLinkPageName"] = SPECIAL_UPSELL_WIDGET
            this["myapp.subSection"] = OFFER_UNLOCKED_POPUP
            this["myapp.newAssetType"] = SPECIAL_UPSELL_WIDGET
            this["myapp.pageLocation"] = "shopping bag"

            this["&&events"] = "event41"

            this.putAll(AdobeAnalytics.buildBaseParams(SPECIAL_UPSELL_WIDGET, ""))
        }

        AdobeAnalytics.trackCtaClickWithMap(momentsMap)
    }

    /**
     * Popup add-to-bag; the events value puts "scAdd" before "event41", and a pricing string built
     * from the flag variant and the two price flags is attached.
     */
    fun trackAddToBagInOfferUnlockedPopup(hasCustomPrice: Boolean, isPriceVisible: Boolean){
        val momentsMap = hashMapOf<String, String>().apply {
            /* CTA Name */
            val ctaname =
                listOf("cart summary page", OFFER_UNLOCKED_POPUP, "add to bag").joinPipeSeparated()
            this["myapp.ctaname"] = ctaname

            /* Page Link Name */
            val pageLinkName =
                listOf("cart summary page", OFFER_UNLOCKED_POPUP).joinPipeSeparated()
            this["myapp.linkpagename"] = pageLinkName

            this["myapp.ctaName"] = "add to bag"
            this["myapp.newLinkPageName"] = SPECIAL_UPSELL_WIDGET
            this["myapp.subSection"] = OFFER_UNLOCKED_POPUP
            this["myapp.newAssetType"] = SPECIAL_UPSELL_WIDGET
            this["myapp.pageLocation"] = "shopping bag"

            this["&&events"] = "scAdd,event41"

            // This reads "myapp.newLinkPageName" back from the map, so it must stay below the line
            // that sets it; if moved above, the template would insert "null". With the widget
            // label, hasCustomPrice true and isPriceVisible false, the value is the variant
            // followed by ":special upsell widget:true:false".
            this["myapp.glammclubpricing"] =
                "${FirebaseFlags.glammClubPricingVariant()}:${this["myapp.newLinkPageName"]}:$hasCustomPrice:$isPriceVisible"

            this.putAll(AdobeAnalytics.buildBaseParams(SPECIAL_UPSELL_WIDGET, ""))
        }

        AdobeAnalytics.trackCtaClickWithMap(momentsMap)
    }

    /**
     * Widget add-to-bag; same payload as the popup version, except that the path and sub-section
     * name the widget.
     */
    fun trackAddToBagInSpecialUpsellWidget(hasCustomPrice: Boolean, isPriceVisible: Boolean) {
        val momentsMap = hashMapOf<String, String>().apply {
            /* CTA Name */
            val ctaname = listOf("cart summary page", SPECIAL_UPSELL_WIDGET, "add to bag").joinPipeSeparated()
            this["myapp.ctaname"] = ctaname

            /* Page Link Name */
            val pageLinkName = listOf("cart summary page", SPECIAL_UPSELL_WIDGET).joinPipeSeparated()
            this["myapp.linkpagename"] = pageLinkName

            this["myapp.ctaName"] = "add to bag"
            this["myapp.newLinkPageName"] = SPECIAL_UPSELL_WIDGET
            this["myapp.subSection"] = SPECIAL_UPSELL_WIDGET
            this["myapp.newAssetType"] = SPECIAL_UPSELL_WIDGET
            this["myapp.pageLocation"] = "shopping bag"

            this["&&events"] = "scAdd,event41"

            this["myapp.glammclubpricing"] =
                "${FirebaseFlags.glammClubPricingVariant()}:${this["myapp.newLinkPageName"]}:$hasCustomPrice:$isPriceVisible"

            this.putAll(AdobeAnalytics.buildBaseParams(SPECIAL_UPSELL_WIDGET, ""))
        }

        AdobeAnalytics.trackCtaClickWithMap(momentsMap)
    }

    /**
     * Mini PDP add-to-bag; combines the source-based sub-section of the Mini PDP load with the
     * pricing string of the other add-to-bag clicks, plus an optional payable string.
     */
    fun onClickAddToBagButtonInMiniPDP(specialUpsellAddToBagSource: AddSpecialUpsellProductSource?, unlockPayableString: String?, hasCustomPrice: Boolean, isPriceVisible: Boolean){
        val momentsMap = hashMapOf<String, String>().apply {
            /* CTA Name */
            val ctaname =
                listOf("cart summary page", MINIPDP, "add to bag").joinPipeSeparated()
            this["myapp.ctaname"] = ctaname

            /* Page Link Name */
            val pageLinkName =
                listOf("cart summary page", MINIPDP).joinPipeSeparated()
            this["myapp.linkpagename"] = pageLinkName

            this["myapp.ctaName"] = "add to bag"
            this["myapp.newLinkPageName"] = MINIPDP

            /* Sub Section */
            this["myapp.subSection"] = when (specialUpsellAddToBagSource) {
                // As in the Mini PDP load, a null or any other source gives an empty sub-section.
                AddSpecialUpsellProductSource.WIDGET -> SPECIAL_UPSELL_WIDGET
                AddSpecialUpsellProductSource.POPUP -> OFFER_UNLOCKED_POPUP
                else -> ""
            }

            this["myapp.newAssetType"] = SPECIAL_UPSELL_WIDGET
            this["myapp.pageLocation"] = "shopping bag"

            this["&&events"] = "scAdd,event41"

            // "myapp.unlockpayable" is added only when the string is non-null and letIfNotBlank
            // runs the block; otherwise the key is left out.
            unlockPayableString?.letIfNotBlank {
                this["myapp.unlockpayable"] = it
            }

            // Here the link page name is the Mini PDP label, so the value is the variant, then
            // ":Mini PDP:", then the two flags; for example, with no custom price and a visible
            // price it ends in ":Mini PDP:false:true".
            this["myapp.glammclubpricing"] =
                "${FirebaseFlags.glammClubPricingVariant()}:${this["myapp.newLinkPageName"]}:$hasCustomPrice:$isPriceVisible"

            this.putAll(AdobeAnalytics.buildBaseParams(SPECIAL_UPSELL_WIDGET, ""))
        }

        AdobeAnalytics.trackCtaClickWithMap(momentsMap)
    }
}
