/*
 * Order totals read by Gson. Each field maps to the JSON key of the same name and stays null when
 * that key is missing. All amounts are whole Ints.
 */
package com.ixdaro.ecommerce.product.cartg3.model

import com.google.gson.annotations.SerializedName

data class CartOrderDetails(
    @field:SerializedName(value = "totalAdditionalDiscount")
    val totalAdditionalDiscount: Int? = null,
    @field:SerializedName(value = "totalGrossAmount")
    val totalGrossAmount: Int? = null,
    @field:SerializedName(value = "totalPayableAmount")
    val totalPayableAmount: Int? = null,
    @field:SerializedName(value = "totalShippingCharges")
    val totalShippingCharges: Int? = null,
    @field:SerializedName(value = "totalUserDiscount")
    val totalUserDiscount: Int? = null
)
