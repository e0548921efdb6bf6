/*
 * Tracks gift cards applied against the cart's payable amount: it checks what the user enters,
 * redeems cards through the repository, and splits the amount to pay across the stored cards. The
 * card list lives in App.giftCards, which is shared, so the companion helpers and every instance
 * read and rewrite the same list; cartTotal belongs to each instance and holds what is still
 * unpaid. applyGiftCard gives a redeemed card min(balance, cartTotal) and appends it, and
 * removeGiftCard hands the freed amount back to the remaining cards. Results reach the UI as
 * Result values on resultLiveData.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.hasGiftCardNumber
import com.ixdaro.ecommerce.common.utility.joinGiftCardNumbers
import com.ixdaro.ecommerce.common.utility.sumGiftCardAmounts
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmount
import com.ixdaro.ecommerce.product.cart2.isPhase2GiftCardEnabled
import com.ixdaro.ecommerce.v2.cart.models.hasBinSeries
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GiftCardViewModel(val mPrefs: SharedPreferencesManager) : BaseViewModel() {

    /**
     * Created on first access, so a view model that never applies a card makes no repository.
     */
    private val giftCardRepository by lazy {
        GiftCardRepository()
    }

    /**
     * Written only with postValue, so background callers are safe and observers receive the latest
     * posted Result.
     */
    private val mutableResultLiveData = MutableLiveData<Result<GiftCardData>>()

    val resultLiveData: LiveData<Result<GiftCardData>>
        get() = mutableResultLiveData

    /**
     * Read from prefs when the view model is built; it stays stale after cart changes until
     * refreshCartTotal or fetchAppliedGiftCards runs.
     */
    var cartTotal = calculatePayableAmount(mPrefs)
        private set

    val remainingBalance: Double
        get() {
            // first() throws when no card is USED, so callers must check hasUsedGiftCards first.
            // Example: balance 500, used 300 gives 200.
            val giftCard = usedGiftCards.first()
            return (giftCard.balance ?: 0.0) - (giftCard.used ?: 0.0)
        }

    fun hasRemainingBalance(): Boolean {
        // Needs at least one USED card, like remainingBalance.
        val giftCard = usedGiftCards.first()
        return (giftCard.used ?: 0.0) < (giftCard.balance ?: 0.0)
    }

    fun refreshCartTotal() {
        cartTotal = calculatePayableAmount(mPrefs)
    }

    fun applyGiftCard(giftCardNumber: String, pin: String) {
        // Checks run in order: number length, then PIN length, then duplicate. The first failure
        // posts its error and returns before any request, so a 15-character number reports
        // CARD_NUMBER whatever the PIN is.
        if (giftCardNumber.length < 16) {
            mutableResultLiveData.postValue(
                Result.error(
                    "",
                    GiftCardData(
                        message = mPrefs.getLocalizedString(
                            "plsEnterValidCardNum",
                            R.string.pls_enter_valid_card_number
                        ),
                        errorType = GiftCardErrorType.CARD_NUMBER
                    )
                )
            )
            return
        } else if (pin.length < 6) {
            mutableResultLiveData.postValue(
                Result.error(
                    "",
                    GiftCardData(
                        message = mPrefs.getLocalizedString(
                            "enterValidPin",
                            R.string.enter_valid_pin
                        ),
                        errorType = GiftCardErrorType.PIN
                    )
                )
            )
            return
        }

        // Matches against every stored card, UNUSED ones included.
        if (App.giftCards.isNotEmpty() && App.giftCards.hasGiftCardNumber(
                giftCardNumber
            )
        ) {
            mutableResultLiveData.postValue(
                Result.error(
                    "", GiftCardData(
                        message = mPrefs.getLocalizedString(
                            "cardAlreadyUsed",
                            R.string.card_already_used
                        ),
                        errorType = GiftCardErrorType.CARD_NUMBER
                    )
                )
            )
            return
        }

        // Loading is posted before the request; the call runs on the io scheduler and its
        // callbacks on the main thread.
        mutableResultLiveData.postValue(Result.loading())
        val single = giftCardRepository.applyGiftCard(giftCardNumber, pin)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        val disposable = single.subscribe({ data ->
            if (data.success == true) {
                data.cardNumber = giftCardNumber
                data.pin = pin
                // Example: balance 800 with cartTotal 500 gives used 500 and cartTotal 0; balance
                // 300 with cartTotal 500 gives used 300 and cartTotal 200.
                data.used =
                    if ((data.balance ?: 0.0) <= cartTotal) data.balance else cartTotal
                data.giftCardState = GiftCardState.USED
                // When the balance is 0, used is 0 as long as cartTotal is not negative, so this
                // subtraction leaves cartTotal unchanged before the zero-balance error.
                cartTotal -= data.used ?: 0.0
                if (data.balance == 0.0) {
                    mutableResultLiveData.postValue(
                        Result.error(
                            "",
                            GiftCardData(
                                message = mPrefs.getLocalizedString(
                                    "cardAlreadyUsed",
                                    R.string.card_already_used
                                ),
                                errorType = GiftCardErrorType.CARD_NUMBER
                            )
                        )
                    )
                } else {
                    App.giftCards.add(data)
                    mutableResultLiveData.postValue(Result.success(data))
                }
            } else {
                // A failed response is posted as the error's data, so its own fields reach the
                // observer.
                mutableResultLiveData.postValue(Result.error("", data))
            }
        }, { error ->
            mutableResultLiveData.postValue(Result.error(NetworkUtil.getErrorMessage(error)))
        })
        // Registered with the base class so the subscription is disposed together with the view
        // model.
        addDisposable(disposable)
    }

    fun removeGiftCard(data: GiftCardData) {
        val tempGiftCards = arrayListOf<GiftCardData>()
        // All stored cards are copied, so UNUSED cards stay in App.giftCards when the list is
        // rewritten below.
        tempGiftCards.addAll(giftCards)
        tempGiftCards.remove(data)
        // The removed card's share goes back into what is left to pay.
        cartTotal += data.used ?: 0.0

        // move the freed cart total onto the first card's remaining balance
        val firstCard: GiftCardData

        if (tempGiftCards.isNotEmpty()) {
            if ((tempGiftCards.first().used ?: 0.0) < (tempGiftCards.first().balance ?: 0.0)) {
                firstCard = tempGiftCards.first()
                // Example: first card balance 1000, used 400 (600 free). With cartTotal 700,
                // cartTotal becomes 100 and used 1000; with cartTotal 200, used becomes 600 and
                // cartTotal 0.
                val used = if (cartTotal > (firstCard.balance ?: 0.0) - (firstCard.used ?: 0.0)) {
                    cartTotal -= (firstCard.balance ?: 0.0) - (firstCard.used ?: 0.0)
                    firstCard.balance
                } else {
                    val temp = cartTotal
                    cartTotal = 0.0
                    (firstCard.used ?: 0.0) + temp
                }

                firstCard.used = used
                firstCard.giftCardState = GiftCardState.USED
                // Keeps the unpaid amount from going below zero.
                if (cartTotal < 0) {
                    cartTotal = 0.0
                }

                // The topped-up card moves to the end of the list, so a different card is first on
                // the next removal.
                tempGiftCards.removeAt(0)
                tempGiftCards.add(firstCard)
            }
        }

        // Whatever is still left to pay is covered by the UNUSED cards in their stored order.
        tempGiftCards.filter { it.giftCardState == GiftCardState.UNUSED }.forEach { card ->
            if (cartTotal > 0) {
                // Each UNUSED card takes whichever is smaller: the rest to pay or its balance.
                val amount = minOf(cartTotal, card.balance ?: 0.0)
                card.used = amount
                card.giftCardState = GiftCardState.USED
                cartTotal -= amount
            }
        }

        // The shared list is replaced in place so every reader sees the new allocation.
        App.giftCards.clear()
        App.giftCards.addAll(tempGiftCards)
        // Reports the new first card, or an empty GiftCardData when no cards are left.
        mutableResultLiveData.postValue(Result.success(if (tempGiftCards.isNotEmpty()) tempGiftCards.first() else GiftCardData()))
    }

    fun clearResult() {
        // A success with null data clears what observers last showed.
        mutableResultLiveData.postValue(Result.success(null))
    }

    fun getGiftCardResult(): LiveData<Result<GiftCardData>> = resultLiveData

    /** What is left to pay after the applied cards. */
    fun getRemainingAmount(): Double = cartTotal

    /** A fresh sheet starts without the last card's result. */
    fun resetState() {
        clearResult()
    }

    /** The applied cards as stored (the payable less what they use), reported as the first used card. */
    fun fetchAppliedGiftCards() {
        // Example: payable 1000 with used amounts 300 and 200 gives 500; used amounts summing to
        // 1200 give 0.
        cartTotal = maxOf(0.0, calculatePayableAmount(mPrefs) - usedGiftCards.sumOf { it.used ?: 0.0 })
        mutableResultLiveData.postValue(Result.success(usedGiftCards.firstOrNull()))
    }

    companion object {

        /**
         * Companion members read the shared App.giftCards directly, with no instance state.
         */
        val giftCards: List<GiftCardData>
            get() = App.giftCards

        fun clearGiftCards() {
            App.giftCards.clear()
        }

        /**
         * A new filtered list is built on each access, in stored order.
         */
        val usedGiftCards: List<GiftCardData>
            get() = App.giftCards.filter { it.giftCardState == GiftCardState.USED }

        val paymentData: List<GiftCardPaymentData>
            get() = usedGiftCards.map { GiftCardPaymentData(it.cardNumber, it.used) }.toList()

        val usedCardsText: String
            get() = usedGiftCards.joinGiftCardNumbers()

        fun hasUsedGiftCards() = usedGiftCards.isNotEmpty()

        /** The order's gift card payment (the cards used, by number): applied, the amount they pay, their numbers. */
        fun isGiftVoucherApplied() = hasUsedGiftCards()

        /**
         * The Double's toString, e.g. 300.0 + 200.0 gives "500.0".
         */
        fun getGiftCardAmount(): String = usedGiftCards.sumOf { it.used ?: 0.0 }.toString()

        fun getGiftCardVoucherCode(): String = usedCardsText

        fun isGiftCardApplied() = hasUsedGiftCards()

        /** Gift cards can pay at checkout (the phase 2 gift card is on). */
        fun isGiftCardEnabled() = App.sharedPrefs?.let { isPhase2GiftCardEnabled(it) } == true

        /**
         * The prefs argument is not read; the result equals hasUsedGiftCards().
         */
        fun isGiftCardApplied(mPrefs: SharedPreferencesManager) = hasUsedGiftCards()

        /** The stored cards are spread again over the current payable amount. */
        fun syncGiftCardState(mPrefs: SharedPreferencesManager) = applyGiftCardsToCart(mPrefs)

        fun maxGiftCardsReached() = isMaxCardsReached()

        /** After an order the applied cards are forgotten. */
        fun reset() = clearGiftCards()

        fun isFullyCoveredByGiftCards(mPrefs: SharedPreferencesManager): Boolean {
            // A cart with a BIN series never counts as fully covered.
            if (mPrefs.shoppingCartMaster?.getData()?.hasBinSeries() == true) return false
            // The payable amount is compared with the rounded sum of the used cards.
            return calculatePayableAmount(mPrefs) <= IxdaRoUtility.roundOff(usedGiftCards.sumGiftCardAmounts())
        }

        /**
         * True only when exactly 5 cards are stored, in any state.
         */
        fun isMaxCardsReached() = App.giftCards.isNotEmpty() && App.giftCards.size == 5

        // spreads the payable amount over the cards in their current order
        fun applyGiftCardsToCart(mPrefs: SharedPreferencesManager) {
            // Example: payable 1000 with balances 600, 800 and 300 gives used 600, then 400, then
            // 0 with the last card UNUSED.
            val total = calculatePayableAmount(mPrefs)
            var leftTotal = total
            val tempGiftCards = arrayListOf<GiftCardData>()
            tempGiftCards.addAll(giftCards)

            val giftCardSelected = arrayListOf<GiftCardData>()
            tempGiftCards.forEach { giftCard ->
                val balance = giftCard.balance ?: 0.0
                if (leftTotal > 0) {
                    // A balance equal to leftTotal takes the else branch, using the whole balance
                    // and leaving 0.
                    if (balance < leftTotal) {
                        giftCard.used = balance
                        giftCard.giftCardState = GiftCardState.USED
                        giftCardSelected.add(giftCard)
                        leftTotal -= balance
                    } else {
                        giftCard.used = leftTotal
                        giftCard.giftCardState = GiftCardState.USED
                        giftCardSelected.add(giftCard)
                        leftTotal = 0.0
                    }
                } else {
                    giftCard.used = 0.0
                    giftCard.giftCardState = GiftCardState.UNUSED
                    giftCardSelected.add(giftCard)
                }
            }

            // Every card is re-added, so UNUSED ones stay stored with used reset to 0.
            clearGiftCards()
            App.giftCards.addAll(giftCardSelected)
        }
    }
}
