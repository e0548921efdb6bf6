/*
 * Prefixes its input with "Filter Applied - ", so "Size" becomes "Filter Applied - Size".
 */
package com.ixdaro.ecommerce.common.analytics.adobe

object FilterAppliedLabel : (String) -> String {
    override fun invoke( p1: String): String {
        return "Filter Applied - $p1"
    }
}
