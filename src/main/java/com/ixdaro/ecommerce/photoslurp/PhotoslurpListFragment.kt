package com.ixdaro.ecommerce.photoslurp

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/**
 * A photo feed as a list (the "photoslurp-listing" route): its query, title, tag, page size and sort order come as arguments.
 */
class PhotoslurpListFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance(
            data: String,
            title: String?,
            tag: String?,
            pageSize: Int,
            sortBy: String?,
            forCommunity: Boolean,
            profileImageUrl: String,
            name: String,
            isForXo: Boolean
        ) = PhotoslurpListFragment().apply {
            arguments = bundleOf(
                "data" to data, "title" to title, "tag" to tag, "pageSize" to pageSize, "sortBy" to sortBy,
                "forCommunity" to forCommunity, "profileImageUrl" to profileImageUrl, "name" to name, "isForXo" to isForXo
            )
        }
    }
}
