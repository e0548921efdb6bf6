package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** A list of good points rewards or coupons as the reward services serve it ("data"), with their vendors. */
data class GoodPointsDataResponse(
    @SerializedName("data")
    val child: List<GoodPointsChildResponse>? = null,
    @SerializedName("relationalData")
    val relationalData: GoodPointsRelationalDataResponse? = null
)
