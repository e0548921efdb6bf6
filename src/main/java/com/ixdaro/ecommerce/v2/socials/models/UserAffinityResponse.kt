/*
 * Holds a user's affinity data as Gson maps it from JSON, with each field nullable and defaulting
 * to null so that absent keys stay null. Parcelize makes it Parcelable so it can pass between
 * Android components. Two getters expose concern and ingredients under other names without storing
 * anything extra.
 */
package com.ixdaro.ecommerce.v2.socials.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only the constructor properties, so the getter-only properties below add
 * nothing to the parcel.
 */
@Parcelize
data class UserAffinityResponse(
    @SerializedName("categoryAffinity")
    val category: List<String>? = null,
    @SerializedName("brandAffinity")
    val brand: List<String>? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("discount")
    val discount: String? = null,
    @SerializedName("marketingChannel")
    val marketingChannel: List<String>? = null,
    @SerializedName("concern")
    val concern: List<String>? = null,
    @SerializedName("ingredients")
    val ingredients: List<String>? = null,
    @SerializedName("userSegment")
    val userSegment: List<String>? = null,
    @SerializedName("orderBySegment")
    val orderBySegment: String? = null
) : Parcelable {
    /** The user's skin concerns and the ingredients they avoid, as the product page reads them. */
    val skinConcerns: List<String>? get() = concern
    /**
     * Returns the ingredients property itself, so it is null whenever ingredients is null.
     */
    val avoidIngredients: List<String>? get() = ingredients
}
