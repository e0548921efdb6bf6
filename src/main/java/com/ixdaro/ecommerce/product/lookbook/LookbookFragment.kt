package com.ixdaro.ecommerce.product.lookbook

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/** The looks of one look book category. */
class LookbookFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var lookBookCategoryChildPresenter: LookBookCategoryChildPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectLookbookFragmentFromList(this)
    }
}
