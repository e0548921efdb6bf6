/*
 * Returns the same fixed "no-variant" string on every call and takes no input.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

object ShopPageNoVariant {
    operator fun invoke() = "no-variant"
}
