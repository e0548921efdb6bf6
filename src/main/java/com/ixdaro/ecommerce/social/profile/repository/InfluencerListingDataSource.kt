package com.ixdaro.ecommerce.social.profile.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.v2.community.models.InfluencersListItem
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Pages of the influencer listing for [searchQuery] (page 0 first, [PAGE_SIZE] a page; a short page ends it). The
 * first page's loading and failure go to [liveData] on the main thread ([scope]); the loads are held in [disposables]
 * so they end with the view model. [userId] is the member the listing is shown to.
 */
class InfluencerListingDataSource(
    private val disposables: CompositeDisposable,
    private val repo: InfluencerListingRepo,
    private val scope: CoroutineScope,
    private val liveData: MutableLiveData<Resource<Boolean>>,
    private val searchQuery: String?,
    val userId: String?,
    private val sortBy: String? = null
) : PageKeyedDataSource<Int, InfluencersListItem>() {

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, InfluencersListItem>) {
        post(Resource.loading(true))
        disposables.add(repo.getInfluencers(PAGE_SIZE, 0, searchQuery, sortBy).subscribe({ items ->
            post(Resource.loading(false))
            callback.onResult(items, null, if (items.size < PAGE_SIZE) null else 1)
        }, { error ->
            post(Resource.error(NetworkUtil.getErrorMessage(error)))
        }))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, InfluencersListItem>) {
        disposables.add(repo.getInfluencers(PAGE_SIZE, params.key * PAGE_SIZE, searchQuery, sortBy).subscribe({ items ->
            callback.onResult(items, if (items.size < PAGE_SIZE) null else params.key + 1)
        }, { callback.onResult(emptyList(), null) }))
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, InfluencersListItem>) {
        callback.onResult(emptyList(), null)
    }

    private fun post(state: Resource<Boolean>) {
        scope.launch(Dispatchers.Main) { liveData.value = state }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
