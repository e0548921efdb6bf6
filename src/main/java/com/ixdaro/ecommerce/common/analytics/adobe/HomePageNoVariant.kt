/*
 * Returns "no-variant" on every call, although its declared result type is nullable.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

object HomePageNoVariant : () -> String? {
    override fun invoke(): String? {
        return "no-variant"
    }
}
