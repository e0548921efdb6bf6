package com.ixdaro.ecommerce.product.response.mynetowk

/**
 * One tile of the referral dashboard: a title with its count, the referral code it counts and the
 * type its detail dialog opens with.
 */
class ReferralCount(
    var title: String? = null,
    var count: String? = null,
    var refCode: String? = null,
    var type: String? = null
)
