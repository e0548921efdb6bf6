package com.g3.core.domain.pdp

/**
 * The product page's rows: [productRowSequence] is the order of the page's row kinds (by
 * [com.g3.core.data.model.pdp.PdpRowItemType] name, from remote config); each row step emits its rows
 * through [PdpRowEmitter] and counts itself done against this sequence.
 */
class PdpUseCase(
    val productRowSequence: List<String>
)
