/*
 * Stores the string passed to invoke as myapp.collectionwgvariant in the shared map, replacing the
 * previous value.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

class CollectionWgVariant(private val map: MutableMap<String, String>) : (String) -> Unit{
    private fun putCollectionWgVariant(it:String){
        map["myapp.collectionwgvariant"] = it
    }

    override fun invoke(p1: String) {
        putCollectionWgVariant(p1)
    }
}
