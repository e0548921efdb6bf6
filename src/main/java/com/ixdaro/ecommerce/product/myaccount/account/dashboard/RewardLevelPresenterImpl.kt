/*
 * Loads the signed-in member's reward level over the network and pushes its parts to a dashboard
 * view. fetchRewardLevel runs the request on the io scheduler, delivers the result on the main
 * thread, and hands it to bindRewardLevel, which stores it and calls a view method only for the
 * fields that are present. Request subscriptions go into a composite container that unsubscribe
 * clears, so calling unsubscribe when the view goes away stops late callbacks. showRewardPoints
 * and getViewOptionTitles map tab positions to period options for a separately fetched points
 * response.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.v2.profile.models.ProfileRewardDataResponse
import com.ixdaro.ecommerce.v2.profile.models.ProfileRewardLevelResponse
import com.ixdaro.ecommerce.v2.profile.models.RewardPointsResponse
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RewardLevelPresenterImpl(private val mView: DashboardContract.RewardLevelView,
                                     private val mPrefs: SharedPreferencesManager,
                                     private val v2RemoteDataStore: V2RemoteDataStore) : DashboardContract.RewardLevelPresenter {

    companion object

    /**
     * Holds the last response passed to bindRewardLevel, including null; the code shown only
     * writes it.
     */
    private var rewardLevelResponse: ProfileRewardLevelResponse? = null

    private val disposables = CompositeDisposable()

    /**
     * Each view section is shown on its own, so a missing field skips only the call that needs it.
     * For example, a response with no referenceCode still shows the summary and level details. A
     * null response clears the stored copy and shows nothing.
     */
    private fun bindRewardLevel(response: ProfileRewardLevelResponse?) {
        rewardLevelResponse = response
        response?.let {
            it.data?.let{ data ->
                data.currentRewardLevelDetailLabel?.let { currentRewardLevelDetailLabel ->
                    data.glammPoints?.let { glammPoints ->
                        data.networkCount?.let { memberCount ->

                            mView.showRewardLevelSummary(currentRewardLevelDetailLabel, glammPoints.toDouble(), memberCount)
                        }
                    }
                }

                // The referral info and the share title are shown together and need both
                // referenceCode and twShareTitle, while a missing shareUrl is passed as an empty
                // string.
                data.referenceCode?.let { referenceCode ->
                    data.twShareTitle?.let { twShareTitle ->

                        mView.showReferralInfo(referenceCode, data.shareUrl ?: "")
                        mView.showShareTitle(twShareTitle)
                    }
                }

                // Stays 0.0 when the current month has no personal entry, so the level details
                // still show, with zero points earned.
                var currentMonthPointsEarned: Double = 0.0
                data.currentMonth?.let { currentMonth ->
                    currentMonth.personal?.let { currentMonthPersonal ->
                        currentMonthPointsEarned = currentMonthPersonal.points
                    }

                    // Level details sit inside the currentMonth check, so they are not shown when
                    // currentMonth is null, even if levelDetails is present.
                    data.levelDetails?.let { levelDetails ->
                        if (levelDetails.isNotEmpty()) {
                            // The view gets index 0 here along with the whole list and
                            // currentRewardLevel.
                            val index = 0
                            data.currentRewardLevel?.let {currentRewardLevel ->
                                mView.showLevelDetails(levelDetails, index, currentMonthPointsEarned, currentRewardLevel)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun fetchRewardLevel() {
        // With no stored user nothing happens and no loading indicator appears; a user with a null
        // id is fetched with an empty string.
        if (mPrefs.getUser() != null) {
            mView.showLoading()
            v2RemoteDataStore.fetchMemberRewardLevels(mPrefs.getUser()?.id ?: "", false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<ProfileRewardLevelResponse> {
                        override fun onSubscribe(d: Disposable) {
                            // Adding the subscription to the composite lets unsubscribe cancel a
                            // request that is still running.
                            disposables.add(d)
                        }

                        override fun onSuccess(jsonElement: ProfileRewardLevelResponse) {
                            // Both the success and the error path hide the loading indicator
                            // first, so it clears however the request ends.
                            mView.hideLoading()
                            bindRewardLevel(jsonElement)
                            Logger.d("reward level data $jsonElement")
                        }

                        override fun onError(e: Throwable) {
                            mView.hideLoading()
                            ExceptionLogger.logException(e)
                            NetworkUtil.handleError(e, mView,
                                    "getMyRewardLevel", mPrefs.consumerId)
                        }
                    })
        }
    }

    override fun unsubscribe() {
        // clear, unlike dispose, leaves the composite usable, so fetchRewardLevel still works
        // after unsubscribe.
        if(!disposables.isDisposed) {
            disposables.clear()
        }
    }

    /**
     * position is used as an ordinal of RewardLevelViewOption, so an out-of-range value throws.
     * Data is shown only when dateLabel and value are present and the chosen period has a sales
     * entry.
     */
    override fun showRewardPoints(position: Int, rewardPointsResponse: RewardPointsResponse?) {
       rewardPointsResponse?.let { response ->
           response.data?.let { data ->
               val viewOption = DashboardContract.RewardLevelViewOption.values()[position]
               val sales = data.sales
               val dateLabel = data.dateLabel
               val value = data.value
               if (dateLabel != null && value != null) {
                   var rewardData: ProfileRewardDataResponse? = null
                   // For example, MONTHLY picks sales.monthly. A null sales leaves rewardData
                   // null, so the view is not called.
                   when (viewOption) {
                       DashboardContract.RewardLevelViewOption.WEEKLY -> rewardData = sales?.weekly
                       DashboardContract.RewardLevelViewOption.MONTHLY -> rewardData = sales?.monthly
                       DashboardContract.RewardLevelViewOption.LIFETIME -> rewardData = sales?.lifetime
                   }
                   rewardData?.let { nonNullRewardData ->
                       mView.showRewardData(nonNullRewardData, dateLabel, value)
                   }
               }
           }
       }
    }

    /**
     * Tabs are listed LIFETIME, MONTHLY, WEEKLY. showRewardPoints reads a tab's index in this list
     * as an enum ordinal, so this order and the enum's order have to match.
     */
    override fun getViewOptionTitles(): List<String> {
        val titles = ArrayList<String>()
        titles.add(DashboardContract.RewardLevelViewOption.LIFETIME.title)
        titles.add(DashboardContract.RewardLevelViewOption.MONTHLY.title)
        titles.add(DashboardContract.RewardLevelViewOption.WEEKLY.title)
        return titles
    }
}
