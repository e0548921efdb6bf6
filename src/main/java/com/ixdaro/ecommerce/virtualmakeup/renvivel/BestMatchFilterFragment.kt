package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentBestMatchFilterBinding
import javax.inject.Inject

/**
 * The shade finder's result page: the shades that best match the scanned skin tone.
 */
class BestMatchFilterFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var adapter: BestMatchFilterProductAdapter

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private lateinit var binding: FragmentBestMatchFilterBinding

    /** Set by the try-on host (PageRootFragment) in the arguments. */
    private var isParentLuxe = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        isParentLuxe = arguments?.getBoolean("isParentLuxe", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_best_match_filter, container, false)
        return binding.root
    }

    /** The shade finder's quit or rescan question (the type picks its texts and the result it reports). */
    fun showBottomSheet(type: ShadeFinderBottomSheetType) {
        ShadeFinderBottomSheet.newInstance(type).show(childFragmentManager, ShadeFinderBottomSheet::class.java.simpleName)
    }
}
