/*
 * Fragment that lists the shades of the product whose SKU is in CommonMiniPdpParams.productSku and
 * swaps that product for a tapped shade. onCreate injects dependencies and starts loading the
 * shades. onViewCreated observes two results: the shade list, which rebuilds a horizontal
 * ShadesAdapter, and a change confirmation, which tells the mini-PDP interactor and dismisses the
 * parent dialog fragment. A tap reaches onShadeSelected, which maps the position to a SKU and asks
 * the view model to change the shade. Parameters are set only by newInstance, before the fragment
 * is added.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentChangeShadeBottomSheetBinding
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import javax.inject.Inject

/**
 * The mini PDP's change-shade page (of a bag product, a combo child or a bundle pick), hosted by
 * MiniPdpWrapperBottomSheetFragment: the shades of the bag line's product ([CommonMiniPdpParams.productSku]); a shade
 * picked replaces the line's product in the cart, the opener hears it ([MiniPDPInteractor.miniPDPBottomSheetClosed]) and
 * the sheet closes.
 */
class ChangeShadeBottomSheetFragment : BaseFragmentCustomer(), ShadeSelectedListener {

    /**
     * Filled in by the call in onCreate through the generated members injector, and passed to each
     * ShadesAdapter built.
     */
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * The defaults are replaced by newInstance. ChangeShadeParams is stored but not read in this
     * class.
     */
    private var changeShadeParams = ChangeShadeParams()
    private var commonMiniPdpParams = CommonMiniPdpParams()
    private var binding: FragmentChangeShadeBottomSheetBinding? = null

    /**
     * Lazy, so the view model is first created after injection has run in onCreate.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ChangeShadeBottomSheetViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next line, which is the first use of the lazy view model.
        App.appComponent().injectChangeShadeBottomSheetFragment(this)
        // With no product SKU, nothing loads and the list stays empty.
        commonMiniPdpParams.productSku?.let { viewModel.loadShades(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChangeShadeBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvTitle?.text = getStringPref("changeShade", R.string.change_shade)
        binding?.rvShades?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Each new shade list replaces the adapter with a fresh one.
        viewModel.shades.observe(viewLifecycleOwner) { shades ->
            val current = shades.indexOfFirst { it.sku == commonMiniPdpParams.productSku }
            // current is the index of the shade that is already in the bag, or -1 if the list does
            // not contain its SKU.
            binding?.rvShades?.adapter = ShadesAdapter(shades, emptyList(), this, imageLoaderGlide, 0, 0, mPrefs, true, current)
        }
        // Fires on each successful change, with true passed to the interactor. The dismiss assumes
        // a DialogFragment parent and does nothing otherwise.
        viewModel.shadeChanged.observe(viewLifecycleOwner) {
            commonMiniPdpParams.miniPDPInteractor?.miniPDPBottomSheetClosed(true)
            (parentFragment as? DialogFragment)?.dismiss()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Only position is used; the other arguments from the shade adapter are ignored here.
     */
    override fun onShadeSelected(
        position: Int, slug: String, label: String, forceSelectIcon: Boolean, shadeVendorCode: String?, productId: String?, rowIndex: Int?
    ) {
        // Without a product SKU there is nothing to replace, so the tap is ignored.
        val current = commonMiniPdpParams.productSku ?: return
        // An out-of-range position, or a list that has not loaded yet, ends the call without a
        // change.
        val sku = viewModel.shades.value?.getOrNull(position)?.sku ?: return
        // Tapping the shade that is already in the bag sends no request.
        if (sku != current) viewModel.changeShade(current, sku)
    }

    companion object {
        /**
         * Sets both parameter objects on the new instance before the caller adds it.
         */
        fun newInstance(changeShadeParams: ChangeShadeParams, commonMiniPdpParams: CommonMiniPdpParams) =
            ChangeShadeBottomSheetFragment().apply {
                this.changeShadeParams = changeShadeParams
                this.commonMiniPdpParams = commonMiniPdpParams
            }
    }
}
