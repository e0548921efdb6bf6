/*
 * Loads every topic page by page and publishes the combined list as one success resource. Each
 * round builds a fresh all-topics query, continues from the last gathered topic's nextCursor, and
 * fetches that page on the IO dispatcher.
 */
package com.ixdaro.ecommerce.social

import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.social.createpost.TopicData
import im.getsocial.sdk.common.PagingQuery
import im.getsocial.sdk.communities.TopicsQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SocialViewModel.fetchAllTopics(){
    val allTopicData = mutableListOf<TopicData>()
    var isLast = false
    while (!isLast){
        val query = TopicsQuery.all()
        val pagingQuery =
                if (allTopicData.lastOrNull() != null && !allTopicData.lastOrNull()?.nextCursor.isNullOrEmpty()) {
                    PagingQuery(query).next(allTopicData.lastOrNull()?.nextCursor)
                } else {
                    PagingQuery(query)
                }


        val listOfTopics: MutableList<TopicData> =
                withContext(Dispatchers.IO){
                    getTopics(pagingQuery).toMutableList()
                }

        // An empty page counts as last, so the loop ends on an empty page or once a page's final
        // entry reports isLastPage.
        isLast = listOfTopics.lastOrNull()?.isLastPage ?: true

        allTopicData.addAll(listOfTopics)
    }

    // postValue lets the result be published from whichever thread the coroutine is on.
    topicsMLD.postValue(Resource.success(allTopicData))
}
