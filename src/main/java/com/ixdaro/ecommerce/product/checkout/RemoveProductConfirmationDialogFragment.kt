/*
 * onCreate injects the image loader and takes the target fragment as the listener. onViewCreated
 * reads the products and the glamm points from the arguments, sets the header, the sub-header and
 * both button labels from preferences(), and wires the buttons. onDestroyView detaches the adapter
 * from the RecyclerView before the view is destroyed. Cancel only dismisses the dialog, while
 * accept dismisses it and then reports the points.
 */
package com.ixdaro.ecommerce.product.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.response.ProductsItem
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide

import javax.inject.Inject

/**
 * Dialog that confirms removing the products listed in its arguments. On acceptance it passes the
 * glamm points from its arguments back to the target fragment.
 */
class RemoveProductConfirmationDialogFragment : BaseDialogFragment() {
    private var listener: RemoveProductConfirmationListener? = null
    @Inject
    lateinit var imageLoader: ImageLoaderGlide
    private var adapter: RemoveProductConfirmationAdapter? = null
    private var products: List<ProductsItem>? = null
    /**
     * Stays 0.0 when there are no arguments or the GLAMM_POINT key is missing.
     */
    private var glammPoints:Double=0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        // Only a target fragment implementing the listener gets the result; otherwise accepting
        // just closes the dialog.
        if (targetFragment != null && targetFragment is RemoveProductConfirmationListener) {
            listener = (targetFragment as RemoveProductConfirmationListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_remove_products_confirmation, container, false)
    }

    override fun onDestroyView() {
        if (adapter != null) {
            // The RecyclerView releases the adapter here, while the view still exists and before
            // super tears it down.
            view?.findViewById<RecyclerView>(R.id.rvRemoveProductsConfirmation)?.adapter = null
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The window background is transparent, so only what the inflated layout draws is
            // visible.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The products come in the arguments; the list is set up only when they are non-empty.
        products = arguments?.getSerializable(PRODUCTS) as? List<ProductsItem>
        // If the argument is missing or is not a List, products is null, no adapter is created and
        // the list stays empty.
        products?.let {
            if (it.isNotEmpty()) {
                setupRecyclerView()
            }
        }
        glammPoints = arguments?.getDouble(GLAMM_POINT,0.0) ?: 0.0
        // Each text is looked up by key in preferences(), with the second argument as the default.
        // The sub-header defaults to an empty string and the other three default to string
        // resources.
        requireView().findViewById<TextView>(R.id.tvSubHeader).text = preferences().getStringOrDefault("REMOVEPRODUCT_CONFIRM_MSG","")
        requireView().findViewById<TextView>(R.id.tvHeader).text = preferences().getStringOrDefault("uhOh",getString(R.string.uh_oh))
        requireView().findViewById<Button>(R.id.tvCancel).text = preferences().getStringOrDefault("DON_T_APPLY_GLAMMPOINTS",getString(R.string.don_t_apply_glammpoints))
        requireView().findViewById<Button>(R.id.tvAccept).text = preferences().getStringOrDefault("I_WANT_TO_REDEEM_MY_GLAMMPOINTS",getString(R.string.i_want_to_redeem_my_glammpoints))
        requireView().findViewById<Button>(R.id.tvAccept).setOnClickListener {  confirmRemoval() }
        requireView().findViewById<Button>(R.id.tvCancel).setOnClickListener { dismissDialog() }
    }

    fun dismissDialog() {
        dismiss()
    }

    fun confirmRemoval() {
        // The dialog is dismissed before the listener call, and the points passed are the value
        // read in onViewCreated.
        dismiss()
        listener?.onRemoveConfirmed(glammPoints)
    }

    /**
     * Setup RecyclerView
     */
    private fun setupRecyclerView() {
        // The adapter receives the same list reference that the products field holds.
        adapter = RemoveProductConfirmationAdapter(products, imageLoader)
        requireView().findViewById<RecyclerView>(R.id.rvRemoveProductsConfirmation).apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            // The list is not assumed to have a fixed size, and nested scrolling is turned off for
            // it.
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            adapter = this@RemoveProductConfirmationDialogFragment.adapter
        }
    }

    interface RemoveProductConfirmationListener {
        fun onRemoveConfirmed(glammPoint:Double)
    }

    /**
     * The keys the arguments must use: PRODUCTS for a serializable List of ProductsItem, and
     * GLAMM_POINT for a Double.
     */
    companion object {
        const val GLAMM_POINT = "cm.mm.ee.pt.ct.rpcdf.glamm_points"
        const val PRODUCTS = "cm.mm.ee.pt.ct.rpcdf.products"
    }
}
