package com.ixdaro.ecommerce.product.search.viewmodel

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.product.search.repository.LooksSearchRepository
import javax.inject.Inject

/** The view model of a search's looks results, over its repository. */
class LooksSearchViewModel @Inject constructor(
    private val looksSearchRepository: LooksSearchRepository
) : BaseViewModel()
