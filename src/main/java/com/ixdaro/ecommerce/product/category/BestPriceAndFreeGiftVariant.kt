/*
 * Maps each design option to a string code: OLD_DESIGN is "0" and NEW_DESIGN is "1".
 */
package com.ixdaro.ecommerce.product.category

enum class BestPriceAndFreeGiftVariant(val variant: String) {
    OLD_DESIGN("0"),
    NEW_DESIGN("1")
}
