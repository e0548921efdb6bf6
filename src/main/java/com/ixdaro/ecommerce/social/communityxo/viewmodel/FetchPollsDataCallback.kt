/*
 * Sends a page of polls into the view model's pollsData. loading(false) is set synchronously and
 * the result is posted after it; invoking this requires the main thread.
 */
package com.ixdaro.ecommerce.social.communityxo.viewmodel

import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.v2.popxo.model.PollItem

internal class FetchPollsDataCallback(private val model: CommunityXoViewModel): Function1<Resource<List<PollItem>>, Unit> {

    override fun invoke(it: Resource<List<PollItem>>) {
        publishPollsData(it)
    }

    private fun publishPollsData(it: Resource<List<PollItem>>) {
        model.pollsData.value = Resource.loading(false)
        model.pollsData.postValue(it)
    }
}
