/*
 * Describes what a scratch card yields: type, order id, discount code and description, amounts,
 * percentage, expiry and unlock times. All are kept as nullable strings.
 */
package com.ixdaro.ecommerce.v2.scratchcard.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to null, so a key absent from the JSON leaves that field null. Amounts and
 * dates stay as raw text and are not parsed or checked here.
 */
@Parcelize
data class ScratchCardValueModel(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("orderId")
    val orderId: String? = null,
    @SerializedName("discountCode")
    val discountCode: String? = null,
    @SerializedName("discountDescription")
    val discountDescription: String? = null,
    @SerializedName("discountAmount")
    val discountAmount: String? = null,
    @SerializedName("expiryDate")
    val expiryDate: String? = null,
    @SerializedName("unlocksAt")
    val unlocksAt: String? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("percentage")
    val percentage: String? = null
) : Parcelable
