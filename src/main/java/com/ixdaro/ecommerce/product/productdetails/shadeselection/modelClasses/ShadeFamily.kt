package com.ixdaro.ecommerce.product.productdetails.shadeselection.modelClasses

import com.google.gson.annotations.SerializedName

/**
 * One shade family of a product (for example "Nudes" or "Reds"); its name is also the key the
 * family's shades are fetched and cached under.
 */
class ShadeFamily(
    @SerializedName("name")
    private val name: String? = null
) {
    fun getName(): String? = name
}
