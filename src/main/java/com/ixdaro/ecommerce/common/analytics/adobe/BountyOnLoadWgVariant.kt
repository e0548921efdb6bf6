/*
 * Records the string it is called with as myapp.bountywgvariant in the caller's map, replacing any
 * previous entry.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

class BountyOnLoadWgVariant(private val map: HashMap<String, String>): (String) -> Unit {
    private fun putBountyWgVariant(it: String) {
        map["myapp.bountywgvariant"] = it
    }

    override fun invoke(it: String) {
        putBountyWgVariant(it)
    }
}
