package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A widget's Adobe link tracking: the event, action and link names and the product it is reported for. */
data class AdobeData(
    @SerializedName("eventName")
    val eventName: String? = null,
    @SerializedName("actionName")
    val actionName: String? = null,
    @SerializedName("linkName")
    val linkName: String? = null,
    @SerializedName("productId")
    val productId: String? = null
) : Serializable
