/*
 * Turns a first page of hashtag activities into PostData items and publishes them as a full
 * replacement of the hashtag post list. Paging state goes on the view model first. Then, inside
 * the view model's scope, each activity is converted, with its tagged product ids resolved on the
 * IO dispatcher, and the finished list is posted with a data-set-changed marker.
 */
package com.ixdaro.ecommerce.social

import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.common.PagingQuery
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.GetSocialActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetchHashtagFeedsCallback(
    val viewModel: SocialViewModel,
    query: PagingQuery<*>?,
    val hashTag : String?
) :
    Callback<PagingResult<GetSocialActivity>?> {
    override fun onSuccess(hashTagResult: PagingResult<GetSocialActivity>?) {

        // A null result returns before any paging state or API call state is updated.
        if(hashTagResult == null)return

        viewModel.viewModelScope.launch {
            val posts = ArrayList<PostData>()

            viewModel.setHashtagPaginationDisabled(hashTagResult.isLastPage)
            // A missing next cursor is stored as an empty string.
            viewModel.setFollowingCursor(hashTagResult.nextCursor().orEmpty())
            hashTagResult.entries.forEach { activity ->
                var postData = PostData.fromSocialActivity(activity)
                // Resolve the comma separated tagged product ids into products off the main thread
                postData.taggedProductIds?.takeIf {
                    it.isNotEmpty()
                }?.split(",")?.map {
                    it.trim()
                }?.apply {
                    val products = try {
                        withContext(Dispatchers.IO) {
                            viewModel.getProductsForIds(this@apply)
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so the generic catch below does not swallow the
                        // scope's cancellation.
                        throw e
                    } catch (e: Exception) {
                        Logger.e(e, "Tagged products fetch failed")
                        // On failure the post keeps the products it already had.
                        postData.products
                    }
                    postData = postData.copy(products = products)
                }
                Logger.d("New Post Data Products --> ${postData.products?.size}")
                posts.add(postData)
            }

            // With a null hashtag the built list is dropped, but the API call state below is still
            // updated.
            if(hashTag != null)
                viewModel.hashTagPostsMLD.value = PostsWrapper(posts = posts, changeType = RecyclerViewChangeType.DATASETCHANGED)

            viewModel.updateApiCallState(1013)
        }
    }
}
