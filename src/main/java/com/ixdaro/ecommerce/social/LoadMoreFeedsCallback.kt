/*
 * Handles a successful next-page load of feed activities. On the view model's scope, it stores the
 * last-page flag and the next cursor, posts Event(1013) and the pagination loading state, then
 * turns each activity into PostData with its tagged products and appends the batch to the feed.
 * Product fetches run one post at a time, in page order, on the default dispatcher.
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

class LoadMoreFeedsCallback(
    private val model: SocialViewModel,
    private val query: PagingQuery<*>?
) : Callback<PagingResult<GetSocialActivity>> {
    override fun onSuccess(result: PagingResult<GetSocialActivity>) {
        model.viewModelScope.launch {
            Logger.d("Post Data More : " + result.entries.size + " query: " + query)
            // The last-page flag, cursor and event are set before the product fetches. A failed
            // fetch keeps that post's parsed products, so the page is still appended.
            model.setLoadingMore(result.isLastPage)
            // A null cursor is stored as an empty string.
            model.setPid(result.nextCursor().orEmpty())
            model.updateApiCallState(Event(1013))
            // An empty page posts TRUE to the pagination loading state; a non-empty page posts
            // FALSE.
            if (result.entries.size == 0) {
                model.paginationLoadingMLD.postValue(Event(SocialViewModel.RVPaginationLoading.TRUE))
            } else {
                model.paginationLoadingMLD.postValue(Event(SocialViewModel.RVPaginationLoading.FALSE))
            }
            val newPostData =
                result.entries.map {
                    var newPostData = PostData.fromSocialActivity(it)
                    // Comma-separated product ids tagged on the post, trimmed
                    val taggedProductsId = newPostData.taggedProductIds
                        ?.takeIf { taggedProductIds -> taggedProductIds.isNotEmpty() }
                        ?.split(",")?.map { products -> products.trim() }
                    if (taggedProductsId != null) {
                        val products = try {
                            withContext(Dispatchers.Default) {
                                Logger.d("taggedProductsId --> " + taggedProductsId.size)
                                model.getProductsForIds(taggedProductsId)
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            Logger.e(e, "Tagged products fetch failed")
                            newPostData.products
                        }
                        newPostData = newPostData.copy(products = products)
                    }
                    Logger.d("New Post Data Products --> " + newPostData.products?.size)
                    newPostData
                }
            model.addFeedPosts(ArrayList(newPostData))
        }
    }
}
