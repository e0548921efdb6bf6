/*
 * Handles a follow-up page of hashtag activities and appends it to the list already held in
 * hashTagPostsMLD. Paging state, API call state and a pagination-loading event are set at once,
 * before any conversion. The posts are then built in the view model's scope the same way as the
 * first page, with tagged product ids resolved on the IO dispatcher. The appended range is
 * recorded on the existing wrapper so observers can insert just those items.
 */
package com.ixdaro.ecommerce.social

import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.GetSocialActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetchMoreHashtagFeedsCallback(val viewModel: SocialViewModel,val hashTag : String?) :
    Callback<PagingResult<GetSocialActivity>?> {
    override fun onSuccess(hashTagResult: PagingResult<GetSocialActivity>?) {
        // The result is assumed non-null; a null result throws here before any state changes.
        viewModel.setHashtagPaginationDisabled(hashTagResult!!.isLastPage)
        viewModel.setFollowingCursor(hashTagResult.nextCursor().orEmpty())
        viewModel.updateApiCallState(Event(1013))


        // An empty page emits TRUE, a non-empty page FALSE.
        if(hashTagResult.entries.size == 0) {
            viewModel.paginationLoadingMLD.value = Event(SocialViewModel.RVPaginationLoading.TRUE)
        }else {
            viewModel.paginationLoadingMLD.value = Event(SocialViewModel.RVPaginationLoading.FALSE)
        }

        viewModel.viewModelScope.launch {
            val posts = ArrayList<PostData>()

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
                            Logger.d("taggedProductsId --> ${this@apply.size}")
                            viewModel.getProductsForIds(this@apply)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Logger.e(e, "Tagged products fetch failed")
                        postData.products
                    }
                    postData = postData.copy(products = products)
                }
                Logger.d("New Post Data Products --> ${postData.products?.size}")
                posts.add(postData)
            }

            // If no first page has been published this is null, and the new posts are dropped.
            val postWrapperList = viewModel.hashTagPostsMLD.value
            postWrapperList?.apply {
                // Example: with 10 existing posts and 5 new ones, fromPos is 10 and toPos is 14;
                // an empty page gives toPos 9, one below fromPos.
                val startPos = this.posts.size
                // The existing wrapper's list is changed in place rather than replaced.
                this.posts.addAll(posts)
                val endPos = this.posts.size - 1

                this.changeType = RecyclerViewChangeType.ITEM_RANGE_INSERTED
                this.fromPos = startPos
                this.toPos = endPos

                if(hashTag != null)
                    // Setting the same value again notifies observers of the in-place change; with
                    // a null hashtag the list still grows but nothing is emitted.
                    viewModel.hashTagPostsMLD.value = viewModel.hashTagPostsMLD.value
            }

        }

    }
}
