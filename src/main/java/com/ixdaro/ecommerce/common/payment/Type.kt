/*
 * Lists the kinds of line a payment summary can show, each paired with its label key and string
 * resource. The enum holds no state and no logic beyond that one constructor argument.
 */
package com.ixdaro.ecommerce.common.payment

import com.ixdaro.ecommerce.R

/** The kinds of payment-summary line; labelArgs is the label's localized-string key and its fallback string. */
enum class Type(val labelArgs: Pair<String, Int>) {
    /**
     * Declaration order fixes each entry's ordinal and the order values() returns, so adding or
     * moving an entry shifts the ordinal of every entry after it.
     */
    MRP("mrp" to R.string.payment_mrp),
    /**
     * labelArgs.first is the key string and labelArgs.second the resource id, so DISCOUNT carries
     * ("discount", R.string.payment_discount).
     */
    DISCOUNT("discount" to R.string.payment_discount),
    DISCOUNT_COUPON("couponDiscount" to R.string.payment_discount_coupon),
    ADDITIONAL_DISCOUNT("additionalDiscount" to R.string.payment_additional_discount),
    SUBSCRIPTION_DISCOUNT("subscriptionDiscount" to R.string.payment_subscription_discount),
    SUBSCRIPTION_NEXT_ORDER_DISCOUNT("subscriptionNextOrderDiscount" to R.string.payment_subscription_next_order_discount),
    BUY_MORE_GET_MORE_DISCOUNT("buyMoreGetMoreDiscount" to R.string.payment_buy_more_get_more_discount),
    GLAMM_POINTS("glammPoints" to R.string.payment_glamm_points),
    GLAMM_POINTS_EARNED("glammPointsEarned" to R.string.payment_glamm_points_earned),
    GLAMM_CLUB_MEMBERSHIP("glammClubMembership" to R.string.payment_glamm_club_membership),
    SHIPPING_CHARGES("shippingCharges" to R.string.payment_shipping_charges),
    SHIPPING_CHARGES_DISCOUNT("shippingChargesDiscount" to R.string.payment_shipping_charges_discount),
    CROSS_BORDER_CHARGES("crossBorderCharges" to R.string.payment_cross_border_charges),
    TOTAL_AMOUNT("totalAmount" to R.string.payment_total_amount),
    YOU_SAVED("youSaved" to R.string.payment_you_saved),
    /**
     * The key does not follow the constant's name: PHASE_1_GIFT_CARD_MESSAGE carries
     * "giftCardMessage", with no phase in it.
     */
    PHASE_1_GIFT_CARD_MESSAGE("giftCardMessage" to R.string.payment_phase_1_gift_card_message),
    BAG_TOTAL_VALUE("bagTotalValue" to R.string.payment_bag_total_value),
    DISCOUNT_ON_BAG("discountOnBag" to R.string.payment_discount_on_bag),
    COUPON_SAVINGS("couponSavings" to R.string.payment_coupon_savings),
    DELIVERY("delivery" to R.string.payment_delivery),
    YOU_PAY("youPay" to R.string.payment_you_pay)
}
