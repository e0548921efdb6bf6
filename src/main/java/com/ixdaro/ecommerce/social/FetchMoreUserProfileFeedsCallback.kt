/*
 * Handles a page of user profile activities. It records the paging state, turns each activity into
 * PostData with its tagged products, and appends the batch to the list already held in
 * profilePostsMLD. Product lookups switch to the IO dispatcher one post at a time, so the appended
 * order matches the page order. Observers are notified again only when a cursor was given.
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

class FetchMoreUserProfileFeedsCallback(private val viewModel: SocialViewModel, private val cursor: String?) : Callback<PagingResult<GetSocialActivity>> {
    override fun onSuccess(result: PagingResult<GetSocialActivity>) {
        viewModel.viewModelScope.launch {
            viewModel.run {
                setFetchingUser(result.isLastPage)
                setUserCursor(result.nextCursor().orEmpty())
                updateApiCallState(Event(1013))

                if (result.entries.isEmpty()) {
                    paginationLoadingMLD.value = Event(SocialViewModel.RVPaginationLoading.TRUE)
                } else {
                    paginationLoadingMLD.value = Event(SocialViewModel.RVPaginationLoading.FALSE)
                }

                val list = arrayListOf<PostData>()
                result.entries.forEach { activity ->
                    var post = PostData.fromSocialActivity(activity)
                    // A comma-separated id string such as "a, b" becomes ["a", "b"]. Null or empty
                    // ids give null, so no lookup is made.
                    val tagsList = post.taggedProductIds?.takeIf { it.isNotEmpty() }?.split(",")?.map { it.trim() }
                    tagsList?.let { arrayList ->
                        post = post.copy(products = try {
                            withContext(Dispatchers.IO) {
                                Logger.d("taggedProductsId --> ${arrayList.size}")
                                getProductsForIds(arrayList)
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            Logger.e(e, "Tagged products fetch failed")
                            post.products
                        })
                    }
                    Logger.d("New Post Data Products --> ${post.products?.size}")
                    list.add(post)
                }
                // If no list has been posted yet, the fetched batch is dropped.
                profilePostsMLD.value?.let {
                    val oldListSize = it.posts.size
                    it.posts.addAll(list)
                    // The range covers only the appended rows: 10 old posts plus 5 new ones give
                    // fromPos 10 and toPos 14.
                    val newListSize = it.posts.size - 1

                    it.changeType = RecyclerViewChangeType.DATASETCHANGED
                    it.fromPos = oldListSize
                    it.toPos = newListSize

                    // The list was changed in place, so the same object is assigned again to make
                    // LiveData notify its observers.
                    if (cursor != null) {
                        profilePostsMLD.value = profilePostsMLD.value
                    }
                    Logger.d("Fetching more user posts fetched")
                }
            }
        }
    }

}
