package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The brand of a product, and whether the filter sheet has it selected.
 */
@Parcelize
data class Brand(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("isSelected")
    var isSelected: Boolean = false
) : Parcelable
