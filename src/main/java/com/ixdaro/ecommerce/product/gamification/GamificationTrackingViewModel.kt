package com.ixdaro.ecommerce.product.gamification

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import com.ixdaro.ecommerce.v2.gamification.models.Level
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The view model of the contests' tracking screen, over its repository and the member's preferences: the member's
 * earned and spent rewards, the contest's rewards with their claim status, how many are left to claim, claiming one
 * (whose call to action the screen then follows) and applying a claimed reward's discount code.
 */
class GamificationTrackingViewModel @Inject constructor(
    private val gamificationTrackingRepository: GamificationTrackingRepository,
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel() {

    private var gamificationKey: String = ""
    private var memberRewards: Map<String, Level> = emptyMap()

    private val mutableRewardsResult = MutableLiveData<Result<Pair<Int, Int>>>()

    /** The member's earned and spent rewards, as Pair(earned, spent). */
    val rewardsResult: LiveData<Result<Pair<Int, Int>>> = mutableRewardsResult

    private val mutableClaimResult = MutableLiveData<Result<List<GamificationContestData>>>()

    /** The contest's rewards, each with the member's claim status. */
    val claimResult: LiveData<Result<List<GamificationContestData>>> = mutableClaimResult

    private val mutableRewardsLeft = MutableLiveData<Int?>()

    /** How many of the contest's rewards the member has not claimed yet; 0 when all are claimed. */
    val rewardsResultLiveData: LiveData<Int?> = mutableRewardsLeft

    private val mutableContestData = MutableLiveData<GamificationContestData?>()

    /** The reward just claimed or applied, whose call to action the screen follows once. */
    val contestData: LiveData<GamificationContestData?> = mutableContestData

    /** Influencers take no part in the contest. */
    fun isEligible(): Boolean =
        sharedPreferencesManager.getUser()?.role?.none { it.equals(INFLUENCER_ROLE, ignoreCase = true) } ?: true

    /** Sets the contest (its discount key) the screen tracks and loads the member's rewards in it. */
    fun setDiscount(key: String) {
        gamificationKey = key
        fetchRewards()
    }

    fun getAllClaimed(): LiveData<Boolean> = rewardsResultLiveData.map { it == 0 }

    fun setLoading(isLoading: Boolean) {
        loadingState().accept(LoadingViewState(isLoading = isLoading))
    }

    fun setError(throwable: Throwable) {
        handleError(throwable)
    }

    fun markHandled() {
        mutableContestData.value = null
    }

    fun claimReward(gamificationContestData: GamificationContestData) {
        mutableClaimResult.value = Result.loading()
        addDisposable(
            gamificationTrackingRepository.claimReward(gamificationKey, gamificationContestData.eventName.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableContestData.value = gamificationContestData
                    fetchRewards()
                }, { throwable ->
                    mutableClaimResult.value = Result.error(throwable.message, throwable = throwable)
                })
        )
    }

    /** Keeps the claimed reward's discount code for the cart to apply when it next loads, and follows its call to action. */
    fun applyDiscount(key: String, gamificationContestData: GamificationContestData) {
        val discountCode = memberRewards[gamificationContestData.eventName]?.discountCode
        if (key == gamificationKey && !discountCode.isNullOrBlank()) {
            App.saveCouponCode(discountCode)
        }
        mutableContestData.value = gamificationContestData
    }

    fun checkContactsPermission(activity: Activity, onResult: (Boolean) -> Unit) {
        onResult(
            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
        )
    }

    private fun fetchRewards() {
        val identifier = sharedPreferencesManager.getUser()?.userId ?: return
        mutableRewardsResult.value = Result.loading()
        mutableClaimResult.value = Result.loading()
        viewModelScope.launch {
            gamificationTrackingRepository.getContests(gamificationKey)
                .combine(gamificationTrackingRepository.getUserGamificationData(gamificationKey, identifier)) { contests, userData ->
                    val value = userData.firstOrNull()?.value
                    memberRewards = value?.rewards.orEmpty()
                    contests.orEmpty().forEach { contest ->
                        contest.userClaimStatus = memberRewards[contest.eventName]?.status ?: 0
                    }
                    Pair(contests.orEmpty(), Pair(value?.count ?: 0, value?.usedCount ?: 0))
                }
                .catch { throwable ->
                    mutableRewardsResult.value = Result.error(throwable.message, throwable = throwable)
                    mutableClaimResult.value = Result.error(throwable.message, throwable = throwable)
                }
                .collect { (contests, rewards) ->
                    mutableRewardsResult.value = Result.success(rewards)
                    mutableClaimResult.value = Result.success(contests)
                    mutableRewardsLeft.value = contests.count { (it.userClaimStatus ?: 0) == 0 }
                }
        }
    }

    companion object {
        private const val INFLUENCER_ROLE = "influencer"
    }
}
