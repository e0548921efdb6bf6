/*
 * Stores the string it receives under myapp.unlockpayable in the caller's HashMap, replacing any
 * earlier value.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

class CheckoutUnlockPayable(private val map: HashMap<String, String>) : (String) -> Unit {
    private fun putUnlockPayable(it: String) {
        map["myapp.unlockpayable"] = it
    }

    override fun invoke(p1: String) {
        putUnlockPayable(p1)
    }
}
