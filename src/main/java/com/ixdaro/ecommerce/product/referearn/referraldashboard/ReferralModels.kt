package com.ixdaro.ecommerce.product.referearn.referraldashboard

import com.ixdaro.ecommerce.v2.unusedcoupon.models.UnusedRefCouponDataResponse

/** The view model's name for an unused referral coupon (the free-makeup tab's rows). */
typealias ReferralCode = UnusedRefCouponDataResponse

/** A friend who claimed a referral coupon by buying (one row of the claimed list). */
class ReferralClaimedUserData
