package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.FragmentProductDetailBottomSheetBinding
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpParams
import javax.inject.Inject

/**
 * One product page of the frequently-bought pager: it loads its product (unless the host's answer holds it) and hands
 * it to its host, and registers with the host to be refreshed.
 */
class ProductDetailBottomSheetFragment : BaseFragmentCustomer() {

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

    /** Shows this page's product: the one of the host's answer with this page's id or slug. */
    fun refreshView() {
        val params = params ?: return
        val product = params.productResponse?.let { response ->
            if (params.isProductId) response.getProductById(params.slug)
            else response.products?.firstOrNull { it.prodSlug == params.slug } ?: response.firstProduct()
        }
        binding?.tvProductName?.text = product?.name
        binding?.tvProductPrice?.text = IxdaRoUtility.rupeeSymbolWithPrice(params.offerPrice ?: product?.offerPrice ?: product?.price)
    }

    companion object {
        fun newInstance(params: MiniPdpParams) = ProductDetailBottomSheetFragment().apply { this.params = params }
    }
}
