package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.utility.joinToLinkName

// The companion's tracking helpers build the Adobe parameter maps for purchase, wishlist, menu, share
// and Foundation Finder events and send them.
class AdobeAnalytics {

    companion object {

        fun trackPurchase(
            pagename: String,
            products: String,
            elligibleForOffer: String,
            discountAmount: String,
            numberOfItems: String,
            gmv: String,
            mrp: String,
            glammPoints: String,
            deliveryCharges: String,
            coupon: String,
            netPayable: String,
            checkoutGwp: String,
            paymentItemSelected: String,
            transactionNumber: String,
            saveCard: String,
            hasGamificationDiscountCodes: Boolean,
            myRewardsVsBountyExperiment: Int,
            glammcoinsApplied: Int,
            paymentMethodLockingString: String,
            unlockPayableString: String
        ) {
            // Keys already in the map are overwritten by the later putAll calls, so
            // buildCartDataMap and buildBaseParams win over any key set above them in this block.
            HashMap<String, String>().apply {
                put("myapp.linkpagename", pagename)
                put("&&products", products)
                put("myapp.deliveryCharges", deliveryCharges)
                put("myapp.gwp", checkoutGwp)
                put("myapp.eligibleForOffer", elligibleForOffer)
                put("myapp.numberOfProducts", numberOfItems)
                put("myapp.couponCode", coupon)
                put("myapp.gmv", gmv)
                put("myapp.cartDiscount", discountAmount)
                put("myapp.glammPointsApplied", glammPoints)
                put("myapp.netPayable", netPayable)
                put("myapp.mrp", mrp)
                put("myapp.paymentMethod", paymentItemSelected)
                put("myapp.transactionNo", transactionNumber)
                put("myapp.saveCard", saveCard)
                // The events string is a comma-separated list whose name=value entries carry
                // numbers. For example, mrp "1200" and gmv "1000" give
                // "PURCHASE,event33,event61=1200,event62=1000,...". An empty argument leaves
                // "event61=" with no number after it.
                put(
                    "&&events",
                    "PURCHASE," +
                            "event33," +
                            "event61=${mrp}," +
                            "event62=${gmv}," +
                            "event63=${netPayable}," +
                            "event64=${discountAmount}," +
                            "event5=${glammcoinsApplied}"
                )
                // The gamification flag decides newPageName, subSection and newAssetType together,
                // and the assetType passed to buildBaseParams below as well. A change to one
                // branch must be mirrored in the others.
                put(
                    "myapp.newPageName",
                    if (hasGamificationDiscountCodes) "IxdaRoXOGamification payment success" else "payment success"
                )
                put(
                    "myapp.subSection",
                    if (hasGamificationDiscountCodes) "IxdaRoXOGamification" else "order checkout step5"
                )
                put(
                    "myapp.newAssetType",
                    if (hasGamificationDiscountCodes) "Gamification" else "order summary"
                )
                put("myapp.pageLocation", "")
                // Bounty Variants
                when (myRewardsVsBountyExperiment) {
                    0 -> {
                        // Variant 0
                        put("myapp.myrewardsvsbountyexperiment", "0")
                    }
                    1 -> {
                        // Variant 1
                        put("myapp.myrewardsvsbountyexperiment", "1")
                    }
                    2 -> {
                        // Variant 2
                        put("myapp.myrewardsvsbountyexperiment", "2")
                    }
                }
                // A blank locking string means the key is left out. unlockpayable, by contrast, is
                // always sent, even when it is empty.
                if (paymentMethodLockingString.isNotBlank()) {
                    put("myapp.paymentlockingexperiment", "$paymentMethodLockingString")
                }
                // The cart data goes in after the purchase fields, so any key it shares with them
                // replaces the value set above.
                putAll(buildCartDataMap(netPayable))
                put("myapp.unlockpayable", "$unlockPayableString")
                putAll(
                    buildBaseParams(
                        assetType = if (hasGamificationDiscountCodes) "Gamification" else "order summary",
                        collectionType = ""
                    )
                )
                // Passing this sends the map itself, with every entry added up to this point.
                trackEvent(
                    eventName = pagename,
                    mapData = this,
                    trackingType = getPageViewTrackingType()
                )
            }
        }

        fun trackFoundationFinderBottomSheet2() {
            HashMap<String, String>().apply {
                val pageName = "${getPagePrefix()}|Foundation Finder|Bottom Sheet"
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "Foundation Finder Bottom Sheet")
                put("myapp.subSection", "Foundation Finder Bottom Sheet")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                put("myapp.pageLocation", "Foundation Finder")
                // assetType is read back from the map just filled, so it must be put before this
                // line, or buildBaseParams gets an empty string.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = getPageViewTrackingType()
                )
            }
        }

        fun trackContactsPermission(isRequested: Boolean) {
            HashMap<String, String>().apply {
                // The bounty page name has its own prefix segment, separate from newPageName,
                // which drops the prefix and the pipes.
                val pageName = if (isRequested) {
                    "${getPagePrefix()}|bounty|contacts permission requested"
                } else {
                    "${getPagePrefix()}|bounty|contacts permission denied"
                }
                put(
                    "myapp.newPageName",
                    if (isRequested) "bounty contacts permission requested" else "bounty contacts permission denied"
                )
                put("myapp.subSection", "bounty permission")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = getPageViewTrackingType()
                )
            }
        }

        fun trackHamburgerClick(title: String?, subtitle: String?) {
            // title and subtitle may be null. joinToLinkName receives them as they are, with
            // "hamburger" always first.
            val linkName = listOf("hamburger", title, subtitle).joinToLinkName()
            HashMap<String, String>().apply {
                put("myapp.ctaname", linkName)
                put("myapp.linkpagename", linkName)
                // ctaName prefers subtitle, then title, then "default". A blank string counts the
                // same as null, so "  " falls through to the next choice. The lowercase
                // "myapp.ctaname" key above is a different key and holds the joined link name.
                put("myapp.ctaName",
                    if (subtitle.isNullOrBlank())
                        if (title.isNullOrBlank()) {
                            "default"
                        } else {
                            // Smart cast: title is non-null here because isNullOrBlank returned
                            // false.
                            title
                        }
                    else {
                        subtitle
                    }
                )
                put("myapp.newLinkPageName", "Hamburger")
                put("myapp.subSection", "Hamburger")
                put("myapp.newAssetType", "Menu")
                put("myapp.pageLocation", "Hamburger")
                put("&&events", "event35")
                putAll(buildBaseParams(assetType = "Menu", collectionType = ""))
                // Hamburger clicks are sent under the fixed event name "myapp.ctaclick" with CTA
                // tracking. The link name travels only inside the map.
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = getCtaTrackingType()
                )
            }
        }

        fun trackShadeEditCancel() {
            val linkName = "${getPagePrefix()}|shade edit popup|Cancel"
            HashMap<String, String>().apply {
                put("myapp.ctaname", linkName)
                put("myapp.linkpagename", linkName)
                put("myapp.ctaName", "Cancel")
                put("myapp.newLinkPageName", "shade edit screen popup")
                // This map never puts "myapp.assetType", so get returns null and orEmpty hands
                // buildBaseParams an empty asset type.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = linkName,
                    mapData = this,
                    trackingType = getCtaTrackingType()
                )
            }
        }

        fun trackShareAndEarnClick(
            productString: String,
            subSection: String
        ) {
            HashMap<String, String>().apply {
                put(
                    "myapp.ctaname",
                    "${getPagePrefix()}|glammstudio|looks|share and earn"
                )
                put("myapp.linkpagename", "${getPagePrefix()}|glammstudio|looks")
                put("myapp.ctaName", "share and earn")
                put("myapp.subSection", subSection)
                put("myapp.newAssetType", "content")
                put(
                    "&&events",
                    "event156,event52"
                )
                // productString is copied as it is into the "&&products" field. Its format is set
                // by the caller.
                put("&&products", productString)
                put("myapp.newLinkPageName", "content")
                put("myapp.pageLocation", "")
                putAll(buildBaseParams(assetType = "lookbook", collectionType = ""))
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = getCtaTrackingType()
                )
            }
        }

        fun trackAddToWishlist(
            category: String,
            subCategory: String,
            productString: String,
        ) {
            HashMap<String, String>().apply {
                // category and subCategory are joined with "-". If both are empty, the segment is
                // just "-", as in "prefix|-|product description page|add to wishlist".
                put(
                    "myapp.ctaname", "${getPagePrefix()}|$category-$subCategory|product description page|add to wishlist"
                )
                put(
                    "myapp.linkpagename",
                    "${getPagePrefix()}|$category-$subCategory|product description page"
                )
                put("myapp.ctaName", "add to wishlist")
                put("myapp.newLinkPageName", "product description")
                put("myapp.subSection", "$category-$subCategory")
                put("myapp.assetType", "product")
                put("myapp.newAssetType", "product")
                put("myapp.pageLocation", "product")
                put("&&events", "event140")
                put("&&products", productString)
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = getCtaTrackingType()
                )
            }
        }

        fun trackFoundationFinderCamera(fromPage: String) {
            HashMap<String, String>().apply {
                val pageName = "${getPagePrefix()}|Foundation Finder|Camera"
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "Foundation Finder Camera")
                put("myapp.subSection", "Foundation Finder Camera")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                // fromPage follows "Foundation Finder " after a single space. An empty fromPage
                // leaves a trailing space.
                put("myapp.pageLocation", "Foundation Finder $fromPage")
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = getPageViewTrackingType()
                )
            }
        }

        fun trackRewardsGiftHistory() {
            HashMap<String, String>().apply {
                // pageName is used only as the event name. Unlike the Foundation Finder pages, it
                // is never stored under "myapp.pageName".
                val pageName = "${getPagePrefix()}|bounty|rewards|gift history"
                put("myapp.newPageName", "bounty rewards gift")
                put("myapp.subSection", "bounty rewards")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                putAll(buildBaseParams(
                    assetType = get("myapp.assetType").orEmpty(),
                    collectionType = ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = getPageViewTrackingType()
                )
            }
        }

        fun trackChangeAddressPopup() {
            val linkName = "${getPagePrefix()}|address edit popup|change address"
            HashMap<String, String>().apply {
                put(
                    "myapp.ctaname",
                    linkName
                )
                put("myapp.linkpagename", linkName)
                put(
                    "myapp.ctaName",
                    "change address"
                )
                put("myapp.newLinkPageName", "address edit screen popup")
                // This has the same pattern as the shade popup: no assetType is put, so
                // buildBaseParams receives an empty string.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = linkName,
                    mapData = this,
                    trackingType = getCtaTrackingType()
                )
            }
        }

        fun trackGlammclubMembership(sku: String) {
            HashMap<String, String>().apply {
                // The sku is the last segment of the page name, so each membership SKU reports as
                // a separate page.
                val pageName = "${getPagePrefix()}|Cart Page|Glammclub Membership|$sku"
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "Shopping Bag")
                put("myapp.subSection", "Glammclub Membership")
                put("myapp.newAssetType", "Glammclub Membership")
                put("myapp.pageLocation", "Shopping Bag")
                // The base params are keyed off newAssetType here, because this method never sets
                // "myapp.assetType".
                putAll(buildBaseParams(get("myapp.newAssetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = getPageViewTrackingType()
                )
            }
        }

        fun trackRemoveFromWishlist(
            category: String,
            subCategory: String,
            productString: String
        ) {
            HashMap<String, String>().apply {
                put(
                    "myapp.ctaname",
                    "${getPagePrefix()}|$category-$subCategory|product description page|remove from wishlist"
                )
                put(
                    "myapp.linkpagename",
                    "${getPagePrefix()}|$category-$subCategory|product description page"
                )
                put(
                    "myapp.ctaName",
                    "remove from wishlist"
                )
                put("myapp.newLinkPageName", "product description")
                put("myapp.subSection", "$category-$subCategory")
                put(
                    "myapp.assetType",
                    "product"
                )
                put("myapp.newAssetType", "product")
                put("myapp.pageLocation", "product")
                put(
                    "&&events",
                    "event141"
                )
                put("&&products", productString)
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = getCtaTrackingType()
                )
            }
        }

        fun trackFoundationFinderCoachmark() {
            HashMap<String, String>().apply {
                val pageName = "${getPagePrefix()}|Foundation Finder|Coachmark Page"
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "Foundation Finder Coachmark Page")
                put("myapp.subSection", "Foundation Finder Coachmark Page")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                put("myapp.pageLocation", "Scanning")
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = getPageViewTrackingType()
                )
            }
        }

        fun trackRewardsGoodPointsHistory() {
            HashMap<String, String>().apply {
                val pageName = "${getPagePrefix()}|bounty|rewards|good points history"
                put("myapp.newPageName", "bounty rewards good points")
                put("myapp.subSection", "bounty rewards")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                // The asset type "bounty" is set just above, so buildBaseParams gets a non-empty
                // value.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = getPageViewTrackingType()
                )
            }
        }

        fun trackBottomBarClick(screenName: String, iconName: String) {
            HashMap<String, String>().apply {
                // ctaname and linkpagename hold the same string. The icon name is reported only
                // through ctaName.
                put(
                    "myapp.ctaname",
                    "${getPagePrefix()}|$screenName"
                )
                put(
                    "myapp.linkpagename",
                    "${getPagePrefix()}|$screenName"
                )
                put(
                    "myapp.ctaName",
                    iconName
                )
                put("myapp.newLinkPageName", screenName)
                put("myapp.subSection", screenName)
                put(
                    "myapp.assetType",
                    "Bottom Bar"
                )
                put("myapp.newAssetType", "Navigation")
                put(
                    "&&events",
                    "event121"
                )
                // "Bottom Bar" is what goes to buildBaseParams. The newAssetType "Navigation" is a
                // separate field.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = getCtaTrackingType()
                )
            }
        }

        fun trackChangeShadeClick2() {
            val linkName = "${getPagePrefix()}|shade edit popup|change shade"
            HashMap<String, String>().apply {
                put("myapp.ctaname", linkName)
                put("myapp.linkpagename", linkName)
                put(
                    "myapp.ctaName",
                    "change shade"
                )
                put("myapp.newLinkPageName", "shade edit screen popup")
                // No assetType is put in this map, so an empty asset type is passed.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = linkName,
                    mapData = this,
                    trackingType = getCtaTrackingType()
                )
            }
        }

        fun trackMiniCategoryPage(category: String, numOfProducts: String) {
            // The "and" prefix is written out here instead of coming from getPagePrefix, so this
            // page name does not change with the prefix.
            val pageName = "and|$category|product listing page"
            HashMap<String, String>().apply {
                put("myapp.pageName", pageName)
                put("myapp.categoryName", category)
                put("myapp.numberOfProducts", numOfProducts)
                put("myapp.newPageName", "minicategory")
                put("myapp.subSection", category)
                put("myapp.newAssetType", "category")
                put("myapp.pageLocation", "")
                put(
                    "&&events",
                    "event38,event66"
                )
                // The asset type "category" is passed directly and is never stored under
                // "myapp.assetType" in this map.
                putAll(buildBaseParams("category", ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = getPageViewTrackingType()
                )
            }
        }

        fun trackTryOnClick(categorySubcategory: String, productString: String) {
            HashMap<String, String>().apply {
                put(
                    "myapp.linkpagename",
                    "${getPagePrefix()}|$categorySubcategory|product description page"
                )
                put(
                    "myapp.ctaname",
                    "${getPagePrefix()}|$categorySubcategory|product description page|try it on"
                )
                put("myapp.ctaName", "tryon")
                put("&&products", productString)
                put(
                    "&&events",
                    "event41"
                )
                // "product-tryon" goes only to buildBaseParams. This map sets no assetType or
                // newAssetType keys.
                putAll(buildBaseParams("product-tryon", ""))
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = getCtaTrackingType()
                )
            }
        }

        fun trackFoundationFinderInstructions() {
            HashMap<String, String>().apply {
                val pageName = "${getPagePrefix()}|Foundation Finder|Instruction Page"
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "Foundation Finder Instruction Page")
                put("myapp.subSection", "Foundation Finder Instruction Page")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                // pageLocation names the Bottom Sheet, the same page that
                // trackFoundationFinderBottomSheet2 reports.
                put("myapp.pageLocation", "Foundation Finder Bottom Sheet")
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = getPageViewTrackingType()
                )
            }
        }
    }
}
