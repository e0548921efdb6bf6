/*
 * Shows the cart as a list. onCreate injects the view model and adapter from the app component.
 * onViewCreated then attaches the adapter to the RecyclerView, observes the view model's cart
 * items, and asks it to load the cart for brandCode. Each emitted list goes to the adapter, which
 * diffs it against the rows already shown. onDestroyView detaches the adapter before the view is
 * torn down.
 */
package com.ixdaro.ecommerce.product.cartg3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseFragmentViewModelWidget
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentG3CartBinding
import com.ixdaro.ecommerce.product.cartg3.adapters.G3CartAdapter
import com.orhanobut.logger.Logger

import javax.inject.Inject

class G3CartFragment:BaseFragmentViewModelWidget() {

    @Inject
    lateinit var viewModel: G3CartViewModel
    @Inject
    lateinit var cartAdapter: G3CartAdapter

    lateinit var binding: FragmentG3CartBinding


    private val adobeEventData = AdobeEventData("CART", "${AdobeAnalytics.pagePrefix}|cart summary page|shopping bag",
        "${AdobeAnalytics.pagePrefix}|cart summary page|shopping bag",
        "shopping bag",
        "cart summary page",
        "shopping bag",
        "")

    private var brandCode = "mgp"

    private fun observeCartItems() {
        // Tied to the view's lifecycle rather than the fragment's, so the observer is removed with
        // the view and a recreated view registers a fresh one without stacking duplicates.
        viewModel.getCartItems().observe(viewLifecycleOwner) { cartItems ->
            cartItems.apply {
                Logger.d("kiok submitting cartItems $this")
                cartAdapter.submitList(this)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            adapter = cartAdapter
        }
    }

    override fun getBaseViewModel(): BaseViewModel? {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads the lateinit viewModel and cartAdapter
        // fields; reading them before injection throws.
        App.appComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentG3CartBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeCartItems()
        viewModel.loadCartForVendor(brandCode)
    }

    override fun onDestroyView() {
        // The adapter is held by the fragment across view recreation, so clearing it here drops
        // the link between the adapter and the destroyed RecyclerView.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    companion object

}
