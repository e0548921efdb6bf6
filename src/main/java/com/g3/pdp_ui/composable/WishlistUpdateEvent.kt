/*
 * A process-wide bus for PdpInnerPriceLayout updates, with emit as the only way in and the
 * read-only events flow as the way out. With no replay or buffer, emit suspends until every
 * current collector takes the value, and a value sent while nobody collects is lost.
 */
package com.g3.pdp_ui.composable

import com.g3.core.data.model.pdp.PdpInnerPriceLayout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object WishlistUpdateEvent {
    private val mutableEvents = MutableSharedFlow<PdpInnerPriceLayout>()

    val events = mutableEvents.asSharedFlow()

    suspend fun emit(event: PdpInnerPriceLayout) {
        mutableEvents.emit(event)
    }
}
