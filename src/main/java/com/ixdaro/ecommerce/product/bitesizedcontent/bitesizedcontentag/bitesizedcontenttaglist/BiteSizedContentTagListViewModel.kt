package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagListRepository
import javax.inject.Inject

/** The view model of a tag's bite-sized content list, over its repository. */
class BiteSizedContentTagListViewModel @Inject constructor(
    private val biteSizedContentTagListRepository: BiteSizedContentTagListRepository
) : BaseViewModel()
