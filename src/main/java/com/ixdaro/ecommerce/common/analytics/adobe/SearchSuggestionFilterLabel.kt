/*
 * Builds a filter label, so "Red" gives "Filter Applied - Red".
 */
package com.ixdaro.ecommerce.common.analytics.adobe

object SearchSuggestionFilterLabel {
    operator fun invoke(it: String) = "Filter Applied - $it"
}
