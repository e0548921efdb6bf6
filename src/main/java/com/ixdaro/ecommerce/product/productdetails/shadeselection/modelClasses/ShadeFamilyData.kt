package com.ixdaro.ecommerce.product.productdetails.shadeselection.modelClasses

import com.google.gson.annotations.SerializedName

/**
 * The shade families of a product tag, with the tag under which the shades of one family are then
 * searched.
 */
class ShadeFamilyData(
    @SerializedName("shadeFamilyTag")
    private val shadeFamilyTag: String? = null,
    @SerializedName("shadeFamilies")
    private val shadeFamilies: List<ShadeFamily>? = null
) {
    fun getShadeFamilyTag(): String? = shadeFamilyTag

    fun getShadeFamilies(): List<ShadeFamily>? = shadeFamilies
}
