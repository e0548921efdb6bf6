package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.util.firebase.FirebaseRemoteConfig

/**
 * The product page's rows: [productRowSequence] is the order of the page's row kinds (by
 * [com.g3.core.data.model.pdp.PdpRowItemType] name, from remote config); each row step emits its rows
 * through [PdpRowEmitter] and counts itself done against this sequence.
 */
class PdpUseCase(
    val productRowSequence: List<String>
) {
    /**
     * The search-tag row: the product's search texts, when remote config shows them; otherwise (or
     * with none) the row keeps its slot with null data.
     */
    fun buildSearchTagRowFor(product: ProductResponse?): PdpRow<List<String>> {
        val tags = product?.cms?.firstOrNull()?.content?.searchText.orEmpty().filterNotNull().filter { it.isNotBlank() }
        return PdpRow(
            PdpRowItemType.PDP_SEARCH_TAG,
            tags.takeIf { FirebaseRemoteConfig.isShowPdpSearchTags && it.isNotEmpty() }
        )
    }
}
