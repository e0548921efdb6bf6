/*
 * Shows one product's shades in a horizontal list and tries each one on through the camera
 * activity. onCreate injects the image loader and reads the luxe flag, onCreateView inflates the
 * layout, and onViewCreated builds the shade adapter and collects the view model's shade list,
 * trying on the first shade of every list it receives.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentFilterPageBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The try-on page of one product: its shades, tried one at a time.
 */
class FilterPageFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private lateinit var binding: FragmentFilterPageBinding

    /** The try-on view model of the camera screen (shared with PageRootFragment). */
    private val viewModel: MakeupCamViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })

    /** Set by the try-on host (PageRootFragment) in the arguments. */
    private var isParentLuxe = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // No arguments or no key leaves the flag false.
        isParentLuxe = arguments?.getBoolean("isParentLuxe", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_page, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Declared before it is built because the adapter's callback marks the tapped position on
        // this same adapter.
        lateinit var adapter: SkuAdapter
        adapter = SkuAdapter(imageLoaderGlide, mPrefs, mSessionManager, isParentLuxe,
            clickCallback = { tryShade(it) },
            adapterCallback = { position, _ -> adapter.setSelectedPosition(position) })
        binding.rvShades.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvShades.adapter = adapter
        // The collection is tied to the view's lifecycle, so it stops when the view is destroyed
        // and starts again when a new view is created.
        viewLifecycleOwner.lifecycleScope.launch {
            // Null values are skipped; an empty list tries nothing on.
            viewModel.allShadesStateFlow.filterNotNull().collect { shades ->
                adapter.submitSkus(shades)
                // The adapter marks the first shade as chosen, as the try-on view starts with it.
                shades.firstOrNull()?.let { tryShade(it) }
            }
        }
    }

    /**
     * Does nothing when the fragment is not attached to a MakeupCamActivity.
     */
    private fun tryShade(product: Product) {
        (activity as? MakeupCamActivity)?.tryShade(product)
    }
}
