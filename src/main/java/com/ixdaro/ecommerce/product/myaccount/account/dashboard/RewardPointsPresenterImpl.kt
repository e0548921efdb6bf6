/*
 * Loads pages of the member's reward-point history for a chosen period and feeds them to a view.
 * Constructing the presenter registers it with the view. Selecting a tab loads the first page with
 * refresh set, and later calls with refresh false add further pages. Each successful response
 * replaces the stored response, refreshes the referral info from the stored user, and then
 * replaces or extends the list shown. Request subscriptions are held in a composite that
 * unsubscribe clears.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.v2.profile.models.RewardPointsResponse
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * mResponseRewardPointsResponse starts as the passed-in response and is overwritten by each
 * successful load.
 */
class RewardPointsPresenterImpl(private val mView: DashboardContract.RewardPointsView,
                                           private val mPrefs: SharedPreferencesManager,
                                           private var v2RemoteDataStore: V2RemoteDataStore,
                                            private var mResponseRewardPointsResponse: RewardPointsResponse?) : DashboardContract.RewardPointsPresenter {

    private val disposables = CompositeDisposable()

    init {
        // Registering in init gives the view this presenter as soon as it is built, before any
        // load runs.
        mView.setPresenter(this)
    }

    /**
     * The referral code and share URL come from the stored user rather than the response, fall
     * back to empty strings, and the share title is always set to an empty string.
     */
    private fun bindUserDetails(rewardPointsResponse: RewardPointsResponse?) {
        val referenceCode = mPrefs.getUser()?.referenceCode ?: ""
        val shareUrl = mPrefs.getUser()?.shareUrl ?: ""
        mView.showReferralInfo(referenceCode, shareUrl)
        mView.showShareTitle("")
    }

    override fun onPositionSelected(position: Int) {
        // position is used as an enum ordinal, while the tabs are listed LIFETIME, MONTHLY,
        // WEEKLY; the two orders must agree for the right period to load. Selecting a tab always
        // starts at the first page of 10, which replaces the list shown.
        loadRewardPoints(DashboardContract.RewardLevelViewOption.values()[position],skip = 0, limit = 10, refresh = true)
    }

    override fun unsubscribe() {
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    override fun loadRewardPoints(timeFrame: DashboardContract.RewardLevelViewOption, skip: Int, limit: Int, refresh: Boolean) {
        // Needs both a stored user and isUserLoggedIn; otherwise it returns without showing
        // loading or making a request.
        mPrefs.getUser()?.let { user ->
            if (mPrefs.isUserLoggedIn) {
                mView.showLoading()

                // Turns the period into the numeric timeFrame the request takes: WEEKLY is 0,
                // MONTHLY is 1, and anything else, such as LIFETIME, is 2.
                var timeFrameIndex = 2
                when (timeFrame) {
                    DashboardContract.RewardLevelViewOption.WEEKLY -> timeFrameIndex = 0
                    DashboardContract.RewardLevelViewOption.MONTHLY -> timeFrameIndex = 1
                    else -> timeFrameIndex = 2
                }

                // skip and limit page through the history. For example, a tab selection requests
                // skip 0 and limit 10, and a null user id is sent as an empty string.
                v2RemoteDataStore.fetchMemberRewardHistory(skip = skip, limit = limit, timeFrame = timeFrameIndex, id = user.id ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<RewardPointsResponse> {
                            override fun onSubscribe(d: Disposable) {
                                // Tracking the subscription lets unsubscribe drop a pending
                                // response so it cannot reach a view that has gone away.
                                disposables.add(d)
                            }

                            override fun onSuccess(jsonElement: RewardPointsResponse) {
                                mView.hideLoading()
                                mResponseRewardPointsResponse = jsonElement
                                bindUserDetails(mResponseRewardPointsResponse)

                                // A response without data or rewardList leaves the list unchanged,
                                // though loading is hidden and the referral info is still
                                // refreshed.
                                jsonElement.data?.rewardList?.let { rewards ->
                                    if (refresh) {
                                        mView.showRewards(rewards)
                                    } else {
                                        mView.appendRewards(rewards)
                                    }
                                }
                                Logger.d("memberRewards data $jsonElement")
                            }

                            override fun onError(e: Throwable) {
                                mView.hideLoading()
                                ExceptionLogger.logException(e)
                                // Failures are logged and passed to the shared handler with the
                                // same "getMyRewardLevel" tag the level presenter uses.
                                NetworkUtil.handleError(e, mView,
                                        "getMyRewardLevel", mPrefs.consumerId)
                            }
                        })
            }
        }
    }

    /**
     * Uses the same LIFETIME, MONTHLY, WEEKLY order that onPositionSelected relies on when it
     * reads a position as an enum ordinal.
     */
    override fun getViewOptionTitles(): List<String> {
        val titles = ArrayList<String>()
        titles.add(DashboardContract.RewardLevelViewOption.LIFETIME.title)
        titles.add(DashboardContract.RewardLevelViewOption.MONTHLY.title)
        titles.add(DashboardContract.RewardLevelViewOption.WEEKLY.title)
        return titles
    }

}
