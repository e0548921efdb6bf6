/*
 * Suspend action that runs an optional callback on each call; a null callback makes it a no-op.
 */
package com.g3.buyMoreSaveMore.ui.components

import kotlinx.coroutines.CoroutineScope

internal class PdpStripCallbackAction(
    private val callback: (() -> Unit)?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        callback?.invoke()
    }
}
