/*
 * Records each string it is called with in the shared map under myapp.skinanlayserwgvariant,
 * replacing any earlier value.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

class RecommendedPageSkinAnalyserWgVariant(private val map: HashMap<String, String>) : (String) ->Unit {
    private fun putSkinAnalyserWgVariant(it: String) {
        map["myapp.skinanlayserwgvariant"] = it
    }

    override fun invoke(it: String) {
        putSkinAnalyserWgVariant(it)
    }
}
