/*
 * Carries a product's metadata flags and codes as Gson reads them from JSON, with pre-order
 * details nested as an OrderListingPreOrderDetailsResponse. Every field is nullable and defaults
 * to null, so a missing flag reads as null rather than false.
 */
package com.ixdaro.ecommerce.v2.orderlisting.models.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes each constructor property to the parcel; preOrderDetails can be included only
 * because its type is Parcelable too.
 */
@Parcelize
data class OrderListingProductMetaResponse(
    @SerializedName("displaySiteWide") var displaySiteWide: Boolean? = null,
    @SerializedName("gtn") var gtn: String? = null,
    @SerializedName("hsn") var hsn: String? = null,
    @SerializedName("isPosOnly") var isPosOnly: Boolean? = null,
    @SerializedName("isPreOrder") var isPreOrder: Boolean? = null,
    @SerializedName("isPromotional") var isPromotional: Boolean? = null,
    @SerializedName("lowStockNotify") var lowStockNotify: Boolean? = null,
    @SerializedName("preOrderDetails") var preOrderDetails: OrderListingPreOrderDetailsResponse? = null,
    @SerializedName("productSample") var productSample: String? = null,
    @SerializedName("showInParty") var showInParty: Boolean? = null
) : Parcelable
