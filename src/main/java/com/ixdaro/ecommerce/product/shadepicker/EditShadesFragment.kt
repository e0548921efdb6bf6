/*
 * Lets a customer change the shades of a placed order's products. onCreate injects the fragment
 * and asks EditShadesViewModel for the order's products. The view collects orderData and draws one
 * row per changeable product, with a tappable label per shade. Each tap records a pick in
 * pickedShades and redraws. Update turns the picks into OrderedProductItem changes and sends them.
 * The screen pops itself once updateResult emits.
 */
package com.ixdaro.ecommerce.product.shadepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentEditShadesBinding
import com.ixdaro.ecommerce.databinding.LayoutEditShadeBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The shades of a placed order's products, changed before it ships (from the order's cancel reasons, and inside the
 * order summary's edit order): each product whose family has other shades lists them; update sends the picked ones.
 */
class EditShadesFragment : BaseFragmentCustomer() {

    /**
     * calledFrom is stored in the arguments by its enum name.
     */
    enum class EditShadeCalledFrom { CANCEL_ORDER_REASONS, EDIT_ORDER }

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * Lazy, so the view model is first built in onCreate after App.appComponent().inject(this),
     * once viewModelFactory can be used.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[EditShadesViewModel::class.java] }

    /** The shade picked for each product of the order, by the product's id. */
    private val pickedShades = mutableMapOf<String, String>()

    private lateinit var binding: FragmentEditShadesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // The fetch runs once per fragment instance, not on each view recreation; a missing order
        // id is sent as an empty string.
        viewModel.fetchOrderedProducts(requireArguments().getString(ORDER_ID).orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditShadesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnUpdate.text = getStringPref("update", R.string.update)
        binding.btnUpdate.setOnClickListener {
            // A product without an id yields no change. A product whose pick is absent or equals
            // its own id also yields none. For example, product p1 with pick p2 gives
            // OrderedProductItem("p1", quantity, "p2"), while pick p1 gives nothing.
            val changes = viewModel.orderData.value?.products.orEmpty().mapNotNull { product ->
                val id = product.productId ?: return@mapNotNull null
                pickedShades[id]?.takeIf { it != id }?.let { UpdateOrderedProductRequest.OrderedProductItem(id, product.quantity.toInt(), it) }
            }
            // No request is made when nothing changed, and the address argument is null, so only
            // shades are updated.
            if (changes.isNotEmpty()) viewModel.updateAddressShades(requireArguments().getString(ORDER_ID).orEmpty(), null, changes)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Null order data is skipped, and each new value redraws every row; this collector
            // runs for the whole view lifecycle, not only while started.
            viewModel.orderData.filterNotNull().collect { showProducts(it.products.orEmpty()) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected only while the view is at least STARTED, so the back stack is never
                // popped while the fragment is stopped; any non-null result closes the screen.
                viewModel.updateResult.filterNotNull().collect { requireActivity().supportFragmentManager.popBackStack() }
            }
        }
    }

    private fun showProducts(products: List<Product>) {
        // Rows are cleared first because each shade tap calls showProducts again with the same
        // list.
        binding.llProducts.removeAllViews()
        // Only products whose shadeChangeOption is true get a row; a product without an id is
        // skipped.
        products.filter { it.shadeChangeOption }.forEach { product ->
            val id = product.productId ?: return@forEach
            val row = LayoutEditShadeBinding.inflate(layoutInflater, binding.llProducts, true)
            row.tvProductName.text = product.name
            product.shades.orEmpty().forEach { shade ->
                row.llShades.addView(TextView(requireContext()).apply {
                    text = shade.shadeName
                    isEnabled = shade.isAvailable
                    // With no pick yet, the shade whose id equals the product's own id shows as
                    // selected, so the current shade is marked at first.
                    isSelected = shade.id == (pickedShades[id] ?: id)
                    setOnClickListener {
                        // A null shade id is stored as an empty string, and the whole list is then
                        // redrawn to move the selection.
                        pickedShades[id] = shade.id.orEmpty()
                        showProducts(products)
                    }
                })
            }
        }
    }

    companion object {
        private const val ORDER_ID = "orderId"

        /**
         * bagAmount and calledFrom go into the arguments with orderId; only orderId is read in
         * this class.
         */
        fun newInstance(orderId: String, bagAmount: String?, calledFrom: EditShadeCalledFrom) = EditShadesFragment().apply {
            arguments = Bundle().apply {
                putString(ORDER_ID, orderId)
                putString("bagAmount", bagAmount)
                putString("calledFrom", calledFrom.name)
            }
        }
    }
}
