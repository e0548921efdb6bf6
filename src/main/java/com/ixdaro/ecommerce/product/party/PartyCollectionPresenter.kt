/*
 * Loads a party by slug through AppRemoteDataStore, subscribing on the io scheduler and delivering
 * on the main thread to the view's showParty. Each subscription goes into a CompositeDisposable
 * that unsubscribe clears, which stops the view from being called afterwards. refresh repeats the
 * last fetch.
 */
package com.ixdaro.ecommerce.product.party

import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.model.Party

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PartyCollectionPresenter(mView: PartyCollectionContract.View) : PartyCollectionContract.Presenter {
    private val view: PartyCollectionContract.View = mView
    private val disposables = CompositeDisposable()
    /** The party last asked for, which a refresh loads again. */
    private var partySlug: String? = null

    /**
     * Shows the loader before subscribing and records the slug for refresh.
     */
    fun fetchPartyDetails(partySlug: String) {
        this.partySlug = partySlug
        view.showLoading()
        AppRemoteDataStore().getPartyDetailsWithSlug(partySlug)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object: Observer<Party> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(party: Party) {
                    view.hideLoading()
                    // The fragment's showParty also hides the loader, so this call only needs to
                    // come first.
                    view.showParty(party)
                }

                override fun onError(e: Throwable) {
                    // Failures go to NetworkUtil.handleError with the view, tagged with the
                    // request name.
                    NetworkUtil.handleError(e, view, "getPartyDetailsWithSlug", null)
                }

                override fun onComplete() {
                }

            })
    }

    override fun subscribe() {
        //nothing to do here
    }

    override fun refresh() {
        partySlug?.let { fetchPartyDetails(it) }
    }

    override fun unsubscribe() {
        if(!disposables.isDisposed) {
            // clear, unlike dispose, keeps the composite usable, so a later fetch can add to it
            // again.
            disposables.clear()
        }
    }
}
