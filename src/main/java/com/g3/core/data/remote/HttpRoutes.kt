/*
 * Builds the endpoint URLs for the remote services by putting each service path after the vendor
 * base URL. Every URL property is set once, when the object is first used. Each one keeps the base
 * URL, user id and mcvid that were read at that moment. Only baseUrl itself is read again on each
 * access.
 */
package com.g3.core.data.remote

import com.g3.core.G3Core
import com.g3.core.util.settings.Settings

internal object HttpRoutes {
    /**
     * Reads the vendor config on every access. With no config the value is empty, so a URL built
     * from it starts directly with the service path.
     */
    val baseUrl: String
        get() = G3Core.getInstance().vendorConfig?.baseUrl.orEmpty()

    // Empty when no user response is stored.
    private val currentUserId: String
        get() = Settings.userResponse?.getPrimaryId().orEmpty()

    val widgetUrl = "${baseUrl}search-ms/widget"
    val navigationUrl = "${baseUrl}navigation-ms/navigations"
    val productSearchUrl = "${baseUrl}search-ms/indices/search/products"
    val activeReviewsUrl = "${baseUrl}customer-reviews-ms/v2/activeReviews"
    val photoslurpUrl = "${baseUrl}communication-ms/photoslurp"
    val popularRewardsUrl = "${baseUrl}search-ms/burnCouponConfig/popularRewards"
    val lookbookUrl = "${baseUrl}search-ms/indices/search/lookbook"
    /**
     * Takes currentUserId as it was when the object was set up. With no stored user response, the
     * path ends right after "getUnlockRewards/".
     */
    val unlockRewardsUrl = "${baseUrl}wallet-ms/wallet/getUnlockRewards/$currentUserId"
    val globalConfigUrl = "${baseUrl}configuration-ms/v3/config/?identifierFilter=globalV3"
    val pdpProductSwipeUrl = "${baseUrl}upsell-personalization-ms/pdpProductSwipe"
    val avgRatingUrl = "${baseUrl}customer-reviews-ms/item/avgRating"
    val productQuestionFeedUrl = "${baseUrl}search-ms/productQuestion/feed"
    val subscriptionOffersUrl = "${baseUrl}cart-manager-ms/subscriptions/offers"
    val productsCommissionEarningsUrl = "${baseUrl}members-ms/members/productsCommissionEarnings"
    val stockUrl = "${baseUrl}wms-ms/sku/stock"
    val childProductUrl = "${baseUrl}search-ms/childProduct"
    val productQuestionUrl = "${baseUrl}post-ms/productQuestion"
    val wishlistUrl = "${baseUrl}wishlist-ms/wishlist"
    val wishlistItemsUrl = "${baseUrl}wishlist-ms/wishlist"
    val membersUrl = "${baseUrl}members-ms/members/$currentUserId"
    /**
     * Settings.mcvid is put into the path once, when the object is set up. A later change to mcvid
     * does not change this URL.
     */
    val guestDumpUrl = "${baseUrl}dump-ms/guestDump/mcvid/${Settings.mcvid}"
    val dumpUrl = "${baseUrl}dump-ms/dump"
    val partnershipDiscountUrl = "${baseUrl}discount-v2-ms/v1/discounts/partnershipDiscount"
    val juspayOffersUrl = "${baseUrl}payment-v2-ms/v1/juspay/offers/multiple"
    val paymentMethodEligibilityUrl = "${baseUrl}payment-v2-ms/v1/juspay/paymentMethodConsumer/eligibility"
    val expertReviewsUrl = "${baseUrl}search-ms/expertReviews"
}
