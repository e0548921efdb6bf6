/*
 * Maps an offer source string to the matching constant's ordinal, ignoring case; null or no match
 * gives NO_COUPON's ordinal.
 */
package com.g3.core.data.model.product.coupon

enum class DynamicCouponOfferType(val type: String) {
    NO_COUPON(""),
    BACKEND_COUPON("BACKEND"),
    DATA_SCIENCE_COUPON("DS");

    companion object{
        fun findOrdinal(offerFrom: String?): Int{
            DynamicCouponOfferType.values().map { if (it.type.equals(offerFrom, true)){
                return it.ordinal
            } }

            return NO_COUPON.ordinal
        }
    }
}
