/*
 * Dialog that lists products which cannot be ordered and offers to go back or remove them all.
 * setProducts must be called before the view is created, because onViewCreated builds the list
 * only when products is non-empty. The list lives only in a field, so it is gone if the fragment
 * is recreated. Dependencies are injected in onCreate, and the listener is taken from the target
 * fragment when that fragment implements OutOfStockInteractor.
 */
package com.ixdaro.ecommerce.product.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentOutOfStockBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject

class OutOfStockFragment: BaseDialogFragment() {

    /**
     * Nullable so onDestroyView can drop the view binding; it is set in onCreateView.
     */
    private var binding: FragmentOutOfStockBinding? = null

    companion object {
        fun newInstance(): OutOfStockFragment {
            return OutOfStockFragment()
        }
    }

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    @Inject
    lateinit var appRepository: AppRepository

    /**
     * Stays null when there is no target fragment or the target does not implement the interface,
     * so removing then only dismisses the dialog.
     */
    private var interactor: OutOfStockInteractor? = null
    private var products: List<Product>?  = null

    private fun setupRecyclerView() {
        binding?.recyclerViewProductTray?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(false)
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            isNestedScrollingEnabled = false
            // The empty fallback is not reached from onViewCreated, which checks products first.
            adapter = OutOfStockAdapter(products ?: emptyList(), imageLoader)
        }
    }

    fun close() {
        dismiss()
    }

    fun resolveInteractor() {
        targetFragment?.let {
            if(it is OutOfStockInteractor) {
                interactor = it
            }
        }
    }

    fun setProducts(products: List<Product>) {
        this.products = products
    }

    fun onRemoveAll() {
        // The dialog is dismissed before the listener is notified, so the listener runs while the
        // dialog is already closing.
        dismiss()
        interactor?.onProductsRemoved()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        resolveInteractor()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Title removal is requested here, before the dialog's content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = FragmentOutOfStockBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog to full width once it starts, while its height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            textViewOutOfStockTitle.text = preferences().getLocalizedString(
                "oopsTheseProductRemoveAll",
                R.string.oops_these_product_s_cannot_be_ordered_please_remove_them_to_proceed)
            buttonRemoveAll.text = preferences().getLocalizedString("removeAll", R.string.remove_all)
            // With a null or empty list the tray gets no adapter, but both buttons are still
            // wired.
            if(products != null && products!!.isNotEmpty()) {
                setupRecyclerView()
            }
            buttonBack.text = preferences().getLocalizedString("back", R.string.back)
            buttonBack.setOnClickListener {
                close()
            }
            buttonRemoveAll.setOnClickListener {
                onRemoveAll()
            }
        }
    }

    interface OutOfStockInteractor {
        fun onProductsRemoved()
    }
}
