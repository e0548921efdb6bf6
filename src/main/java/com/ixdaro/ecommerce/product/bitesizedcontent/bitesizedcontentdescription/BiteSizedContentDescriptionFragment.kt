package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/** One bite-sized content item in full, shown by BiteSizeDescriptionActivity. */
class BiteSizedContentDescriptionFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectBiteSizedContentDescriptionFragment(this)
    }
}
