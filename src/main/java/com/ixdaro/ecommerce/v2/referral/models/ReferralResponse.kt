package com.ixdaro.ecommerce.v2.referral.models

class ReferralResponse
