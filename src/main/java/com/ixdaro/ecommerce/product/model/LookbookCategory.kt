/*
 * Describes a lookbook category tree that Gson fills from JSON.
 */
package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A category nests child categories and also lists lookbooks, which in turn refer back to a
 * category.
 */
@Parcelize
data class LookbookCategory(
    @SerializedName("sub_category")
    val subCategory: List<LookbookCategory>? = null,
    @SerializedName("lookbooks")
    val lookbooks: List<Lookbook>? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null
): Parcelable
