/*
 * Callback for a poll action. It hands the repository's Resource result, success or error alike,
 * straight to the caller's completion function and touches no LiveData.
 */
package com.ixdaro.ecommerce.social.communityxo.viewmodel

import com.google.gson.JsonElement
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource

internal class MakeActionOnPollCallback(private val function: (Resource<JsonElement>) -> Unit): Function1<Resource<JsonElement>, Unit> {

    override fun invoke(it: Resource<JsonElement>) {
        deliverActionResult(it)
    }

    private fun deliverActionResult(it: Resource<JsonElement>) {
        function(it)
    }

}
