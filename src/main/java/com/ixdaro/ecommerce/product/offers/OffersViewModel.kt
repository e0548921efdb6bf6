package com.ixdaro.ecommerce.product.offers

import com.ixdaro.ecommerce.base.BaseViewModel
import javax.inject.Inject

/** The view model of the offers screen, over its repository. */
class OffersViewModel @Inject constructor(
    private val offersRepository: OffersRepository
) : BaseViewModel()
