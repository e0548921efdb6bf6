/*
 * Awaits an already built collection of rows and emits all of them through PdpRowEmitter, then
 * runs the preview step. There is no enabled flag, so both steps run on every call.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpRow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock

internal suspend fun PdpUseCase.collectSimpleRows(
    rowsDeferred: Deferred<Collection<PdpRow>>,
    lock: ReentrantLock,
    rowBuffer: MutableList<PdpRow?>,
    result: Ref.ObjectRef<Array<PdpRow?>>,
    rowIndex: Ref.IntRef,
    collector: ProducerScope<PdpRow>,
) {
    PdpRowEmitter.emitRows(
        lock = lock,
        rowBuffer = rowBuffer,
        result = result,
        collector = collector,
        rows = *rowsDeferred.await().toTypedArray(),
    )
    PdpRowEmitter.emitPreviewIfEnabled(rowIndex, this, collector)
}
