/*
 * Builds the full try-on page's fragment: onCreate injects the image loader and reads the luxe
 * flag from its arguments, then onCreateView inflates the layout through data binding and returns
 * its root.
 */
package com.ixdaro.ecommerce.virtualmakeup.fulltryon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentCategoryFilterBinding
import javax.inject.Inject

/**
 * The full try-on page: products of every makeup category, tried across categories.
 */
class CategoryFilterFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var glide: ImageLoaderGlide

    private lateinit var binding: FragmentCategoryFilterBinding

    /** Set by the try-on host (PageRootFragment) in the arguments. */
    private var isParentLuxe = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // Missing arguments or a missing key both leave the flag false.
        isParentLuxe = arguments?.getBoolean("isParentLuxe", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category_filter, container, false)
        return binding.root
    }
}
