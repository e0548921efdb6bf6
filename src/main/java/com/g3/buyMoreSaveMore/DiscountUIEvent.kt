/*
 * Lists the fixed set of UI events for the discount nudge, progress bar and PDP strip, so a when
 * over them can be exhaustive; only AppThemeChanged and PDPStripLoaded carry data.
 */
package com.g3.buyMoreSaveMore

import androidx.compose.ui.platform.ComposeView

sealed class DiscountUIEvent {
    data object InitialNudgeLoaded : DiscountUIEvent()

    data object ProgressBarClicked : DiscountUIEvent()

    data object ProgressBarLoaded : DiscountUIEvent()

    data class AppThemeChanged(val isLuxe: Boolean) : DiscountUIEvent()

    data object PDPGoToBagCTAClicked : DiscountUIEvent()

    data object CrossIconClicked : DiscountUIEvent()

    /**
     * The view is nullable, so any handler must allow for null.
     */
    data class PDPStripLoaded(
        val composeView: ComposeView?,
    ) : DiscountUIEvent()
}
