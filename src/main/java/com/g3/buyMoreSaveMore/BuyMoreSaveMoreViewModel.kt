package com.g3.buyMoreSaveMore

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The buy-more-save-more strip of a screen: the step the cart has reached, the store's theme, and
 * the strip's taps the host acts on (the offer's page, or home to shop for more).
 */
class BuyMoreSaveMoreViewModel @Inject constructor() : ViewModel() {
    /** Compose state (the host's strip content reads `.value` and follows it): [DiscountConfig.discountState] as it changes. */
    private val discount = mutableStateOf(DiscountConfig.discountState.value)
    val discountState: State<DiscountConfig.DiscountState> = discount
    val isLuxeState: MutableState<Boolean> = mutableStateOf(false)

    init {
        viewModelScope.launch(Dispatchers.Unconfined) { DiscountConfig.discountState.collect { discount.value = it } }
    }

    private val ctaClickEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val homeClickEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val ctaClicks: SharedFlow<Unit> = ctaClickEvents
    val homeClicks: SharedFlow<Unit> = homeClickEvents

    fun onEvent(event: DiscountUIEvent) {
        when (event) {
            is DiscountUIEvent.AppThemeChanged -> isLuxeState.value = event.isLuxe
            DiscountUIEvent.ProgressBarClicked, DiscountUIEvent.PDPGoToBagCTAClicked -> ctaClickEvents.tryEmit(Unit)
            else -> Unit
        }
    }

    /** From the cart the strip leads home to add more; elsewhere to the offer. */
    fun onStripClick(screen: String) {
        if (screen == "cart") homeClickEvents.tryEmit(Unit) else onEvent(DiscountUIEvent.ProgressBarClicked)
    }
}
