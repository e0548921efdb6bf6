/*
 * Turns on the ask option in the question header row and re-emits all rows as a Success.
 */
package com.g3.core.viewmodel.product

import com.g3.core.data.model.pdp.PdpQuestionHeader
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.util.config.Config
import com.g3.core.util.network.NetworkResult

internal suspend fun updateAskQuestionUI(model: PdpViewModel) {
    val rows = model.rowsState.value.data?.map { row ->
        if (row.type == PdpRowItemType.PDP_QUESTION_HEADER) {
            // The header is rebuilt from scratch, so no old header fields are kept. Brand mode
            // reads the current product response and gets null when it is absent.
            PdpRow(
                PdpRowItemType.PDP_QUESTION_HEADER,
                PdpQuestionHeader(
                    isShowAsk = true,
                    // Brand mode.
                    brandModePayload = Config.brandModePayload(
                        model.productResponse()?.productMeta?.preferredTheme,
                        model.productResponse()?.isBrandModeEnabled
                    )
                )
            )
        } else row
    } ?: listOf()
    // With no rows loaded, an empty list is emitted.
    model.rowsFlow.emit(NetworkResult.Success(rows))
}
