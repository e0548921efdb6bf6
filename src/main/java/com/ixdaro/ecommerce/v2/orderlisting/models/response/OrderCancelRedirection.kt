package com.ixdaro.ecommerce.v2.orderlisting.models.response

import com.google.gson.annotations.SerializedName

/** Where a cancel reason leads instead of a plain cancel: changing the address, or editing the order. */
enum class OrderCancelRedirection {
    @SerializedName(value = "none", alternate = ["NONE"])
    NONE,
    @SerializedName(value = "changeAddress", alternate = ["CHANGE_ADDRESS", "change_address"])
    CHANGE_ADDRESS,
    @SerializedName(value = "updateOrder", alternate = ["UPDATE_ORDER", "update_order"])
    UPDATE_ORDER
}
