/*
 * Presenter for the referral network screen. Each fetchReferrals call first shows the stored
 * user's referral code and share link. Only on the first page does it ask the remote store for the
 * member's gamification data, and it hands the registered consumers to the view as name and date
 * pairs. Requests are kept in one CompositeDisposable. detachView clears them and drops the view,
 * and after that the null-safe view calls do nothing.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.product.response.mynetowk.ReferralDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The referral network screen's data: the member's referral code and link, and the members they referred (the
 * members service's referrals, [fetchReferrals]' direct ones or all). The service answers the whole list at once,
 * so a later page adds nothing.
 */
class MyNetworkPresenterImpl(
    private val mPrefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private var mView: DashboardContract.MyNetworkView?
) : DashboardContract.MyNetworkPresenter {

    private val disposables = CompositeDisposable()

    init {
        mView?.setPresenter(this)
    }

    override fun fetchReferrals(page: Int, direct: Boolean) {
        val user = mPrefs.getUser()
        val referCode = user?.referralCode.orEmpty()
        mView?.showReferralInfo(referCode, user?.shareUrl.orEmpty())
        mView?.prepareShareMessage(referCode)
        // A page of 0 or below makes the request. Any higher page is answered at once with an
        // empty append and no request.
        if (page > 0) {
            mView?.appendReferrals(direct, emptyList())
            return
        }
        // Without a stored member id there is no request, and the view never gets referral
        // details.
        val memberId = user?.id ?: return
        disposables.add(
            v2RemoteDataStore.getMemberGamification(memberId, direct)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val referrals = response.referralData?.onlyRegisteredConsumers
                        ?.map { ReferralDetails(it.name, it.registeredOn) }
                    mView?.showReferralDetails(direct, referrals)
                }, { error ->
                    ExceptionLogger.logException(error)
                    // On failure the view gets null, the same as a response with no referral data.
                    mView?.showReferralDetails(direct, null)
                })
        )
    }

    override fun detachView() {
        disposables.clear()
        mView = null
    }
}
