package com.ixdaro.ecommerce.product.orders

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/**
 * The sheet an ordered product is exchanged from; DaggerAppComponent injects its base members and the image
 * loader. Nothing in the tree opens it yet.
 */
class ExchangeProductFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }
}
