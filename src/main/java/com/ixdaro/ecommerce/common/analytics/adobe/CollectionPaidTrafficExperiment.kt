/*
 * Writes each invoked string into the caller's map under myapp.paidtrafficexperiment, overwriting
 * any value stored by an earlier call.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

class CollectionPaidTrafficExperiment(private val map: MutableMap<String, String>) : (String) -> Unit {
    private fun putPaidTrafficExperiment(it: String) {
        map["myapp.paidtrafficexperiment"] = it
    }

    override fun invoke(p1: String) {
        putPaidTrafficExperiment(p1)
    }
}
