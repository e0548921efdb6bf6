/*
 * Turns one page of SDK topics into TopicData for a waiting coroutine, keeping only the topics
 * that allow posting. Every item carries the page's isLastPage flag and next cursor, so the caller
 * reads the paging state from any entry.
 */
package com.ixdaro.ecommerce.social

import com.ixdaro.ecommerce.social.createpost.TopicData
import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.CommunitiesAction
import im.getsocial.sdk.communities.Topic
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class TopicsSuccessCallback(private val continuation: Continuation<List<TopicData>>) :
    Callback<PagingResult<Topic>> {
    /**
     * If every entry is filtered out, the list is empty and the paging state is lost with it.
     */
    override fun onSuccess(it: PagingResult<Topic>) {
        // only topics the user is allowed to post in
        val list = it.entries.filter { it1 ->
            (it1?.settings?.isActionAllowed(CommunitiesAction.POST) ?: false)
        }.map { it2 ->
            TopicData(
                it2.id,
                it2.title,
                isLastPage = it.isLastPage,
                nextCursor = it.nextCursor()
            )
        }.toMutableList()
        Logger.d("Communities + Topics: ${it.entries}")

        continuation.resume(list)
    }
}
