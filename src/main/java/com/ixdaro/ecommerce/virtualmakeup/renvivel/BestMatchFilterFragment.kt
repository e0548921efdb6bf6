package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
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

    /** The try-on view model of the camera screen (shared with PageRootFragment). */
    private val viewModel: MakeupCamViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })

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

    /**
     * The found shades, nearest first (the order the shade finder gave them in): the best match on its own, the
     * others in the shade list (second and third best); the best match is tried on first, a tapped one after it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = activity as? MakeupCamActivity ?: return
        val found = host.productSkus()
        val shades = viewModel.productResponse?.products.orEmpty().sortedBy { found.indexOf(it.sku) }
        lateinit var others: SkuAdapter
        others = SkuAdapter(imageLoader, mPrefs, mSessionManager, isParentLuxe, isShadeFinder = true,
            clickCallback = { host.tryShade(it) },
            adapterCallback = { position, _ -> others.setSelectedPosition(position) })
        // none of the others is chosen while the best match is tried on
        others.setSelectedPosition(-1)
        adapter.onProductClick = { others.setSelectedPosition(-1); host.tryShade(it) }
        binding.rvBestMatch.adapter = adapter
        binding.rvShades.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvShades.adapter = others
        adapter.submitList(shades.take(1))
        others.submitSkus(shades.drop(1))
        shades.firstOrNull()?.let { host.tryShade(it) }
    }

    /** The shade finder's quit or rescan question (the type picks its texts and the result it reports). */
    fun showBottomSheet(type: ShadeFinderBottomSheetType) {
        ShadeFinderBottomSheet.newInstance(type).show(childFragmentManager, ShadeFinderBottomSheet::class.java.simpleName)
    }
}
