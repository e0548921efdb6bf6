/*
 * Backs the community screens. Each fetch hands the repository the view-model scope and a callback
 * object, and that callback writes the result into one of the internal LiveData holders below; the
 * UI observes those holders through the read-only properties. Votes and poll actions bypass
 * LiveData and pass their result straight to the caller's completion function. Bottom navigation
 * menus come from an Rx stream that is subscribed on the IO scheduler, observed on the main thread
 * and kept in disposables. The callbacks and handlers set LiveData values directly, and LiveData
 * allows that only on the main thread.
 */
package com.ixdaro.ecommerce.social.communityxo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.ixdaro.ecommerce.base.BaseVM
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.social.communityxo.CommunityXoRepository
import com.ixdaro.ecommerce.social.communityxo.PollAction
import com.ixdaro.ecommerce.v2.popxo.model.PollItem
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CommunityXoViewModel @Inject constructor(
    private val repository: CommunityXoRepository,
    v2RemoteDataStore: V2RemoteDataStore,
    mPrefs: SharedPreferencesManager
) : BaseVM() {

    /**
     * Starts as loading(true), so an observer sees a loading state before the first fetch returns.
     */
    private val bottomNavMenus = MutableLiveData<Resource<List<BottomNavMenuResponse>>>(Resource.loading(true))
    fun getBottomNavMenus() : LiveData<Resource<List<BottomNavMenuResponse>>> = bottomNavMenus

    /**
     * These are internal so the Fetch*Callback classes in this package can write results here,
     * while the public LiveData properties below expose them read-only; pollDetail is the only one
     * with no initial value.
     */
    internal val pollsData = MutableLiveData<Resource<List<PollItem>>>(Resource.loading(true))
    internal val questionsData = MutableLiveData<Resource<List<QuestionsResponse>>>(Resource.loading(true))
    internal val pollDetail = MutableLiveData<Resource<PollItem>>()
    val pollsLiveData: LiveData<Resource<List<PollItem>>> = pollsData
    val questionsLiveData: LiveData<Resource<List<QuestionsResponse>>> = questionsData
    val pollDetailLiveData: LiveData<Resource<PollItem>> = pollDetail

    fun getPolls(itemsPerPage: Int, skip: Int, isSelf: Boolean, otherUserMemberId: String?) {
        repository.getPollsData(itemsPerPage, skip, isSelf, otherUserMemberId, viewModelScope, FetchPollsDataCallback(this))
    }

    fun getQuestions(itemsPerPage: Int, skip: Int, isSelf: Boolean, otherUserMemberId: String?) {
        // The repository takes isSelf, skip and itemsPerPage in that order, which differs from
        // getPolls, so keep the arguments matched to its signature when editing.
        repository.getQuestionsData(isSelf, skip, itemsPerPage, otherUserMemberId, viewModelScope, FetchQuestionsDataCallback(this))
    }

    fun fetchPollDetail(pollId: String) {
        repository.getPollDetail(pollId, viewModelScope, FetchPollDetailCallback(this))
    }

    /**
     * The vote result reaches only completion; no LiveData held here changes.
     */
    fun voteOnPoll(pollId: String, optionId: String, categoryName: String, completion: (Resource<JsonElement>) -> Unit) {
        repository.addVoteForPoll(pollId, optionId, categoryName, viewModelScope, MakePollVoteCallback(completion))
    }

    fun actionOnPoll(pollId: String, action: PollAction, completion: (Resource<JsonElement>) -> Unit) {
        repository.actionOnPoll(action, pollId, viewModelScope, MakeActionOnPollCallback(completion))
    }

    fun fetchBottomNavMenus(slug: String) {
        disposables.add(
            repository.getBottomNavMenus(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.handleBottomNavMenus(it) }, { this.handleBottomNavMenusError(it) })
        )
    }

    /**
     * This runs on the main thread because of observeOn, so value can be set directly.
     * loading(false) is set at once and success is posted after it, so observers see loading end
     * first. A null response publishes only loading(false).
     */
    private fun handleBottomNavMenus(resp: List<BottomNavMenuResponse>?) {
        bottomNavMenus.value = Resource.loading(false)
        if (resp != null) {
            bottomNavMenus.postValue(Resource.success(resp))
        }
    }

    /**
     * Ends the loading state first, then prints the stack trace and publishes an error whose
     * message NetworkUtil builds from the throwable.
     */
    private fun handleBottomNavMenusError(it: Throwable) {
        bottomNavMenus.value = Resource.loading(false)
        it.printStackTrace()
        bottomNavMenus.postValue(Resource.error(NetworkUtil.getErrorMessage(it)))
    }

    /**
     * Runs the base cleanup first, then has the repository clear its own disposables.
     */
    override fun onCleared() {
        super.onCleared()
        repository.clearDisposables()
    }
}
