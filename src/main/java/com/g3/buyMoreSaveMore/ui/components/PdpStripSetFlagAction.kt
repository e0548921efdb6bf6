/*
 * Suspend action that sets a shared Boolean state to true at once, with no delay before it.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class PdpStripSetFlagAction(
    private val flagState: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flagState.value = true
    }
}
