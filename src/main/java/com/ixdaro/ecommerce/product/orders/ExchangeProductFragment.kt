/*
 * The sheet reads the order from its arguments and adds one checkbox per non-null product.
 * Checking a box sets that product's exchange mark, and the exchange button sends the ids of the
 * marked products to the view model. When exchangeResult emits, the sheet shows the response
 * message, posts the EXCHANGED result to the parent fragment manager and dismisses itself.
 */
package com.ixdaro.ecommerce.product.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentOrderExchangeBinding
import com.ixdaro.ecommerce.databinding.ItemOrderExchangeBinding
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import javax.inject.Inject

/**
 * The sheet a delivered order's products are exchanged from (an order row's exchange): the products marked are
 * exchanged, and the sheet closes with the [EXCHANGED] result.
 */
class ExchangeProductFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * lazy delays reading viewModelFactory until first use, which comes after the injection in
     * onCreate.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ExchangeProductViewModel::class.java] }

    private lateinit var binding: FragmentOrderExchangeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated uses the view model and the injected fields.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrderExchangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order must be set through newInstance; without it, !! throws.
        val order = requireArguments().getParcelable<OrderListingDataResponse>(ORDER)!!
        // A null product list gives no rows, and null entries are dropped.
        val products = order.products.orEmpty().filterNotNull()
        products.forEach { product ->
            ItemOrderExchangeBinding.inflate(layoutInflater, binding.llProducts, true).cbProduct.apply {
                text = product.getName()
                // The mark is stored on the product object itself, which the exchange button later
                // filters on.
                setOnCheckedChangeListener { _, checked -> product.setMarkedForExchange(checked) }
            }
        }
        binding.btnExchange.text = mPrefs.getLocalizedString("exchangeProduct", R.string.exchange_product)
        binding.btnExchange.setOnClickListener {
            // Marked products without an id are left out; for example, three checked with one null
            // id sends two ids.
            val marked = products.filter { it.isMarkedForExchange() }.mapNotNull { it.getId() }
            // With nothing marked, no request is sent and the sheet stays open.
            if (marked.isNotEmpty()) viewModel.exchangeOrder(order.id.orEmpty(), marked)
        }
        // Observed with viewLifecycleOwner, so no toast or dismiss happens after the view is gone.
        viewModel.exchangeResult.observe(viewLifecycleOwner) {
            showToast(it.message.orEmpty())
            // The bundle is empty, so the listener learns only that an exchange happened.
            parentFragmentManager.setFragmentResult(EXCHANGED, bundleOf())
            dismiss()
        }
    }

    companion object {
        const val EXCHANGED = "exchanged"
        private const val ORDER = "order"

        fun newInstance(order: OrderListingDataResponse) = ExchangeProductFragment().apply {
            arguments = bundleOf(ORDER to order)
        }
    }
}
