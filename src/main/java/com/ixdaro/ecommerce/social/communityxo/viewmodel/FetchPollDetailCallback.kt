/*
 * Sends a poll-detail result into the view model's pollDetail. It sets loading(false) at once and
 * posts the result afterwards, so observers get loading's end first; it must be invoked on the
 * main thread.
 */
package com.ixdaro.ecommerce.social.communityxo.viewmodel

import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.v2.popxo.model.PollItem

internal class FetchPollDetailCallback(private val model: CommunityXoViewModel): Function1<Resource<PollItem>, Unit> {

    override fun invoke(it: Resource<PollItem>) {
        publishPollDetail(it)
    }

    private fun publishPollDetail(it: Resource<PollItem>) {
        model.pollDetail.value = Resource.loading(false)
        model.pollDetail.postValue(it)
    }
}
