package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.isOneOf
import com.ixdaro.ecommerce.databinding.FragmentProductDetailBottomSheetBinding
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpParams
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject

/**
 * One product page of the frequently-bought pager: it loads its product (unless the host's answer holds it) and hands
 * it to its host, and registers with the host to be refreshed. It shows the product's picture and, for a product with
 * other shades that the host lets the user choose, lists them (as the product page does); a tapped shade is loaded as
 * the page's product and handed to the host, whose add adds it.
 */
class ProductDetailBottomSheetFragment : BaseFragmentCustomer(), ShadeSelectedListener {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var params: MiniPdpParams? = null
    private var binding: FragmentProductDetailBottomSheetBinding? = null

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ProductDetailBottomSheetViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectProductDetailBottomSheetFragment(this)
        val params = params ?: return
        if (params.productResponse == null) viewModel.loadProduct(params.slug, params.isProductId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvShades?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewModel.shades.observe(viewLifecycleOwner) { shades ->
            (parentFragment as? FrequentlyBoughtProductBottomSheetFragment)?.setProductHasShades(shades.size > 1)
            binding?.rvShades?.visibility = if (shades.size > 1) View.VISIBLE else View.GONE
            if (shades.size > 1 && binding?.rvShades?.adapter == null) {
                val current = shades.indexOfFirst { it.sku == currentProduct()?.sku }
                binding?.rvShades?.adapter = ShadesAdapter(shades, emptyList(), this, imageLoaderGlide, 0, 0, mPrefs, true, current)
            }
        }
        viewModel.productResult.observe(viewLifecycleOwner) { response ->
            params = params?.copy(productResponse = response)
            refreshView()
            val position = params?.position ?: -1
            (parentFragment as? FrequentlyBoughtProductBottomSheetFragment)?.let { host ->
                // The host keeps ids only for pages opened by id (its list of slugs has none).
                if (position in params?.productIds.orEmpty().indices) host.updateSelectedProductId(response, position)
                host.onProductLoaded(response, position)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProductDetailBottomSheetBinding.inflate(inflater, container, false)
        refreshView()
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? FrequentlyBoughtProductBottomSheetFragment)?.registerPage(this)
    }

    /** This page's product: the one of the host's answer with this page's id or slug. */
    private fun currentProduct(): Product? {
        val params = params ?: return null
        return params.productResponse?.let { response ->
            if (params.isProductId) response.getProductById(params.slug)
            else response.products?.firstOrNull { it.prodSlug == params.slug } ?: response.firstProduct()
        }
    }

    /** Shows this page's product, its picture, and asks for its shades. */
    fun refreshView() {
        val params = params ?: return
        val product = currentProduct()
        binding?.tvProductName?.text = product?.name
        binding?.tvProductPrice?.text = IxdaRoUtility.rupeeSymbolWithPrice(params.offerPrice ?: product?.offerPrice ?: product?.price)
        if (product == null) return
        if (binding != null) imageLoaderGlide.loadImage(product.imageUrlOrAsset, binding?.ivProduct)
        // A combo or bucket upsell without shade selection sells the product as it is ("buy this product"); otherwise
        // the product's shades are asked for as the product page does, for a product with a shade only.
        val buyAsItIs = params.calledFrom.isOneOf(MiniPDPCalledFrom.UPSELL_NORMAL_COMBO_PRODUCT, MiniPDPCalledFrom.BUCKET_UPSELL_PRODUCT) &&
            !params.allowShadeSelection
        if (buyAsItIs) return
        if (product.shadeName.isNullOrEmpty() && product.shadeImage.isNullOrEmpty()) {
            (parentFragment as? FrequentlyBoughtProductBottomSheetFragment)?.setProductHasShades(false)
        } else {
            product.sku?.let { viewModel.loadShades(it) }
        }
    }

    /** The tapped shade becomes this page's product: loaded by its slug as the product page loads a shade, then handed to the host. */
    override fun onShadeSelected(
        position: Int, slug: String, label: String, forceSelectIcon: Boolean, shadeVendorCode: String?, productId: String?, rowIndex: Int?
    ) {
        params = params?.copy(slug = slug, isProductId = false)
        viewModel.loadProduct(slug, false)
    }

    companion object {
        fun newInstance(params: MiniPdpParams) = ProductDetailBottomSheetFragment().apply { this.params = params }
    }
}
