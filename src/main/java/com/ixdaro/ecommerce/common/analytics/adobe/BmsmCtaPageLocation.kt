/*
 * Stores the invoked string under myapp.pageLocation in the shared map, and a later call replaces
 * the earlier value.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

class BmsmCtaPageLocation(private val map: HashMap<String, String>) : (String) -> Unit {
    private fun putPageLocation(it: String) {
        map["myapp.pageLocation"] = it
    }

    override fun invoke(p1: String) {
        putPageLocation(p1)
    }
}
