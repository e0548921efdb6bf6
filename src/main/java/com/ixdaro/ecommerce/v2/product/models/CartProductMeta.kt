/*
 * Optional cart metadata mapped by Gson from the "milestone" and "upsellType" keys, made
 * parcelable by the generated Parcelize code; absent keys leave null.
 */
package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartProductMeta(
    @SerializedName("milestone")
    val milestone : Int? =null,
    @SerializedName("upsellType")
    val upsellType : String?=null
) : Parcelable
