/*
 * Callback that stores each received string as page location.
 */
package com.g3.core.analytics

class PdpAiReviewsPageLocationLambda(private val map: HashMap<String, Any>) :
        (String) -> Any? {
    override fun invoke(it: String) = map.put("myapp.pageLocation", it)
}
