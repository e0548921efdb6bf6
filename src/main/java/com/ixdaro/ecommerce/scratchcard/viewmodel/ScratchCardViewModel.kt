/*
 * Loads the signed-in member's scratch cards from ScratchCardRepository into a LiveData that the
 * listing fragment observes. Each fetch posts a loading result, then a success or an error.
 */
package com.ixdaro.ecommerce.scratchcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.scratchcard.ScratchCardRepository
import com.ixdaro.ecommerce.v2.scratchcard.models.ScratchCardModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The view model of the scratch card screens, over their repository and the member's preferences. */
class ScratchCardViewModel @Inject constructor(
    private val scratchCardRepository: ScratchCardRepository,
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel() {

    private val scratchCards = MutableLiveData<Result<List<ScratchCardModel>>>()

    /** The signed-in member's scratch cards, as they load. */
    val scratchCardsResult: LiveData<Result<List<ScratchCardModel>>> get() = scratchCards

    fun fetchScratchCards() {
        // Without a stored user, the LiveData is left unchanged, so observers keep whatever they
        // last received.
        val memberId = sharedPreferencesManager.getUser()?.id ?: return
        scratchCards.value = Result.loading()
        // The request runs on the IO scheduler and its result lands on the main thread, which
        // LiveData's value setter requires. A response without an inner data list becomes a
        // successful empty list.
        addDisposable(
            scratchCardRepository.getScratchCards(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ scratchCards.value = Result.success(it.data?.data.orEmpty()) }, { scratchCards.value = Result.error(it.message, throwable = it) })
        )
    }
}
