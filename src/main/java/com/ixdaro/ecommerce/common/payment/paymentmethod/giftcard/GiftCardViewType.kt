/*
 * Picks whether a gift card view shows a title.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

enum class GiftCardViewType {
    WITH_TITLE,
    WITHOUT_TITLE
}
