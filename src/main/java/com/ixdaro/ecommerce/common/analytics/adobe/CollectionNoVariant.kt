/*
 * Supplies the fixed string "no-variant" each time it is invoked.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

object CollectionNoVariant : () -> String {
    override fun invoke(): String {
        return "no-variant"
    }
}
