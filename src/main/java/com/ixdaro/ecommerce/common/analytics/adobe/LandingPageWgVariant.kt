/*
 * Writes the invoked string to the caller's map as myapp.landingpagewgvariant, replacing any
 * earlier entry.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

class LandingPageWgVariant(private val map: HashMap<String, String>): (String) -> Unit{
    private fun putLandingPageWgVariant(it: String){
        map["myapp.landingpagewgvariant"] = it
    }

    override fun invoke(it: String) {
        putLandingPageWgVariant(it)
    }
}
