package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentComboTryOnBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The try-on page of a combo: its products' shades, tried together. Each of the combo's products (its slots) lists its
 * family's shades; the shade picked in each slot is what the combo goes to the bag with.
 */
class ComboTryOnFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private lateinit var binding: FragmentComboTryOnBinding

    /** The try-on view model of the camera screen (shared with PageRootFragment). */
    private val viewModel: MakeupCamViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { viewModelFactory })

    /** The shade picked in each slot, by the slot's place in the combo. */
    private val picked = sortedMapOf<Int, Product>()

    /** Set by the try-on host (PageRootFragment) in the arguments. */
    private var isParentLuxe = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        isParentLuxe = arguments?.getBoolean("isParentLuxe", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_combo_try_on, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.comboSlots().collect { slots ->
                slots.forEachIndexed { slot, child ->
                    lateinit var adapter: SkuAdapter
                    adapter = SkuAdapter(imageLoader, mPrefs, mSessionManager, isParentLuxe,
                        clickCallback = { tryShade(slot, it) },
                        adapterCallback = { position, _ -> adapter.setSelectedPosition(position) })
                    (binding.root as ViewGroup).addView(RecyclerView(requireContext()).also {
                        it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        it.adapter = adapter
                    })
                    adapter.submitSkus(child.productDetails)
                    // The adapter marks the first shade as picked (the slot's own product).
                    child.productDetails?.firstOrNull()?.let { tryShade(slot, it) }
                }
            }
        }
    }

    /** Tries [product] on and makes it [slot]'s pick: the selected products (the price bar) and the combo's shades. */
    private fun tryShade(slot: Int, product: Product) {
        product.sku?.let { (activity as? MakeupCamActivity)?.orboView?.applySku(it) }
        picked.put(slot, product)?.let { viewModel.productMap.remove(it.productKey) }
        product.isSelected = true
        viewModel.productMap[product.productKey.orEmpty()] = product
        viewModel.selectedShades = picked.values.map { FilterTypesNew.FilterShades.FilterTags(it.productKey) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.emitProductMapUpdate() }
    }
}
