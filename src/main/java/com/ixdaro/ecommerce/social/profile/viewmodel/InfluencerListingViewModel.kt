/*
 * Feeds a paged influencer listing and looks up a user's profile type. Search text, user id and
 * sort order arrive through channels, and each change invalidates the current
 * InfluencerListingDataSource. The paging library then asks the factory for a new source, which is
 * built from the latest channel values and sortBy, so the LiveData list reloads.
 * checkUserProfileType shows loading on liveData, resolves the social user id if needed, loads the
 * profile, and reports an InfluencerData through a callback on the main thread.
 */
package com.ixdaro.ecommerce.social.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.google.gson.Gson
import com.ixdaro.android.shared.utility.Utility
import com.ixdaro.ecommerce.base.BaseVM
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.social.profile.model.InfluencerData
import com.ixdaro.ecommerce.social.profile.repository.InfluencerListingDataSource
import com.ixdaro.ecommerce.social.profile.repository.InfluencerListingRepo
import com.ixdaro.ecommerce.v2.community.models.GetSocialUserId
import com.ixdaro.ecommerce.v2.community.models.InfluencersListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class InfluencerListingViewModel @Inject constructor(private val repo: InfluencerListingRepo) : BaseVM() {
    /**
     * Shared with every data source as a loading flag; checkUserProfileType sets it to loading
     * true, then back to false on success or error.
     */
    val liveData : MutableLiveData<Resource<Boolean>> = MutableLiveData()
    /**
     * Only the latest value is kept, and it is read through valueOrNull when a source is created,
     * so it is null until something is sent.
     */
    val searchChannel = ConflatedBroadcastChannel<String>()
    val userIdChannel = ConflatedBroadcastChannel<String>()
    /** The listing's order (a SortOrder value); a new one reloads the listing. */
    val sortOrder = Channel<String>(Channel.CONFLATED)
    /**
     * Written only by the sortOrder collector and stays null until the first order arrives; each
     * new source receives its current value.
     */
    private var sortBy: String? = null
    /**
     * The most recently created source; it stays null until the paged list first builds one, so
     * invalidations before then have no effect.
     */
    var dataSource: InfluencerListingDataSource? = null

    init {
        // Any change on either channel invalidates the current page source after a short pause
        searchChannel.openSubscription().consumeAsFlow()
                .debounce(500)
                .onEach {
                    dataSource?.invalidate()
                }
                .launchIn(viewModelScope)
        userIdChannel.openSubscription().consumeAsFlow()
                .debounce(500)
                .onEach {
                    dataSource?.invalidate()
                }
                .launchIn(viewModelScope)
        // Unlike the other two channels, this one has no debounce, so every order received
        // triggers a reload at once.
        sortOrder.receiveAsFlow()
                .onEach {
                    // This is assigned before invalidating so that the replacement source, created
                    // afterwards, reads the new order.
                    sortBy = it
                    dataSource?.invalidate()
                }
                .launchIn(viewModelScope)
    }

    fun initializeInfluencerListingDataSource(): DataSource.Factory<Int, InfluencersListItem> {
        val dataSource = object : DataSource.Factory<Int, InfluencersListItem>() {
            override fun create(): InfluencerListingDataSource {
                // The search text, user id and order are captured here, so a source keeps them for
                // its whole life; only a new source sees later changes.
                val newsDataSource = InfluencerListingDataSource(
                        disposables,
                        repo,
                        viewModelScope,
                        liveData,
                        searchChannel.valueOrNull,
                        userIdChannel.valueOrNull,
                        sortBy
                )
                // This is recorded so that the next invalidation from the channel collectors
                // reaches the source the list is actually using.
                this@InfluencerListingViewModel.dataSource = newsDataSource
                return newsDataSource
            }
        }
        return dataSource
    }

    /** The influencers, paged as the listing scrolls; rebuilt when the search, user or order changes. */
    val influencers: LiveData<PagedList<InfluencersListItem>> by lazy {
        // The lazy block means the factory and paged list are built once, on first access.
        LivePagedListBuilder(initializeInfluencerListingDataSource(), InfluencerListingDataSource.PAGE_SIZE).build()
    }

    fun checkUserProfileType(getSocialUserId: String?, userId: String, callback: (InfluencerData?, String?) -> Unit) {
        viewModelScope.launch {
            liveData.value = Resource.loading(true)
            // Look the social user id up only when none was passed in
            val socialUserId = if(getSocialUserId.isNullOrBlank()){
                withContext(Dispatchers.IO){
                    getSocialUserId(userId)?.socialUserId
                }
            } else {
                getSocialUserId
            }
            // This runs only after any social id lookup has resumed, because the coroutine
            // suspends in withContext until then.
            disposables.add(repo.getUserProfile(userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response ->
                                liveData.value = Resource.loading(false)
                                // This is true only when the member type name equals "influencer",
                                // ignoring case; a missing name makes equals false.
                                val transform = response.data?.memberType?.name.equals("influencer", true)
                                val details = if (response.data?.details != null) Gson().toJson(response.data?.details) else ""
                                // Null or empty tags become an empty string, like missing details;
                                // otherwise the tags are serialised to JSON.
                                val tags = if (response.data?.tags.isNullOrEmpty()) "" else Utility.convertToJsonString(Gson(), response.data!!.tags!!)
                                val memberTypeId = response.data?.memberType?.id
                                callback(InfluencerData(transform, details, tags, memberTypeId, response.data?.bio?.text ?: "", response.data?.socialMedia?.handle ?: ""), socialUserId)
                            },
                            {
                                liveData.value = Resource.loading(false)
                                // On error both arguments are null, even when a social user id was
                                // already resolved.
                                callback(null, null)
                            }
                    ))
        }
    }

    /**
     * Bridges the Rx request into a suspend call; an error resumes the coroutine with null, so
     * checkUserProfileType passes a null social user id.
     */
    private suspend fun getSocialUserId(authorId: String): GetSocialUserId? {
        return suspendCoroutine { continuation ->
            disposables.add(repo.getSocialUserId(authorId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { socialUserId ->
                                continuation.resume(socialUserId)
                            }, {
                        continuation.resume(null)
                        it.printStackTrace()
                    }
                    )
            )
        }
    }

    companion object
}
