/*
 * A price range read by Gson, with a selection flag.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import kotlin.math.roundToInt

data class Prices (

    @SerializedName("min")
    var min: Int? = null,

    @SerializedName("max")
    var max: Int? = null,

    @SerializedName("isSelected")
    var isSelected: Boolean = false
){
    /**
     * Recomputed on each read: a missing bound counts as 0.0, passes through convertPrice, and is
     * then rounded, so 12.5 becomes 13.
     */
    val maxRounded: Int
        get() = IxdaRoUtility.convertPrice(max?.toDouble() ?: 0.0).roundToInt()

    val minRounded: Int
        get() = IxdaRoUtility.convertPrice(min?.toDouble() ?: 0.0).roundToInt()
}
