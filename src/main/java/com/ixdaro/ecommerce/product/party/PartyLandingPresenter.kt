/*
 * Loads the stored user's party data and sends it to one of the view's screens. fetchMemberParty,
 * which refresh also runs, requests the data on an IO thread and delivers it on the main thread.
 * Each subscription goes into a shared CompositeDisposable, which unsubscribe clears. Nothing is
 * requested when no user is stored.
 */
package com.ixdaro.ecommerce.product.party

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.response.ResponseMemberParty
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PartyLandingPresenter(private val mView: PartyLandingContract.View, private val mPrefs: SharedPreferencesManager): PartyLandingContract.Presenter {

    /**
     * Holds every request's Disposable from onSubscribe, so unsubscribe can cancel requests still
     * in flight.
     */
    private val disposables = CompositeDisposable()

    fun fetchMemberParty() {
        // Without a stored user the method returns silently: no loading indicator and no error.
        if (mPrefs.getUser() != null) {
            mView.showLoading()
            AppRemoteDataStore().getMemberParty(mPrefs.getUser()?.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<ResponseMemberParty> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(responseMemberParty: ResponseMemberParty) {
                        mView.hideLoading()
                        if (responseMemberParty.party != null) {
                            // The status match ignores case, so "pending" or "PENDING" sends only
                            // the party to showParty. Any other status, such as "Active", sends
                            // the whole response to showMemberParty.
                            if ("Pending".equals(responseMemberParty.party?.status, true)) {
                                mView.showParty(responseMemberParty.party!!)
                            } else {
                                mView.showMemberParty(responseMemberParty)
                            }
                        } else if (responseMemberParty.totalPartyEarning != null) {
                            mView.showTotalPartyEarning(responseMemberParty.totalPartyEarning!!)
                        } else {
                            mView.showError("No data found")
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The error goes to NetworkUtil with the view, the call name and the
                        // consumer id. hideLoading from onNext does not run on this path.
                        NetworkUtil.handleError(e, mView, "getMemberParty", mPrefs.consumerId)
                    }

                    override fun onComplete() {

                    }
                })
        }
    }


    override fun subscribe() {
    }

    override fun refresh() = fetchMemberParty()

    override fun unsubscribe() {
        if (!disposables.isDisposed) {
            // clear() cancels the held requests but keeps the container usable, so a later refresh
            // can add new subscriptions.
            disposables.clear()
        }
    }
}
