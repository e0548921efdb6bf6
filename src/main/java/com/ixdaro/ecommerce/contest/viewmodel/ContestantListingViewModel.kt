/*
 * Loads and holds contest contestants for the screens: a paged list, one contestant's details and
 * the result of a vote. Each is fetched through the repository as a flow and published to
 * LiveData. Paging keeps shared state in loadedCount, totalCount and the fetching flag, so
 * getContestants reads the offset left by the previous page. The selected contestant must be set
 * before getContestantDetails or trackShareClick, since both read its slug. Each request shows the
 * progress bar on start, hides it when a value arrives, and logs analytics views on success.
 */
package com.ixdaro.ecommerce.contest.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.ContestAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.contest.repository.ContestantListRepository
import com.ixdaro.ecommerce.v2.contest.ContestantListModel
import com.ixdaro.ecommerce.v2.contest.ContestantVoteRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ContestantListingViewModel(
    private val repository: ContestantListRepository,
    private val mPrefs: SharedPreferencesManager
): BaseViewModel() {

    /**
     * Backing list for all loaded pages; the same instance is published through
     * contestantsLiveData, so changes made through one show in the other.
     */
    private val contestants = ArrayList<ContestantListModel>()
    private val contestantsLiveData = MutableLiveData<ArrayList<ContestantListModel>?>(null)
    private val contestantDetailLiveData = MutableLiveData<ContestantListModel?>(null)
    private val voteResultLiveData = MutableLiveData<ContestantListModel?>(null)
    /**
     * Set by the UI through setSelectedContestant; when it is null, the requests and analytics
     * that read its slug get an empty string.
     */
    private var selectedContestant: ContestantListModel? = null
    private var totalCount = 0
    /**
     * Offset for the next page request; it equals contestants.size after each appended page, and
     * zero means the next response replaces the list.
     */
    private var loadedCount = 0
    private var fetching = false

    private fun logProfileView(contestantSlug: String) {
        ContestAnalytics.trackProfileView(contestantSlug, "big boss profile")
    }

    private fun logVotingView() {
        ContestAnalytics.trackVotingView("big boss voting")
    }

    fun getContestantDetailLiveData() = contestantDetailLiveData as LiveData<ContestantListModel?>

    /**
     * Fetches details for the selected contestant's slug and publishes only the first item of the
     * response. It publishes null when the data is null or empty or when the flow fails.
     */
    fun getContestantDetails() {
        viewModelScope.launch {
            repository.getContestantDetails(
                contestantSlug = getSelectedContestant()?.slug.orEmpty()
            ).onStart {
                showProgressBar(true)
            }.catch {
                ExceptionLogger.logException(it)
                handleError(it)
                contestantDetailLiveData.value = null
            }.collectLatest {
                showProgressBar(false)
                val item = it.data?.firstOrNull()
                logProfileView(item?.slug.orEmpty())
                contestantDetailLiveData.value = item
            }
        }
    }

    fun getCheckedContestantId(): String {
        // Returns the id of the first contestant marked selected, or an empty string when no list
        // is loaded or none is selected.
        return (contestantsLiveData.value ?: emptyList()).firstOrNull { it.isSelected == true }?.id.orEmpty()
    }

    fun getContestantsLiveData() = contestantsLiveData as LiveData<ArrayList<ContestantListModel>?>

    fun getSelectedContestant() = selectedContestant

    fun getContestants() {
        // Set before the coroutine starts, so a caller checking isFetching right after this call
        // already sees true; both the error and success paths reset it.
        fetching = true
        viewModelScope.launch {
            // Requests ten items starting at the current loadedCount offset.
            repository.getContestants(
                loadedCount,
                10
            ).onStart {
                showProgressBar(true)
            }.catch {
                setFetching(false)
                handleError(it)
                // On failure the observers get a new empty list, while contestants and the
                // counters keep their values.
                contestantsLiveData.value = ArrayList()
            }.collectLatest {
                setFetching(false)
                showProgressBar(false)
                val list = it.data
                if (list != null) {
                    logVotingView()
                    // The first page replaces whatever was loaded before
                    if (loadedCount == 0) {
                        contestants.clear()
                    }
                    // A missing count becomes zero, and then no page is appended.
                    totalCount = it.count ?: 0
                    // Append the page only while fewer than the total are loaded
                    if (totalCount > (contestants.size) ) {
                        contestants.addAll(list)
                        // For example, with a total of 25 and 20 loaded, a page of 5 brings
                        // loadedCount to 25. A later call then appends nothing and republishes the
                        // same list.
                        loadedCount = contestants.size
                    }
                    contestantsLiveData.value = contestants
                }
            }
        }
    }

    fun getContestantList() = contestants

    fun getLoadedCount() = loadedCount

    fun getVoteResultLiveData() = voteResultLiveData as LiveData<ContestantListModel?>

    fun getTotalCount() = totalCount

    fun isFetching() = fetching

    fun setFetching(fetching: Boolean) {
        this.fetching = fetching
    }

    fun setLoadedCount(loadedCount: Int) {
        this.loadedCount = loadedCount
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    fun showProgressBar(value: Boolean) {
        viewModelScope.launch {
            loadingState().accept(
                LoadingViewState(
                    isLoading = value
                )
            )
        }
    }

    fun setSelectedContestant(contestant: ContestantListModel?) {
        this.selectedContestant = contestant
    }

    fun trackThankYou() {
        ContestAnalytics.trackThankYouView("big boss thank you")
    }

    fun trackShareClick() {
        ContestAnalytics.trackProfileShareClick(getSelectedContestant()?.slug.orEmpty(), "big boss share")
    }


    fun trackShare() {
        ContestAnalytics.trackThankYouShareView("big boss share")
    }


    fun submitVote(contestantId: String) {
        viewModelScope.launch {
            // Missing UTM parameters leave every token in the request null.
            val params = App.utmParameters
            repository.submitVote(
                ContestantVoteRequest(
                    contestantParticipationId = contestantId,
                    campaignToken = params?.campaign,
                    adgroupToken = params?.adgroup,
                    creativeToken = params?.creative,
                    gClickId = params?.clickId,
                    source = params?.source,
                    UserId = App.getUserId()
                )
            ).onStart {
                showProgressBar(true)
            }.catch {
                ExceptionLogger.logException(it)
                handleError(it)
                voteResultLiveData.value = null
            }.collectLatest {
                showProgressBar(false)
                // On success the repository's model is published unchanged, and on failure null is
                // published after the error is handled.
                voteResultLiveData.value = it
            }
        }
    }

    fun updateSelectedPosition(selectedPosition: Int) {
        val newList = contestantsLiveData.value
        if (newList != null) {
            // Replaces each entry with a copy whose isSelected is true only at selectedPosition.
            // For position 2 in a list of four, only the third item is selected, and a position
            // outside the list clears every selection.
            newList.onEachIndexed { index, item ->
                newList[index] = item.copy(isSelected = selectedPosition == index)
            }
            // Reassigning the same list notifies observers, since the entries were changed in
            // place.
            contestantsLiveData.value = newList
        }
    }
}
