package com.ixdaro.ecommerce.newwidget

import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.superMaria.models.CombinedOrderStreakData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for the combined order streak flow.
 *
 * Behaviour: forward the [error] to ExceptionLogger.
 */
internal class SuperMariaErrorHandler {
    /**
     * The collector is not used, so nothing is emitted after an error and the flow ends without a
     * fallback value.
     */
    suspend fun invoke(
        @Suppress("UNUSED_PARAMETER", "UNUSED") collector: FlowCollector<CombinedOrderStreakData>,
        error: Throwable
    ) {
        ExceptionLogger.logException(error)
    }
}
