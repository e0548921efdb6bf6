/*
 * Writes each invoked string to the caller's map as myapp.specialupsellstate, and repeated calls
 * keep only the last value.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

class CheckoutSpecialUpsellState(private val map: HashMap<String, String>) : (String) -> Unit {
    private fun putSpecialUpsellState(it: String) {
        map["myapp.specialupsellstate"] = it
    }

    override fun invoke(p1: String) {
        putSpecialUpsellState(p1)
    }
}
