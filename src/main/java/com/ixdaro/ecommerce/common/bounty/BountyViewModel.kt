package com.ixdaro.ecommerce.common.bounty

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.bounty.BountyBuzzStateFragment.BountyBuzzState
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * The bounty game's state, shared by BountyActivity and its screens: which screen the activity shows next
 * (about, home, good points, rewards, gifts), whether back works, the member's bounty (counters and balance),
 * the contacts to buzz and the outcome of a buzz. [socketClient] is the app's socket client for the game's
 * live updates; [prefs] the member's preferences.
 */
class BountyViewModel(
    private val bountyUseCase: BountyUseCase,
    private val socketClient: OkHttpClient,
    private val prefs: SharedPreferencesManager
) : BaseViewModel() {

    private val aboutFragment = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val homeFragment = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val gpFragment = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val rewardFragment = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val giftFragment = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val backEnabled = MutableStateFlow(true)
    private val detail = MutableStateFlow<BountyDetailResponse?>(null)
    private val noContacts = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val showPlay = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val rewardsSection = MutableStateFlow(false)
    private val buzz = MutableStateFlow(BountyBuzzState.DEFAULT)
    private val members = MutableLiveData<List<BountyNonRegisteredMember>>(emptyList())
    private val buzzed = MutableLiveData<BuzzedContactResponse?>()
    private val transactions = MutableStateFlow<List<BountyTransactionResponse.BountyWalletTransaction>?>(null)
    private val rewards = MutableStateFlow<BountyRewardResponse?>(null)
    private val gifts = MutableStateFlow<List<BountyGiftResponse.BountyGiftData>?>(null)
    private var selectedIndex = 0
    private var fragmentActive = false

    val aboutFragmentFlow: SharedFlow<Unit> get() = aboutFragment
    val homeFragmentFlow: SharedFlow<Unit> get() = homeFragment
    val gpFragmentFlow: SharedFlow<Unit> get() = gpFragment
    val rewardFragmentFlow: SharedFlow<Unit> get() = rewardFragment
    val giftFragmentFlow: SharedFlow<Unit> get() = giftFragment
    val backEnabledFlow: StateFlow<Boolean> get() = backEnabled

    /** The member's bounty as last fetched: the home screen's counters. */
    val bountyDetail: StateFlow<BountyDetailResponse?> get() = detail

    /** The same bounty, read for its current balance (the toolbar's good points). */
    val bountyBalance: StateFlow<BountyDetailResponse?> get() = detail

    /** The member's good points transactions (the good points page), once loaded. */
    val goodPointTransactions: StateFlow<List<BountyTransactionResponse.BountyWalletTransaction>?> get() = transactions

    /** The member's rewards (coupons) with their vendors (the rewards page), once loaded. */
    val bountyRewards: StateFlow<BountyRewardResponse?> get() = rewards

    /** The member's gifts (the gifts page), once loaded. */
    val bountyGifts: StateFlow<List<BountyGiftResponse.BountyGiftData>?> get() = gifts

    /** Fired when the member has no contacts to buzz yet (the home screen asks to sync them). */
    val noContactsEvent: SharedFlow<Unit> get() = noContacts

    /** Fired when there are contacts to buzz (the home screen shows the game). */
    val showPlayEvent: SharedFlow<Unit> get() = showPlay

    /** Whether the counters' sections show their content (true) or their tickers (false). */
    val rewardsSectionVisibility: StateFlow<Boolean> get() = rewardsSection

    /** Which request a home tile's progress dialog runs once it closes ("progressDialogReward", "…Gp", "…Gift"). */
    var progressDialogType: String? = null

    /** A signed-in member goes on from the about screen to the home screen. */
    fun loadBounty() {
        homeFragment.tryEmit(Unit)
    }

    fun trackScreen(screenName: String) {
        AdobeSingleton.trackState(screenName)
    }

    /** Loads the member's bounty; the counters show it, then onBountyDetailUpdated decides what comes next. */
    fun fetchBountyDetails() {
        viewModelScope.launch {
            bountyUseCase.getWalletBalance()
                .catch { handleError(it) }
                .collect { detail.value = it }
        }
    }

    /** After the counters: the game when there are contacts to buzz, else the contacts sync. */
    fun onBountyDetailUpdated() {
        rewardsSection.value = false
        if (members.value.isNullOrEmpty()) noContacts.tryEmit(Unit) else showPlay.tryEmit(Unit)
    }

    /** Loads the first page of the member's good points transactions. */
    fun fetchGoodPoints() {
        viewModelScope.launch {
            bountyUseCase.getWalletTransactions(1, null)
                .catch { handleError(it) }
                .collect { transactions.value = it.data?.walletTransactionsResponses.orEmpty() }
        }
    }

    /** Loads the first page of the member's coupons won. */
    fun fetchRewards() {
        viewModelScope.launch {
            bountyUseCase.getRewards("coupons", 1, null)
                .catch { handleError(it) }
                .collect { rewards.value = it.data ?: BountyRewardResponse() }
        }
    }

    /** Loads the first page of the member's gifts won. */
    fun fetchGifts() {
        viewModelScope.launch {
            bountyUseCase.getWalletHistory(1, null)
                .catch { handleError(it) }
                .collect { gifts.value = it.data?.bountyGiftList.orEmpty() }
        }
    }

    fun requestGoodPoints() = openTab(gpFragment)

    fun requestReward() = openTab(rewardFragment)

    fun requestGift() = openTab(giftFragment)

    private fun openTab(tab: MutableSharedFlow<Unit>) {
        setFragmentActive(true)
        tab.tryEmit(Unit)
    }

    /** Whether one of the good points, rewards or gifts screens is open over the home screen. */
    fun setFragmentActive(active: Boolean) {
        fragmentActive = active
    }

    /** Sends the phone's [contacts]; those not yet members are the contacts to buzz, and the game (or the sync) comes next. */
    fun syncContacts(contacts: List<BountyNonRegisteredMember>) {
        viewModelScope.launch {
            bountyUseCase.syncContacts(BountyContactsSync(otherList = contacts))
                .catch { handleError(it) }
                .collect {
                    members.value = it.members.orEmpty()
                    onBountyDetailUpdated()
                }
        }
    }

    /** Buzzes the contact at [index]: what it won shows (or that it was buzzed), and the counters load again. */
    fun buzzContact(index: Int) {
        val contact = members.value?.getOrNull(index) ?: return
        selectedIndex = index
        viewModelScope.launch {
            bountyUseCase.addBuzzContact(BuzzContactRequest(contact.phoneNumber, contact.name))
                .catch { handleError(it) }
                .collect { response ->
                    contact.isBuzzed = true
                    buzzed.value = response.data
                    buzz.value = if (response.data?.reward != null) BountyBuzzState.BUZZ_WIN else BountyBuzzState.BUZZED
                    fetchBountyDetails()
                }
        }
    }

    fun nonRegisteredMembers(): LiveData<List<BountyNonRegisteredMember>> = members

    fun selectedMemberIndex(): Int = selectedIndex

    fun buzzedContact(): LiveData<BuzzedContactResponse?> = buzzed

    fun buzzState(): StateFlow<BountyBuzzState> = buzz
}
