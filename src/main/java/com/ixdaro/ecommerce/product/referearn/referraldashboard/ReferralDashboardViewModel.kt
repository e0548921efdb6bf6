/*
 * Loads the signed-in user's referral dashboard data from a remote store and publishes it to the
 * screen through relays. Each fetch turns the loading state on, reads the stored user's id,
 * observes the result on the Android main thread, turns loading off on success and passes any
 * error to handleError. The dashboard counts come from two fetches: the gamification call supplies
 * the totals and registered consumers, while the claimed-users call sets purchasedCount and
 * patches it into the last published ViewState. claimedUsers collects each loaded page, and its
 * size is the offset used to request the next page.
 */
package com.ixdaro.ecommerce.product.referearn.referraldashboard

import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.referral.models.ReferralOnlyRegisteredConsumerResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ReferralDashboardViewModel (
    mPrefs: SharedPreferencesManager,
    private val appRepository: AppRepository,
    private val v2RemoteDataStore: V2RemoteDataStore
): BaseViewModel() {

    private val sharedPreferencesManager = mPrefs
    /**
     * BehaviorRelay keeps the latest ViewState and replays it to new subscribers, and the
     * claimed-users fetch reads that value back to update its purchased count.
     */
    private val viewStateRelay = BehaviorRelay.create<ViewState>()
    private val registeredRelay = BehaviorRelay.create<RegisteredViewState>()
    private val freeMakeupRelay = BehaviorRelay.create<FreeMakeupViewState>()
    private val claimedRelay = BehaviorRelay.create<ClaimedRefCodeViewState>()
    /**
     * Number of claimed users requested per page.
     */
    private val pageSize = 20
    /**
     * Copied into the ViewState built by getV2Referrals, so that state shows 0 purchased until a
     * claimed-users response has set this value.
     */
    var purchasedCount:Int = 0
    /**
     * Grows with every loaded page and is not cleared in this class; its size is the skip offset,
     * so after two full pages of 20 the next request skips 40.
     */
    val claimedUsers = arrayListOf<ReferralClaimedUserData?>()


    /**
     * hide() lets subscribers observe these relays without being able to push values into them.
     */
    fun viewStateObservable(): Observable<ViewState> = viewStateRelay.hide()

    fun claimedObservable(): Observable<ClaimedRefCodeViewState> = claimedRelay.hide()

    fun freeMakeupObservable(): Observable<FreeMakeupViewState> = freeMakeupRelay.hide()

    fun getV2Referrals(fromGamification: Boolean?) {
        loadingRelay.accept(BaseViewModel.LoadingViewState(true))
        sharedPreferencesManager.getUser()?.id?.let {
            addDisposable(v2RemoteDataStore.getMemberGamification(it, fromGamification)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingRelay.accept(BaseViewModel.LoadingViewState(false))
                    // Missing referral data falls back to counts of 0; this is the only place
                    // showLayout is set to true.
                    viewStateRelay.accept(ViewState(totalRegistered = it?.referralData?.totalRegistered ?: 0, purchased = purchasedCount, onlyRegistered = it?.referralData?.onlyRegisteredCount ?: 0, showLayout = true, onlyRegisteredConsumers = it?.referralData?.onlyRegisteredConsumers as ArrayList<ReferralOnlyRegisteredConsumerResponse>?))
                    registeredRelay.accept(RegisteredViewState(onlyRegisteredConsumers = it.referralData?.onlyRegisteredConsumers))
                }, {
                    handleError(it)
                }))
        }

    }

    fun getV2UnusedRefCoupons() {
        loadingRelay.accept(BaseViewModel.LoadingViewState(true))
        sharedPreferencesManager.getUser()?.id?.let {
            addDisposable(v2RemoteDataStore.getMemberPoints(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingRelay.accept(BaseViewModel.LoadingViewState(false))
                    freeMakeupRelay.accept(FreeMakeupViewState(unusedReferralCodesResponse = it.unusedData?.coupons))
                }, {
                    handleError(it)
                }))
        }
    }

    /**
     * Each call requests the page that starts right after the users already held in claimedUsers.
     */
    fun getClaimedReferralCouponUsers() {
        loadingRelay.accept(BaseViewModel.LoadingViewState(true))
        sharedPreferencesManager.getUser()?.id?.let { memberId ->
            addDisposable(v2RemoteDataStore.fetchMemberRecords(
                memberId,
                "purchaseOrder",
                skip = claimedUsers.size,
                limit = pageSize
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingRelay.accept(BaseViewModel.LoadingViewState(false))
                    purchasedCount = it.claimedData?.totalCount ?: 0
                    viewStateRelay.apply {
                        // When a state already exists, its purchased field is changed in place and
                        // the same instance is emitted again, which keeps the totals from
                        // getV2Referrals; otherwise a new state carries only the purchased count.
                        if(viewStateRelay.value != null){
                            viewStateRelay.value.purchased = purchasedCount
                            this.accept(viewStateRelay.value)
                        }else {
                            this.accept(ViewState(purchased = purchasedCount))
                        }
                    }
                    // A null users list adds nothing, but a ClaimedRefCodeViewState is still
                    // emitted below.
                    it.claimedData?.users?.let {it1 ->
                        claimedUsers.addAll(it1)
                    }
                    // Emits only the page just received, not the accumulated claimedUsers list.
                    claimedRelay.accept(ClaimedRefCodeViewState(claimedReferralCodesResponse = it.claimedData?.users))
                }, {
                    handleError(it)
                }))
        }
    }


    /**
     * purchased is a var so that the claimed-users fetch can update a state that has already been
     * published.
     */
    data class ViewState(
        val totalRegistered: Int = 0,
        var purchased: Int = 0,
        val onlyRegistered: Int = 0,
        val showLayout: Boolean = false,
        val onlyRegisteredConsumers: ArrayList<ReferralOnlyRegisteredConsumerResponse>? = null
    )

    data class RegisteredViewState(
        private val onlyRegisteredConsumers: List<ReferralOnlyRegisteredConsumerResponse>?
    )
    data class FreeMakeupViewState(
        val unusedReferralCodesResponse: List<ReferralCode?>?
    )
    data class ClaimedRefCodeViewState(
        val claimedReferralCodesResponse: List<ReferralClaimedUserData?>?
    )
    interface FriendsClaimedListener {
        fun onFriendsClaimed(count: Int)
    }
}
