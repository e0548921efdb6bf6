package com.g3.buyMoreSaveMore

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The buy-more-save-more strip of a screen: the step the cart has reached, the store's theme, and
 * the strip's taps the host acts on (the offer's page, or home to shop for more).
 */
class BuyMoreSaveMoreViewModel @Inject constructor() : ViewModel() {
    val discountState: StateFlow<DiscountConfig.DiscountState> = DiscountConfig.discountState
    val isLuxeState = MutableStateFlow(false)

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
