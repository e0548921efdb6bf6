/*
 * Holds one scratch card, with its nested value details. Gson reads it from JSON using the
 * SerializedName keys. It also carries fields the client fills in for UI config, copied state and
 * a surprise gift product.
 */
package com.ixdaro.ecommerce.v2.scratchcard.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.scratchcard.data.ScratchCardUiConfig
import com.ixdaro.ecommerce.v2.product.models.Product
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes every constructor property into the Parcel, so the UI config and gift product
 * travel with the card. The var fields can still change after parsing.
 */
@Parcelize
data class ScratchCardModel(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("identifier")
    val identifier: String? = null,
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("value")
    var value: ScratchCardValueModel? = null,
    @SerializedName("statusId")
    var statusId: Int? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    var scratchCardUiConfigData: ScratchCardUiConfig? = null,
    var isCopied: Boolean = false,
    var surpriseGift: Product? = null
) : Parcelable
