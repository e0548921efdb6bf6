/*
 * Handles a successful feed page. It turns each GetSocial activity into a PostData, fills in
 * products from the comma-separated tagged ids, and gives the list to the view model as a full
 * dataset change. The work runs in the view model's scope one post at a time, so product fetches
 * on the IO dispatcher happen one after another. Paging state is stored before conversion;
 * analytics and the API call state follow the announcements request.
 */
package com.ixdaro.ecommerce.social

import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.common.PagingQuery
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.ActivitiesQuery
import im.getsocial.sdk.communities.GetSocialActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetchFeedCallback<T>(private val viewModel: SocialViewModel,private val query: PagingQuery<ActivitiesQuery>) : Callback<PagingResult<GetSocialActivity>> {
    override fun onSuccess(result: PagingResult<GetSocialActivity>) {
        Logger.d("Post Data : " + result.entries.size + " query: " + query)
        viewModel.viewModelScope.launch {
            val listOfActivityPosts = arrayListOf<PostData>()
            // isLastPage goes straight to setLoadingMore, and the next cursor, or an empty string
            // when there is none, is stored for the next request.
            viewModel.setLoadingMore(result.isLastPage)
            viewModel.setPid(result.nextCursor().orEmpty())

            // convert activities to posts
            result.entries.forEach { activity ->
                var post = PostData.fromSocialActivity(activity)
                Logger.d(
                    "Tagged Ids "+ post.taggedProductIds,
                    post.taggedProductIds.toString()
                )


                // fetch products for each post. tagged ids have product ids.
                with(post.taggedProductIds?.takeIf { it.isNotEmpty() }?.split(",")){
                    this?.map {
                        it.trim()
                    }
                }?.let {
                    post = post.copy(
                        products = try {
                            withContext(Dispatchers.IO){
                                viewModel.getProductsForIds(it)
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            Logger.e(e, "Tagged products fetch failed")
                            post.products
                        }
                    )
                }
                Logger.d("New Post Data Products --> " + post.products?.size)
                listOfActivityPosts.add(post)
            }

            // populate the adapter
            viewModel.getAnnouncements(viewModel.getTopicName()) { listOfPosts ->
                if (!listOfPosts.isEmpty()) {
                    listOfActivityPosts.addAll(0, listOfPosts)
                }

                viewModel.feedPostsWMLD.value = PostsWrapper(
                    RecyclerViewChangeType.DATASETCHANGED,
                    listOfActivityPosts
                )

            }
            
            // A null topic name is tracked as an empty string for Adobe but passed as is to
            // WebEngage.
            AdobeAnalytics.trackTopic(viewModel.getTopicName() ?: "")
            WebEngageAnalytics.trackEvent("Topic", mutableMapOf("Topic" to viewModel.getTopicName()))

            viewModel.updateApiCallState(1013)
        }
    }
}
