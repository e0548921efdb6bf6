/*
 * Writes the suggest promo experiment value into the map that the shared reference currently
 * holds.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import kotlin.jvm.internal.Ref

class ShoppingBagSuggestPromo(private val ref: Ref.ObjectRef<MutableMap<String, String>>) {
    fun setSuggestPromoExperiment(it: String) {
        ref.element.put("myapp.suggestpromoexperiment", it)
    }
}
