package com.ixdaro.ecommerce.product.search.viewmodel

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.product.search.repository.BlogsSearchRepository
import javax.inject.Inject

/** The view model of a search's blogs results, over its repository. */
class BlogsSearchViewModel @Inject constructor(
    private val blogsSearchRepository: BlogsSearchRepository
) : BaseViewModel()
