/*
 * Turns one fetched activity into PostData and fills in its tagged products from comma-separated
 * ids. It then passes the result to the supplied callback and loads the post's comments.
 */
package com.ixdaro.ecommerce.social

import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.communities.GetSocialActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetchPostIdFromSocialCallback(private val viewModel: SocialViewModel, val callback: (PostData?) -> Unit) : Callback<GetSocialActivity> {
    override fun onSuccess(result: GetSocialActivity?) {
        // A null activity ends here, and the callback is never called.
        result?.let { activity ->
            viewModel.viewModelScope.launch {

                var postData: PostData? = PostData.fromSocialActivity(activity)
                val tagsList = postData?.taggedProductIds?.takeIf { it.isNotEmpty() }?.split(",")?.map { it.trim() }
                tagsList?.run {
                    postData = postData?.copy(products = try {
                        withContext(Dispatchers.IO) {
                            Logger.d("taggedProductsId --> ${tagsList.size}")
                            viewModel.getProductsForIds(this@run)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Logger.e(e, "Tagged products fetch failed")
                        postData?.products
                    })
                }
                // The callback gets the post before fetchComments is called for it.
                callback(postData)
                postData?.let { viewModel.fetchComments(it) }
            }
        }
    }
}
