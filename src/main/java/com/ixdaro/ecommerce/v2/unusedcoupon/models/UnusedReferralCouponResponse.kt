package com.ixdaro.ecommerce.v2.unusedcoupon.models

class UnusedReferralCouponResponse
