/*
 * Same behaviour as PdpStripCallbackAction: it invokes the callback if present and otherwise does
 * nothing.
 */
package com.g3.buyMoreSaveMore.ui.components

import kotlinx.coroutines.CoroutineScope

internal class PdpStripCallbackActionB(
    private val callback: (() -> Unit)?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        callback?.invoke()
    }
}
