package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentDescriptionRepository
import javax.inject.Inject

/** The view model of one bite-sized content item, over its repository. */
class BiteSizedContentDescriptionViewModel @Inject constructor(
    private val biteSizedContentDescriptionRepository: BiteSizedContentDescriptionRepository
) : BaseViewModel()
