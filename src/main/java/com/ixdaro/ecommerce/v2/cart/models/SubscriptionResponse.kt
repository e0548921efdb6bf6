package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** The subscription offered to a member for a payable amount. */
class SubscriptionResponse(
    @SerializedName("subscriptionData")
    val subscriptionData: SubscriptionData? = null
)
