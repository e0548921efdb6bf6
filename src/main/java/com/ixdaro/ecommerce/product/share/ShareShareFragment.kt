/*
 * The share-looks page holds an ImageLoaderGlide and a LooksSharePresenter. Both are filled by
 * injectShareShareFragment in onCreate, so they can be used only after that point.
 */
package com.ixdaro.ecommerce.product.share

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.product.share.looksshare.LooksSharePresenter
import javax.inject.Inject

/** The looks to share, a page of the share screen. */
class ShareShareFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var looksSharePresenter: LooksSharePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come after super.onCreate and before any use of the lateinit fields.
        App.appComponent().injectShareShareFragment(this)
    }
}
