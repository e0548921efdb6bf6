/*
 * Turns each activity of a fetched page into PostData, adds products to it off the main thread,
 * and publishes the ordered list to the profile posts LiveData.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.GetSocialActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchUserProfileFeedsContinuation(
    private val postList:ArrayList<PostData>,
    private val callback: FetchUserProfileFeedsCallback,
    private val activitiesPosts:PagingResult<GetSocialActivity>) {


    suspend fun execute() {
        activitiesPosts.entries.forEach {
            val postData = PostData.fromSocialActivity(it)
            val post = try {
                // Product lookup runs on Dispatchers.Default, and withContext returns to the
                // caller's context afterwards, so the later LiveData update happens there.
                withContext(Dispatchers.Default){ callback.viewModel.addProductsToPost(postData) }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of continuing with the
                // next entry.
                throw e
            } catch (e: Exception) {
                // Any other failure keeps the post without products rather than dropping it.
                postData
            }
            postList.add(post)
        }
        // With a null userId the list is built but never published.
        if(callback.userId != null)
            callback.viewModel.profilePostsMLD.value = PostsWrapper(RecyclerViewChangeType.DATASETCHANGED, postList)
    }
}
