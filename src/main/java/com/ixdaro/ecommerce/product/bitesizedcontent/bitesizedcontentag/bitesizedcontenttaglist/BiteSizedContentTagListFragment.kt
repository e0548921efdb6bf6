package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/**
 * The bite-sized content of one tag (an empty tag lists all), a page of the tag pager at its position.
 */
class BiteSizedContentTagListFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance(tag: String, position: Int) = BiteSizedContentTagListFragment().apply {
            arguments = bundleOf("tag" to tag, "position" to position)
        }
    }
}
