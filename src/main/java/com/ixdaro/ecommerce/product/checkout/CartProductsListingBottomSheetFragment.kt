/*
 * Shows a read-only list of cart products in a bottom sheet dialog. Dependencies are injected
 * first; the layout is inflated in onCreateView, and onViewCreated sets the adapter text colors,
 * starts observing the view model and asks it to load. Loading shows a progress bar, success fills
 * the list and the header count, and an error closes the sheet. onStart sizes the sheet, by
 * default to 95% of the screen below the status bar, and a height callback expands the sheet and
 * locks it. The binding exists only between onCreateView and onDestroyView, so every access uses a
 * safe call.
 */
package com.ixdaro.ecommerce.product.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.getScreenHeight
import com.ixdaro.ecommerce.common.utility.getStatusBarHeight
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentCartProductListingBottomSheetBinding
import com.ixdaro.ecommerce.product.cart2.CartAdapter
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.BottomSheetHeightListener
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.setBottomSheetHeight
import javax.inject.Inject

class CartProductsListingBottomSheetFragment : BaseBottomSheetDialogFragment(), BottomSheetHeightListener {

    /**
     * Set to null in onDestroyView, so callbacks that arrive later do nothing.
     */
    private var binding: FragmentCartProductListingBottomSheetBinding? = null
    /**
     * Stored on the fragment instance, so a height set by the listener or by the default is reused
     * on later onStart calls.
     */
    private var peekHeight: Int? = null

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var firebaseRC: FirebaseRemoteConfig

    val viewModel: CartProductListingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CartProductListingViewModel::class.java)
    }

    /**
     * Built lazily because imageLoaderGlide, gson and firebaseRC are lateinit and are injected
     * only in onAttach and onCreate; reading them earlier would throw.
     */
    val cartAdapter: CartAdapter by lazy {
        CartAdapter(
            imageLoaderGlide,
            mPrefs,
            gson,
            null,
            "",
            firebaseRC,
            null,
            analytics = analytics,
            isNonEditable = true
        )
    }

    private fun setUpCartObserver() {
        viewModel.cartProductsLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                Result.Status.LOADING -> {
                    binding?.progressView?.progressBar?.visibility = View.VISIBLE
                }
                Result.Status.SUCCESS -> {
                    // The progress bar is hidden in submitList's commit callback, so it stays
                    // visible until the new list has been applied.
                    cartAdapter.submitList(it.data) {
                        binding?.progressView?.progressBar?.visibility = View.GONE
                    }
                    // The count is the number of widgets, or 0 when data is null; for example,
                    // three widgets give productNum 3.
                    binding?.tvHeader?.text = mPrefs.getLanguagePair("shoppingBagTextOnPayment",
                        R.string.payment_shopping_bag_with_count,
                        "productNum" to (it.data?.size ?: 0))
                }
                Result.Status.ERROR -> {
                    // dismissAllowingStateLoss lets the sheet close even when the error arrives
                    // after the state has been saved.
                    dismissAllowingStateLoss()
                }
                else -> {}
            }
        }
    }

    private fun setUpView() {
        binding?.let {
            it.rvProducts.adapter = cartAdapter
            it.ivCloseBottomSheet.setSafeOnClickListener {
                dismissAllowingStateLoss()
            }
            // The load starts after the observer is attached in onViewCreated, so the loading
            // state reaches the progress bar.
            viewModel.getCartProducts()
        }
    }

    override fun onBottomSheetHeightChanged(height: Int, offset: Int) {
        val bottomSheetDialog = dialog
        // design_bottom_sheet is the Material dialog's sheet container, and its
        // BottomSheetBehavior controls the expanded state and dragging.
        val bottomSheet = bottomSheetDialog?.findViewById(R.id.design_bottom_sheet) as ViewGroup
        val from = BottomSheetBehavior.from(bottomSheet)
        peekHeight = height + offset
        if (peekHeight != null) {
            // The sheet opens fully and cannot be dragged down to collapse.
            from.state = BottomSheetBehavior.STATE_EXPANDED
            from.isDraggable = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting here fills the lateinit fields before any lazy property reads them.
        App.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        // Applies the custom bottom sheet theme to the dialog this fragment creates.
        setStyle(
            STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_cart_product_listing_bottom_sheet,
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The default is computed only when no height is set yet; for a 2000 px screen with an 80
        // px status bar it is (1920 * 0.95).toInt() = 1824.
        if (peekHeight == null) {
            // 95% of the screen height below the status bar
            peekHeight = ((getScreenHeight() - getStatusBarHeight()) * 0.95).toInt()
        }
        peekHeight?.let {
            this.setBottomSheetHeight(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The colors are set before setUpView attaches the adapter, so they apply when the first
        // rows are bound.
        cartAdapter.primaryTextColor = ContextCompat.getColor(context, R.color.black)
        cartAdapter.secondaryTextColor = ContextCompat.getColor(context, R.color.cool_grey)
        setUpCartObserver()
        setUpView()
    }


    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            CartProductsListingBottomSheetFragment().show(
                fragmentManager,
                CartProductsListingBottomSheetFragment::class.java.name
            )
        }
    }

}
