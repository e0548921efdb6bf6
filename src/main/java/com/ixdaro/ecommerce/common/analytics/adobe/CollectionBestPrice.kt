/*
 * Puts the invoked string into the shared map as myapp.bestpriceoncollection, and each call
 * overwrites the value left by the previous one.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

class CollectionBestPrice(private val map: MutableMap<String, String>) : (String) -> Unit{
    private fun putBestPriceOnCollection(it:String){
        map["myapp.bestpriceoncollection"] = it
    }

    override fun invoke(p1: String) {
         putBestPriceOnCollection(p1)
    }
}
