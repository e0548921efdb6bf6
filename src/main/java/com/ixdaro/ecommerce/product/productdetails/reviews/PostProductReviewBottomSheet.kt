/*
 * A bottom sheet that inflates its review layout and does nothing else yet. Its repository,
 * presenter and image loader fields are filled by the app component during onCreate, so they hold
 * values only after that call returns.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.BottomSheetPostProductReviewBinding
import javax.inject.Inject

/** The sheet that asks for a review of a bought product. */
class PostProductReviewBottomSheet : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var postProductReviewPresenter: PostProductReviewPresenter

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before onCreateView. Reading any of the lateinit
        // fields before this point throws.
        App.appComponent().injectPostProductReviewBottomSheet(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomSheetPostProductReviewBinding.inflate(inflater, container, false).root
}
