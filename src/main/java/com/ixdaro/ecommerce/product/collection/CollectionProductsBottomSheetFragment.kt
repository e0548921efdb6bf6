/*
 * A bottom sheet for a collection's products whose image loader the app component injects when the
 * sheet is created.
 */
package com.ixdaro.ecommerce.product.collection

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/** The products of a collection in a sheet. */
class CollectionProductsBottomSheetFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any view exists, so the loader is already set when the sheet's views
        // are set up.
        App.appComponent().injectCollectionProductsBottomSheetFragment(this)
    }
}
