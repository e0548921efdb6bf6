package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The shade attributes of a product's CMS entry. */
@Parcelize
data class AttributesResponse(
    @SerializedName("colorCode")
    var colorCode: String? = null,
    @SerializedName("colorName")
    var colorName: String? = null,
    @SerializedName("shadeLabel")
    var shadeLabel: String? = null,
    @SerializedName("shadeDescription")
    var shadeDescription: String? = null,
    /** The shade's swatch image. */
    @SerializedName("url")
    var url: String? = null,
    /** The skin concerns the product is for and the ingredients it avoids (comma-separated). */
    @SerializedName("skinConcern")
    var skinConcern: String? = null,
    @SerializedName("avoidIngredients")
    var avoidIngredients: String? = null,
    /** The shade's small swatch. */
    @SerializedName("shadeThumbnail")
    var shadeThumbnail: String? = null
) : Parcelable {
    /** The attributes as the product page copies them from the core (g3) product: its shade code, image, swatch and label, ingredient and concern. */
    constructor(
        shadeCode: String?,
        shadeImage: String?,
        shadeThumbnail: String?,
        shadeLabel: String?,
        ingredient: String?,
        concern: String?
    ) : this(
        colorCode = shadeCode,
        url = shadeImage,
        shadeThumbnail = shadeThumbnail,
        shadeLabel = shadeLabel,
        avoidIngredients = ingredient,
        skinConcern = concern
    )
}

/** The page metadata of a product's CMS entry. */
@Parcelize
data class MetadataResponse(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    var description: String? = null
) : Parcelable
