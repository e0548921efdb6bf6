/*
 * Holds one products string together with its MRP and GMV values.
 */
package com.ixdaro.ecommerce.common.analytics.adobe.model

data class ProductStringModel (
    val productString : String,
    val mrp : String,
    val gmv : String
)
