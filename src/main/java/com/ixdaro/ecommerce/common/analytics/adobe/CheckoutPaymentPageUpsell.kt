/*
 * Saves the string passed to invoke under myapp.paymentpageupsell in the shared map, overwriting
 * any value already there.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

class CheckoutPaymentPageUpsell(private val map: HashMap<String, String>) : (String) -> Unit {
    private fun putPaymentPageUpsell(it: String) {
        map["myapp.paymentpageupsell"] = it
    }

    override fun invoke(p1: String) {
        putPaymentPageUpsell(p1)
    }
}
