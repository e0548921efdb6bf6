/*
 * Holds the state of a contest landing screen and exposes it through LiveData: a paged
 * leaderboard, reward contests merged with the user's claim status, the user's vote, and a
 * repeat-user flag. Each loader launches a coroutine in viewModelScope and collects a repository
 * flow. It shows the progress indicator through showProgressBar while loading. On failure it
 * passes the throwable to handleError and publishes an empty or null value. The leaderboard keeps
 * paging state across calls in loadedCount, totalCount and leaderBoardList, so repeated calls to
 * getContestantLeaderBoard fetch successive pages.
 */
package com.ixdaro.ecommerce.contest.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.ContestAnalytics
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.contest.repository.ContestantListRepository
import com.ixdaro.ecommerce.v2.contest.ContestUserVoteModel
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ContestLandingViewModel(
    private val mPref: SharedPreferencesManager,
    private val repository: ContestantListRepository,
) : BaseViewModel() {

    private val _repeatUser: MutableLiveData<Boolean?> = MutableLiveData(null)
    val repeatUser: LiveData<Boolean?> = _repeatUser


    /**
     * Set true before a leaderboard request and back to false on either result or error, so a
     * caller can check it before asking for another page.
     */
    var leaderBoardLoading: Boolean = false
    var loadedCount = 0
    var totalCount = 0

    /**
     * Accumulates rows across pages, and this same list instance is what gets posted to
     * leaderBoardData each time.
     */
    val leaderBoardList: ArrayList<Any> = arrayListOf()
    private val _leaderBoardData: MutableLiveData<ArrayList<Any>?> = MutableLiveData(null)
    val leaderBoardData: LiveData<ArrayList<Any>?> = _leaderBoardData

    private val _rewardsData: MutableLiveData<List<GamificationContestData>?> =
        MutableLiveData(null)
    val rewardsData: LiveData<List<GamificationContestData>?> = _rewardsData

    private val _voteData: MutableLiveData<Map<String, ContestUserVoteModel>?> =
        MutableLiveData(null)
    val voteData: LiveData<Map<String, ContestUserVoteModel>?> = _voteData


    /**
     * Example: with loadedCount 0 and limitCount 10, a response of 10 rows and count 25 leaves the
     * list at 10 rows and loadedCount at 10, so the next call requests from offset 10.
     */
    fun getContestantLeaderBoard(limitCount: Int = 10) {
        leaderBoardLoading = true
        viewModelScope.launch {
            repository.getContestantList(
                loadedCount,
                limitCount
            )
                .onStart { showProgressBar(true) }
                .catch { throwable ->
                    leaderBoardLoading = false
                    showProgressBar(false)
                    // This path hides the progress bar, and loadedCount is kept, so a
                    // retry resumes at the same offset.
                    handleError(throwable)
                    // Only the LiveData gets an empty list here; leaderBoardList itself keeps the
                    // rows already loaded.
                    _leaderBoardData.value = arrayListOf()
                }
                .collect {
                    leaderBoardLoading = false
                    showProgressBar(false)

                    // A response with null data posts nothing, leaving observers with the previous
                    // value.
                    it.data?.let { leaderBoardModel ->
                        if (loadedCount == 0) leaderBoardList.clear()
                        totalCount = it.count ?: 0
                        // Rows are appended only while the server total exceeds what is held; once
                        // the list reaches totalCount, further responses just re-post the same
                        // list.
                        if (totalCount > leaderBoardList.size) {
                            leaderBoardList.addAll(leaderBoardModel)
                            loadedCount = leaderBoardList.size
                        }
                        _leaderBoardData.value = leaderBoardList
                    }
                }
        }
    }

    fun getContestantRewards() {
        viewModelScope.launch {
            delay(100)
            showProgressBar(true)
            val rewardsKey = mPref.getStringFromDataOrRes(
                "contestRewardsKey",
                R.string.contest_reward_key
            )

            val contestFlow = repository.getGamificationContests(
                rewardsKey
            )
            val userGamificationData = repository.getUserGamificationData(
                rewardsKey,
                mPref.consumerId ?: ""
            )
            // combine emits only after both flows have produced a value, then again whenever
            // either emits. Each emission edits the contest objects in place, and collectLatest
            // drops an unfinished collect block when a newer value arrives.
            contestFlow.combine(userGamificationData)
            { contests, userGamification ->
                // Take each contest's claim status from the user's gamification levels, 0 when absent
                contests.forEach { contest ->
                    userGamification.firstOrNull()?.value?.rewards?.get(contest.eventName)?.let {
                        contest.userClaimStatus = it.status
                    } ?: run {
                        contest.userClaimStatus = 0
                    }
                }
                contests
            }.catch { throwable ->
                showProgressBar(false)
                handleError(throwable)
                _rewardsData.value = null
            }.collectLatest {
                showProgressBar(false)
                _rewardsData.value = it
            }
        }
    }

    fun hasUserVoted() {
        viewModelScope.launch {
            repository.getUserVote()
                .onStart { showProgressBar(true) }
                .catch { throwable ->
                    showProgressBar(false)
                    handleError(throwable)
                    _voteData.value = hashMapOf()
                }
                .collect {
                    showProgressBar(false)
                    // Publishes a one-entry map holding the first entry whose voted is true;
                    // return@collect skips the empty-map fallback below. Null or vote-free data
                    // gives an empty map, which differs from the null that clearVoteData sets.
                    it.data?.forEach {
                        if (it.value.voted == true){
                            _voteData.value = mapOf(it.key to it.value)
                            return@collect
                        }
                    }
                    _voteData.value = hashMapOf()
                }
        }
    }

    /**
     * Each call launches its own coroutine to push a LoadingViewState into the base class's
     * loadingState.
     */
    fun showProgressBar(shouldShow: Boolean) {
        viewModelScope.launch {
            loadingState().accept(LoadingViewState(shouldShow))
        }
    }

    fun trackLandingPageView() {
        ContestAnalytics.trackVotingClosedView(from = "big boss landing")
    }

    fun trackRepeatUserView(isRepeatUser: Boolean) {
        ContestAnalytics.trackLandingView(isRepeatUser, from = "big boss landing")
    }

    fun trackLeaderboardView() {
        ContestAnalytics.trackLeaderboardView(from = "big boss leaderboard")
    }

    fun trackRewardsView() {
        ContestAnalytics.trackRewardsView(from = "big boss rewards")
    }

    fun trackShareClick() {
        ContestAnalytics.trackLeaderboardShareClick(from = "big boss share")
    }

    /**
     * Being logged in is the only test used for a repeat user.
     */
    fun checkRepeatUser() {
        if (mPref.isUserLoggedIn) {
            _repeatUser.value = true
        } else {
            _repeatUser.value = false
        }
    }

    /**
     * Resetting to null means observers that attach later get null instead of the last vote
     * result.
     */
    fun clearVoteData() {
        _voteData.value = null
    }

    fun clearRepeatUser() {
        _repeatUser.value = null
    }
}
