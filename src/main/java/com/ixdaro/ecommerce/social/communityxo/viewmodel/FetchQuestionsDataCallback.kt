/*
 * Sends a page of questions into the view model's questionsData. It sets loading(false)
 * immediately and posts the result afterwards, so loading ends before the data arrives; this must
 * be called on the main thread.
 */
package com.ixdaro.ecommerce.social.communityxo.viewmodel

import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse

internal class FetchQuestionsDataCallback(private val model: CommunityXoViewModel): Function1<Resource<List<QuestionsResponse>>, Unit> {

    override fun invoke(it: Resource<List<QuestionsResponse>>) {
        publishQuestionsData(it)
    }

    private fun publishQuestionsData(it: Resource<List<QuestionsResponse>>) {
        model.questionsData.value = Resource.loading(false)
        model.questionsData.postValue(it)
    }

}
