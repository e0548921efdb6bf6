/*
 * Shows each child product of a bundle in a list and lets the user pick a shade for it, reporting
 * every change to an interactor set with setInteractor. onCreate reads the arguments written by
 * newInstance into the view model. If Features.SHOW_NEW_COMBO_CHILD_PRODUCT is enabled it asks the
 * view model to fetch the children; otherwise it builds them locally from the parent's relational
 * data. Two LiveData observers refresh the adapter when fetched children or similar products
 * arrive. Adapter callbacks record selectedIndex, and the shade callbacks from the mini PDP bottom
 * sheet later write into viewModel.childProducts at that index, so a row must be selected before
 * its shade can change.
 */
package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.g3.core.util.firebase.FirebaseRemoteConfig.ComboPdpUIType
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.databinding.FragmentBundleProductShadeSelectionBinding
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeParams
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.CommonMiniPdpParams
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import javax.inject.Inject

class BundleProductShadeSelectionFragment  : BaseFragmentCustomer(), BundleShadeSelectionInteractor, ShadeSelectedListener {

    companion object {
        /**
         * Writes the same two keys that onCreate reads back. A null vendorCode is still stored, so
         * containsKey is true and vendorCode ends up null.
         */
        fun newInstance(productResponse: ProductResponse, vendorCode: String?): BundleProductShadeSelectionFragment {
            val fragment = BundleProductShadeSelectionFragment()
            val bundle = Bundle().apply {
                putParcelable("productResponse", productResponse)
                putString("vendorCode", vendorCode)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so calls made
     * without a view do nothing.
     */
    private var binding: FragmentBundleProductShadeSelectionBinding? = null
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    /**
     * Every notification below is skipped while this is null, so results produced in onCreate are
     * lost if setInteractor has not been called by then.
     */
    private var interactor: BundleProductShadeSelectionInteractor? = null
    private var vendorCode: String? = null
    
    /**
     * Lazy so that viewModelFactory is first read in onCreate, after onAttach has run injection.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[BundleProductShadeSelectionViewModel::class.java]
    }

    private val adapter by lazy {
        // The fragment passes itself as the adapter's callback target, which is how
        // onChildProductSelected, onChangeShadeRequested and onCartProductChanged get called.
        // imageLoaderGlide must be injected before first use.
        BundleProductShadeSelectionAdapter(imageLoaderGlide, this, mPrefs, firebaseRemoteConfig)
    }
    
    /**
     * Stays -1 until onChildProductSelected or onChangeShadeRequested runs; onShadeSelected,
     * onProductUpdated and trackProductView index child lists with it.
     */
    private var selectedIndex = -1

    /** The base screen's remote config, under the name this screen reads it by. */
    private val firebaseRemoteConfig get() = firebaseRC
    
    /**
     * With the feature off the remote config is not read and the pop-up type is used.
     */
    private fun getComboUiType(): String {
        return if (mPrefs.isFeatureEnabled(Features.SHOW_NEW_COMBO_CHILD_PRODUCT)) {
            firebaseRemoteConfig.getString("showNewComboUIOnPDP")
        } else {
            ComboPdpUIType.SHADE_POP_UP.value
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before onCreate, because the lazy adapter and view model need
        // the injected members.
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Observers use the fragment as lifecycle owner and are registered before the fetch in
        // prefillChildSelection starts.
        setupObservers()
        
        arguments?.let { bundle ->
            if (bundle.containsKey("productResponse")) {
                viewModel.productResponse = bundle.getParcelable<ProductResponse>("productResponse")
                
                if (mPrefs.isFeatureEnabled(Features.SHOW_NEW_COMBO_CHILD_PRODUCT)) {
                    // New flow: Pre-fill child products
                    prefillChildSelection()
                } else {
                    // Old flow: Load child products
                    loadChildProducts()
                }
            }
            if (bundle.containsKey("vendorCode")) {
                vendorCode = bundle.getString("vendorCode")
            }
        }
    }
    
    private fun setupObservers() {
        observeSimilarProducts()
        observeChildProducts()
    }
    
    /**
     * Builds one Product per key in product.products, in that order, skipping keys with no entry
     * in relationalData.products, then pushes the list to the adapter and the interactor without a
     * network call.
     */
    private fun loadChildProducts() {
        // Clear products first
        viewModel.childProducts = arrayListOf()
        
        // Build child products immediately from parent product data
        viewModel.productResponse?.product
            ?.products
            ?.forEach { productKey ->
                viewModel.productResponse?.relationalData?.products?.get(productKey)?.let { productRouterData ->
                    // Map cms
                    val cms = mutableListOf<ProductCmsResponse>()
                    // Copies only description and shortDescription of each cms entry into new
                    // objects; other cms content is dropped.
                    productRouterData.cms?.forEach {
                        val newProductCms =
                            ProductCmsResponse()
                        val newContentResponse = ContentDataResponse()
                        newContentResponse.description = it.content?.description
                        newContentResponse.shortDescription = it.content?.shortDescription
                        newProductCms.content = newContentResponse
                        cms.add(newProductCms)
                    }
                    viewModel.childProducts
                        .add(
                            Product(
                                assets = productRouterData.assets,
                                cms = cms,
                                id = productRouterData.id,
                                offerPrice = productRouterData.offerPrice,
                                price = productRouterData.price,
                                inStock = productRouterData.inStock,
                                productMeta = productRouterData.productMeta,
                                sku = productRouterData.sku,
                                genericUrlShortner = productRouterData.urlShortnerResponse,
                                urlManager = productRouterData.urlManager,
                                productTag = productRouterData.productTag,
                                type = productRouterData.type,
                                vendorCode = productRouterData.vendorCode,
                                rating = productRouterData.rating,
                                shouldShowShadeSelection = true
                            )
                        )
                }
            }
        
        // Load data into adapter
        adapter.replaceProducts(viewModel.childProducts)
        // mapNotNull drops products with no productKey, so the key list can be shorter than
        // childProducts.
        interactor?.onSelectedProductKeysUpdated(viewModel.childProducts.mapNotNull { it.productKey })
        
        val isCombo = viewModel.isCombo()
        // The single-argument call is used here, unlike the other paths, which also pass whether a
        // product lacks a selection.
        interactor?.onSelectionStateChanged(isCombo)
    }
    
    private fun observeChildProducts() {
        // Only SUCCESS is handled; loading and error results leave the list unchanged.
        viewModel.childProductsLiveData.observe(this) { resource ->
            if (resource.status == Status.SUCCESS) {
                adapter.replaceProducts(viewModel.fetchedChildProducts)
                interactor?.onSelectedProductKeysUpdated(viewModel.childProducts.mapNotNull { it.productKey })
                
                val isCombo = viewModel.isCombo()
                // Read straight from remote config without checking the feature flag, unlike
                // getComboUiType.
                val comboUiType = firebaseRemoteConfig.getString("showNewComboUIOnPDP")
                // Chooses who decides whether a product still lacks a selection: the view model
                // for SHADE_POP_UP, the adapter for DIRECT_SHADE_SELECTION and
                // MINI_PDP_SHADE_SELECTION. Any other config value gives false.
                val hasProductWithoutSelection = when (comboUiType) {
                    ComboPdpUIType.SHADE_POP_UP.value -> viewModel.hasProductWithoutSelection()
                    ComboPdpUIType.DIRECT_SHADE_SELECTION.value,
                    ComboPdpUIType.MINI_PDP_SHADE_SELECTION.value -> adapter.hasProductWithoutSelection()
                    else -> false
                }
                interactor?.onSelectionStateChanged(isCombo, hasProductWithoutSelection)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        binding = FragmentBundleProductShadeSelectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // fromValue can return null for an unrecognised string; null is handled like SHADE_POP_UP.
        // Texts come from string prefs, with the string resource as fallback.
        val comboUiType = ComboPdpUIType.fromValue(getComboUiType())
        when (comboUiType) {
            ComboPdpUIType.SHADE_POP_UP,
            ComboPdpUIType.MINI_PDP_SHADE_SELECTION,
            null ->{
                binding?.tvTitle?.text = getStringPref("customizeKit", R.string.customize_your_kit)
                binding?.tvDescription?.text = getStringPref("customizeKitDescription", R.string.customize_kit_description)
            }
            ComboPdpUIType.DIRECT_SHADE_SELECTION ->{
                binding?.tvTitle?.text = getStringPref("pickVarietyComboProduct", R.string.pick_variety_combo_product)
                // The direct selection layout shows only the title.
                binding?.tvDescription?.visibility = View.GONE
            }
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding?.rvKit?.apply {
            // Default LinearLayoutManager orientation gives a vertical list.
            layoutManager = LinearLayoutManager(context)
            adapter = this@BundleProductShadeSelectionFragment.adapter
        }
    }


    override fun onChildProductSelected(index: Int, productId: String) {
        // Store which product was selected for callbacks
        selectedIndex = index
        
        // New flow: the similar products are the row's productDetails minus the one matching
        // productId, with nulls removed, and are delivered at once as a SUCCESS resource. Old
        // flow: they arrive later through observeSimilarProducts.
        if (mPrefs.isFeatureEnabled(Features.SHOW_NEW_COMBO_CHILD_PRODUCT)) {
            // New flow
            viewModel.similarProducts = ArrayList(
                (viewModel.childProductModels?.get(index)?.productDetails?.filter {
                    // equals on a null productKey returns false, so entries without a key are kept
                    // in the list.
                    !it?.productKey.equals(productId)
                } ?: emptyList()).filterNotNull()
            )
            interactor?.onSimilarProductsResult(this, Resource(Status.SUCCESS, ProductResponse(productDetails = viewModel.similarProducts), null))
        } else {
            // Old flow - when a child product is selected, fetch its shades if tags exist
            val product = viewModel.childProducts.getOrNull(index)
            product?.let {
                val productTags = it.productTag ?: ""
                val productIds = arrayListOf(it.productKey ?: "")
                val productVendorCode = it.vendorCode
                // With blank tags no fetch is made and the interactor hears nothing for this
                // selection.
                if (productTags.isNotBlank()) {
                    viewModel.fetchSimilarProducts(productTags, productIds, productVendorCode)
                }
            }
        }

        
        // Runs in both flows; in the old flow the fetch is asynchronous, so this tracks whatever
        // similarProducts held before.
        trackProductView()
    }
    
    override fun onChangeShadeRequested(index: Int, product: Product) {
        // Store which product is having its shade changed
        selectedIndex = index
        
        // When the view model returns no sku, a snackbar is shown and the sheet is not opened;
        // showSnackbar returns Unit, so the elvis branch returns from this method.
        val mainSku = viewModel.getChangeShadeProductResponse(index, product.sku ?: "") ?: return showSnackbar(mPrefs.getLocalizedString("somethingWentWrong", R.string.something_went_wrong))
        
        // Launch mini PDP bottom sheet directly in change shade mode
        val commonParams = CommonMiniPdpParams(
            calledFrom = MiniPDPCalledFrom.CHANGE_SHADE_COMBO_CHILD_FLOW_PDP,
            isFromPDP = true,
            sku = mainSku
        )
        
        
        // Key of the currently selected shade and the sku of the main product
        val currentShadeProductKey = product.productKey ?: ""
        // The parent's sku is the first entry of productDetails; it is null when that list is null
        // or empty.
        val mainSkuFromProduct = viewModel.productResponse?.productDetails?.firstOrNull()?.sku
        
        val changeShadeParams = ChangeShadeParams(
            currentSkuOfTheSelectedShade = currentShadeProductKey,
            shadeSelectedListener = this,
            mainSku = mainSkuFromProduct
        )
        
        val bottomSheet = MiniPdpWrapperBottomSheetFragment.createWithChangeShade(
            commonMiniPdpParams = commonParams,
            changeShadeParams = changeShadeParams
        )
        
        // The sheet receives this fragment as ShadeSelectedListener, so its choice comes back
        // through onShadeSelected or onProductUpdated at selectedIndex.
        bottomSheet.show(childFragmentManager, "FrequentlyBoughtProductBottomSheetFragment")
    }

    
    // ShadeSelectedListener methods
    override fun onShadeSelected(
        position: Int,
        slug: String,
        label: String,
        forceSelectIcon: Boolean,
        shadeVendorCode: String?,
        productId: String?,
        rowIndex: Int?
    ) {
        // position indexes similarProducts; an out-of-range position is ignored.
        val product = viewModel.similarProducts.getOrNull(position) ?: return

        // The adapter gets a copy keeping the current row's shouldShowShadeSelection, while the
        // view model list stores the product as received.
        adapter.updateProductAt(
            product.copy(
                shouldShowShadeSelection = viewModel.childProducts.get(selectedIndex).shouldShowShadeSelection
            ), selectedIndex
        )
        
        viewModel.childProducts.set(selectedIndex, product)

        interactor?.onSelectedProductKeysUpdated(viewModel.childProducts.mapNotNull { it.productKey })
        val isCombo = viewModel.isCombo()
        // Only the new flow asks whether a product lacks a selection; the old flow reports false.
        val shouldConsiderFB = if (mPrefs.isFeatureEnabled(
                Features.SHOW_NEW_COMBO_CHILD_PRODUCT
            )
        ) {
            viewModel.hasProductWithoutSelection()
        } else {
            false
        }


        interactor?.onSelectionStateChanged(isCombo, shouldConsiderFB)
    }
    
    override fun onProductUpdated(product: Product, rowIndex: Int?) {
        // Unlike onShadeSelected, the adapter applies the shade itself and then decides whether a
        // product lacks a selection.
        adapter.applySelectedShade(selectedIndex, product)
        viewModel.childProducts.set(selectedIndex, product)
        interactor?.onSelectedProductKeysUpdated(viewModel.childProducts.mapNotNull { it.productKey })
        val isCombo = viewModel.isCombo()
        val shouldConsiderFB = adapter.hasProductWithoutSelection()
        interactor?.onSelectionStateChanged(isCombo, shouldConsiderFB)
    }


    override fun onCartProductChanged(product: Product, index: Int) {
        // Uses the index passed by the adapter, not selectedIndex, then sends the single changed
        // product to cart analytics.
        viewModel.childProducts.set(index, product)
        interactor?.onSelectedProductKeysUpdated(viewModel.childProducts.mapNotNull { it.productKey })
        val isCombo = viewModel.isCombo()
        val shouldConsiderFB = adapter.hasProductWithoutSelection()
        interactor?.onSelectionStateChanged(isCombo, shouldConsiderFB)
        AdobeAnalytics.trackCartProducts(
            CheckoutCartProductsModel.fromProductResponse(
                ProductResponse(
                    productDetails = arrayListOf(
                        product
                    )
                )
            )
        )
    }
    
    private fun observeSimilarProducts() {
        // Every response, including loading and errors, is forwarded to the interactor; only
        // SUCCESS replaces similarProducts, with an empty list when there is no data.
        viewModel.similarProductsLiveData.observe(this) { response ->
            response.data?.productDetails?.map {
                // Each product is copied with shouldShowShadeSelection set to true before the
                // interactor sees it. When data is null the mapped value is null and the
                // assignment below is skipped.
                it.copy(
                    shouldShowShadeSelection = true
                )
            }.let {
                response.data?.productDetails = it as ArrayList<Product>?
            }
            interactor?.onSimilarProductsResult(this, response)
            if (response.status == Status.SUCCESS) {
                viewModel.similarProducts = response.data?.productDetails ?: arrayListOf()
            }
        }
    }
    
    /**
     * Can be called with null to stop notifications.
     */
    fun setInteractor(interactor: BundleProductShadeSelectionInteractor?) {
        this.interactor = interactor
    }
    
    private fun prefillChildSelection() {
        // Only the first entry of productsWithQuantity is used; when it is missing no fetch is
        // made and the list stays empty.
        val preSelected = viewModel.productResponse?.product?.productsWithQuantity?.firstOrNull()
        if (preSelected != null) {
            viewModel.fetchChildProducts(viewModel.productResponse?.product?.sku ?: "", preSelected.productId ?: "")
        }
    }
    
    private fun trackProductView() {
        // Sends the current similar products together with the relational data of the child model
        // at selectedIndex.
        AdobeAnalytics.trackProductDescriptionPage(ProductResponse(productDetails = viewModel.similarProducts, relationalData = viewModel.childProductModels
            ?.get(selectedIndex)?.relationalData))
    }

}
