/*
 * Suspend action that sets a shared Boolean state to true after a pause.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PdpStripFlagDelayAction(
    private val flagState: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this 600 ms delay, the flag update is skipped.
        delay(600L)
        flagState.value = true
    }
}
