package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.data.local.model.Consumer
import kotlinx.android.parcel.Parcelize

/**
 * A member's party: who hosts it (the member), its name and description, when it runs, its theme, the products
 * shown in it, the link it is shared by and its sales and earnings.
 */
@Parcelize
data class Party(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("partyName")
    val partyName: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("hostName")
    val hostName: String? = null,
    @SerializedName("member")
    val member: Consumer? = null,
    /** "Pending" until the party starts. */
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("isActive")
    val isActive: Boolean? = null,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("shareUrl")
    val shareUrl: String? = null,
    @SerializedName("theme")
    val theme: PartyTheme? = null,
    @SerializedName("partyProducts")
    val partyProducts: List<PartyProduct?>? = null,
    @SerializedName("totalSales")
    val totalSales: Double? = null,
    @SerializedName("totalEarning")
    val totalEarning: Double? = null
) : Parcelable

/** One product of a party. */
@Parcelize
data class PartyProduct(
    @SerializedName("product")
    val product: Product? = null
) : Parcelable
