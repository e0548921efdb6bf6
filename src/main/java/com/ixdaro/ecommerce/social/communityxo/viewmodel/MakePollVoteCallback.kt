/*
 * Callback for a poll vote. It forwards the Resource result, whether success or error, unchanged
 * to the completion function the caller supplied.
 */
package com.ixdaro.ecommerce.social.communityxo.viewmodel

import com.google.gson.JsonElement
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource

internal class MakePollVoteCallback(private val function: (Resource<JsonElement>) -> Unit): Function1<Resource<JsonElement>, Unit> {
    override fun invoke(it: Resource<JsonElement>) {
        deliverVoteResult(it)
    }

    private fun deliverVoteResult(it: Resource<JsonElement>) {
        function(it)
    }

}
