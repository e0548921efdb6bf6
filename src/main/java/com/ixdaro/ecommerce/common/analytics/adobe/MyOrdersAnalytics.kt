/*
 * Reports the My Orders screens to Adobe Analytics. Each method builds a HashMap of fixed keys for
 * one page view or one tap and merges in AdobeAnalytics.buildBaseParams. Page views are sent
 * through trackPageViewEvent with their page name, and taps through trackCtaClickWithMap. The
 * class keeps no state, so any instance works and the calls may come in any order. The exchange
 * and replace taps also pass the caller's product string under "&&products", and two methods
 * simply forward to other methods.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.utility.capitalizeWords
import com.ixdaro.ecommerce.common.utility.letIfNotBlank

class MyOrdersAnalytics {

    /**
     * Reorder tap; its CTA name and link page name are the same menu path, built on
     * AdobeAnalytics.pagePrefix.
     */
    fun trackReorder() {
        val params = hashMapOf(
            "myapp.ctaname" to "${AdobeAnalytics.pagePrefix}|hamburger|account|my account|my orders",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|hamburger|account|my account|my orders",
            "myapp.ctaName" to "Reorder",
            "myapp.newLinkPageName" to "my order",
            "myapp.subSection" to "my order",
            "myapp.assetType" to "my order",
            "myapp.newAssetType" to "my account",
            "&&events" to "event29"
        ).apply {
            // get reads the "my order" asset type set above, so that is the value buildBaseParams
            // receives. Its result is merged last, so its keys replace any matching literal.
            putAll(
                AdobeAnalytics.buildBaseParams(
                    get("myapp.assetType") ?: "",
                    "",
                )
            )
        }
        AdobeAnalytics.trackCtaClickWithMap(params)
    }

    /**
     * Track order tap; its CTA name adds "|track order" to the menu path, while the link page name
     * stays at my orders.
     */
    fun trackTrackOrder() {
        val params = hashMapOf(
            "myapp.ctaname" to "${AdobeAnalytics.pagePrefix}|hamburger|account|my account|my orders|track order",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|hamburger|account|my account|my orders",
            "myapp.ctaName" to "Track Order",
            "myapp.newLinkPageName" to "my order",
            "myapp.subSection" to "track order",
            "myapp.assetType" to "my order",
            "myapp.newAssetType" to "my account",
            "&&events" to "event28"
        ).apply {
            putAll(
                AdobeAnalytics.buildBaseParams(
                    get("myapp.assetType") ?: "",
                    "",
                )
            )
        }
        AdobeAnalytics.trackCtaClickWithMap(params)
    }

    /**
     * Built the same way as trackTrackOrder, with "|order details" on the CTA path and its own
     * event.
     */
    fun trackViewOrderDetails() {
        val params = hashMapOf(
            "myapp.ctaname" to
                    "${AdobeAnalytics.pagePrefix}|hamburger|account|my account|my orders|order details",
            "myapp.linkpagename" to
                    "${AdobeAnalytics.pagePrefix}|hamburger|account|my account|my orders",
            "myapp.ctaName" to "View Order Details",
            "myapp.newLinkPageName" to "my order",
            "myapp.subSection" to "order details",
            "myapp.assetType" to "my order",
            "myapp.newAssetType" to "my account",
            "&&events" to "event27"
        ).apply {
            putAll(
                AdobeAnalytics.buildBaseParams(
                    get("myapp.assetType") ?: "",
                    "",
                )
            )
        }
        AdobeAnalytics.trackCtaClickWithMap(params)
    }

    /**
     * Retry tap on the order details. Unlike the taps above, it sets "myapp.linkName" instead of
     * "myapp.ctaname" and sends no "&&events". Its link page names are the short "view details".
     */
    fun trackRetryOrderDetails() {
        val params = hashMapOf(
            "myapp.linkName" to
                    "${AdobeAnalytics.pagePrefix}|my orders|view details|retry",
            "myapp.linkpagename" to
                    "view details",
            "myapp.ctaName" to
                    "retry",
            "myapp.newLinkPageName" to
                    "view details",
            "myapp.subSection" to
                    "order details",
            "myapp.assetType" to
                    "my order",
            "myapp.newAssetType" to
                    "my order"

        ).apply {
            putAll(
                AdobeAnalytics.buildBaseParams(
                    get("myapp.assetType") ?: "",
                    "",
                )
            )
        }
        AdobeAnalytics.trackCtaClickWithMap(params)
    }

    /** The retry payment tap on the order summary (the order details' retry). */
    fun trackRetryPaymentClick() = trackRetryOrderDetails()

    /** The order summary shown (the order details page). */
    fun trackOrderSummaryScreen() = trackOrderDetailsPage()

    /**
     * Retry tap on the order list; it uses the same keys as trackRetryOrderDetails, with the
     * list's own link name and sub-section and the "my account" new asset type.
     */
    fun trackRetryOrders() {
        val params = hashMapOf(
            "myapp.linkName" to
                    "${AdobeAnalytics.pagePrefix}|my orders|retry",
            "myapp.linkpagename" to
                    "my order",
            "myapp.ctaName" to
                    "retry",
            "myapp.newLinkPageName" to
                    "my order",
            "myapp.subSection" to
                    "my orders/my profile",
            "myapp.assetType" to
                    "my order",
            "myapp.newAssetType" to
                    "my account"

        ).apply {
            putAll(
                AdobeAnalytics.buildBaseParams(
                    get("myapp.assetType") ?: "",
                    "",
                )
            )
        }
        AdobeAnalytics.trackCtaClickWithMap(params)
    }

    /**
     * Page view of the order list; shouldShowMyOrdersWidget is sent as its "true" or "false" text
     * after passing through capitalizeWords.
     */
    fun logOnLoadOrderListing(shouldShowMyOrdersWidget: Boolean, widgetSlug: String?) {
        val pageName = "${AdobeAnalytics.pagePrefix}|hamburger|account|my account|my orders"
        val pageData = hashMapOf(
            "myapp.pageName" to pageName,
            "myapp.newPageName" to "my orders",
            "myapp.subSection" to "my orders/my profile",
            "myapp.newAssetType" to "my account",
            "&&events" to "event75",
            "myapp.widgetonmyorder" to shouldShowMyOrdersWidget.toString().capitalizeWords()
        ).apply {
            // The slug is put only inside the block given to letIfNotBlank, so the variant key is
            // absent whenever that helper skips the block.
            widgetSlug.letIfNotBlank {
                put("myapp.myorderswgvariant", it)
            }
            // This map has no "myapp.assetType" key, so the asset type is passed as the literal
            // "my account" instead of being read back from the map.
            putAll(
                AdobeAnalytics.buildBaseParams(
                    "my account",
                    "",
                )
            )
        }
        AdobeAnalytics.trackPageViewEvent(pageName, pageData)
    }

    /**
     * Page view of one order's details; it sends no "&&events", and trackOrderSummaryScreen
     * reports through this method.
     */
    fun trackOrderDetailsPage() {
        val pageName = "${AdobeAnalytics.pagePrefix}|hamburger|account|my account|my orders|order details"
        val pageData = hashMapOf(
            "myapp.pageName" to pageName,
            "myapp.newPageName" to "order details",
            "myapp.subSection" to "my orders/my profile",
            "myapp.newAssetType" to "my account",
            "myapp.assetType" to "my order",
            "myapp.pageLocation" to "my order",
        ).apply {
            putAll(
                AdobeAnalytics.buildBaseParams(
                    get("myapp.assetType") ?: "",
                    "",
                )
            )
        }
        // page load call
        AdobeAnalytics.trackPageViewEvent(
            pageName,
            pageData
        )
    }

    /**
     * Tap after an exchange succeeds; productDetails is stored unchanged under "&&products", with
     * no check on its content.
     */
    fun trackExchangeSuccess(productDetails: String) {
        val pageData = hashMapOf(
            "myapp.ctaname" to "${AdobeAnalytics.pagePrefix}|my account|my orders",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|my account|my orders",
            "myapp.ctaName" to "exchange success",
            "myapp.newLinkPageName" to "my order",
            "myapp.subSection" to "my order",
            "myapp.assetType" to "my order",
            "myapp.newAssetType" to "my account",
            "myapp.pageLocation" to "my order",
            "&&events" to "event164",
            "&&products" to productDetails,
        ).apply {
            putAll(
                AdobeAnalytics.buildBaseParams(
                    get("myapp.assetType") ?: "",
                    "",
                )
            )
        }
        AdobeAnalytics.trackCtaClickWithMap(pageData)
    }

    /**
     * This tap and trackReplaceProduct send the same event and differ in the CTA name.
     */
    fun trackReplaceShade(productDetails: String) {
        val pageData = hashMapOf(
            "myapp.ctaname" to "${AdobeAnalytics.pagePrefix}|my account|my orders",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|my account|my orders",
            "myapp.ctaName" to "replace select shade",
            "myapp.newLinkPageName" to "my order",
            "myapp.subSection" to "my order",
            "myapp.assetType" to "my order",
            "myapp.newAssetType" to "my account",
            "myapp.pageLocation" to "my order",
            "&&events" to "event90",
            "&&products" to productDetails,
        ).apply {
            putAll(
                AdobeAnalytics.buildBaseParams(
                    get("myapp.assetType") ?: "",
                    "",
                )
            )
        }
        AdobeAnalytics.trackCtaClickWithMap(pageData)
    }

    fun trackReplaceProduct(productDetails: String) {
        val pageData = hashMapOf(
            "myapp.ctaname" to "${AdobeAnalytics.pagePrefix}|my account|my orders",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|my account|my orders",
            "myapp.ctaName" to "replace select product",
            "myapp.newLinkPageName" to "my order",
            "myapp.subSection" to "my order",
            "myapp.assetType" to "my order",
            "myapp.newAssetType" to "my account",
            "myapp.pageLocation" to "my orders",
            "&&events" to "event90",
            "&&products" to productDetails,
        ).apply {
            putAll(
                AdobeAnalytics.buildBaseParams(
                    get("myapp.assetType") ?: "",
                    "",
                )
            )
        }
        AdobeAnalytics.trackCtaClickWithMap(pageData)
    }

    /**
     * The exchange tap itself, sent with its own event and the product string as given;
     * trackExchangeSuccess reports the completed exchange.
     */
    fun trackExchangeOrder(productDetails: String) {
        val pageData = hashMapOf(
            "myapp.ctaname" to "${AdobeAnalytics.pagePrefix}|my account|my orders",
            "myapp.linkpagename" to "${AdobeAnalytics.pagePrefix}|my account|my orders",
            "myapp.ctaName" to "exchange",
            "myapp.newLinkPageName" to "my order",
            "myapp.subSection" to "my order",
            "myapp.assetType" to "my order",
            "myapp.newAssetType" to "my account",
            "myapp.pageLocation" to "my orders",
            "&&events" to "event89",
            "&&products" to productDetails,
        ).apply {
            putAll(
                AdobeAnalytics.buildBaseParams(
                    get("myapp.assetType") ?: "",
                    "",
                )
            )
        }
        AdobeAnalytics.trackCtaClickWithMap(pageData)
    }
}
