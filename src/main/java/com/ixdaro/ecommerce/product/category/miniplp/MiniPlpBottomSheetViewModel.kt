package com.ixdaro.ecommerce.product.category.miniplp

import com.ixdaro.ecommerce.base.BaseViewModel
import javax.inject.Inject

/** What the mini listing sheet shows: the listing's slug, its title and subtitle and how many products. */
class MiniPlpBottomSheetViewModel @Inject constructor(
    private val miniPlpBottomSheetRepository: MiniPlpBottomSheetRepository
) : BaseViewModel() {
    var slug: String? = null
    var title: String? = null
    var subtitle: String? = null
    var limit: Int = 4
}
