/*
 * Backs a mini product page for a combo offer, where the shopper picks a shade for each product in
 * the combo before adding it to the bag. The caller stores the two parameter objects first;
 * fetchComboProductData and trackProductView skip their work while frequentlyBoughtParams is null.
 * Fetched children seed childProductMap with a default child per main product and produce the rows
 * on itemsLiveData, and putChildProductId replaces entries as shades are picked. Adding to cart
 * sends the map's values under the combo id and reports loading, then the repository reply,
 * through the result LiveData.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.UnlockSpecialUpsellAdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.snowplowTracker
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.CommonMiniPdpParams
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetRepository
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtTogetherParams
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.getProductCount
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.getProductList
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.getProductSku
import com.ixdaro.ecommerce.product.productdetails.models.AddToBagProductMeta
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetViewModel
import com.ixdaro.ecommerce.v2.product.models.ChildProductModel
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import javax.inject.Inject

class ComboProductShadeSelectionViewModel: BaseViewModel() {

    @Inject
    lateinit var comboProductRepository: BundleProductShadeSelectionRepository

    @Inject
    lateinit var mPrefs: SharedPreferencesManager

    private var commonMiniPdpParams: CommonMiniPdpParams? = null

    private var frequentlyBoughtParams: FrequentlyBoughtTogetherParams? = null

    /**
     * Maps each main product id to its chosen child product key, so a main product has at most one
     * chosen child. mapChildProducts seeds it and putChildProductId overwrites single keys; its
     * values become the child id list sent to the cart.
     */
    private val childProductMap = hashMapOf<String, String>()

    private val itemsLiveData = MutableLiveData<List<ComboMiniPdpItem>>()

    private val resultLiveData = MutableLiveData<Result<Any?>>()

    @Inject
    lateinit var miniPDPRepository: FrequentlyBoughtProductBottomSheetRepository

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var firebase: Firebase

    private val exposedResultLiveData: LiveData<Result<Any?>> = resultLiveData

    init {
        // Injection has to run before the next line, because miniPDPRepository is lateinit and
        // reading it earlier throws UninitializedPropertyAccessException.
        App.appComponent().inject(this)
        miniPDPRepository.setShowLoader(false)
    }

    private fun buildItemList(comboChildProducts: List<ChildProductModel>) {
        val items = arrayListOf<ComboMiniPdpItem>()
        // Rows go in this order: title, combo summary, then one row per kept child. toComboItems
        // can drop children, so there may be fewer child rows than input products.
        items.add(buildTitleItem())
        items.add(buildComboProductDataItem())
        items.addAll(comboChildProducts.toComboItems(mPrefs))
        itemsLiveData.setValue(items)
    }

    private fun buildComboProductDataItem(): ComboMiniPdpItem {
        return ComboMiniPdpItem(
            type = ComboProductMiniPDPItemType.COMBO_PRODUCT_DATA,
            productData = frequentlyBoughtParams?.comboProductData
        )
    }

    private fun buildTitleItem(): ComboMiniPdpItem {
        return ComboMiniPdpItem(
            type = ComboProductMiniPDPItemType.TITLE,
            title = mPrefs.getLocalizedString(
                "selectShadesBeforeAddToBag",
                R.string.select_shades_before_add_to_bag
            )
        )
    }

    fun setCommonMiniPdpParams(
        commonMiniPdpParams: CommonMiniPdpParams?
    ) {
        this.commonMiniPdpParams = commonMiniPdpParams
    }

    fun setFrequentlyBoughtParams(frequentlyBoughtParams: FrequentlyBoughtTogetherParams?) {
        this.frequentlyBoughtParams = frequentlyBoughtParams
    }

    fun getCommonMiniPdpParams(): CommonMiniPdpParams? = commonMiniPdpParams

    fun getFrequentlyBoughtParams(): FrequentlyBoughtTogetherParams? = frequentlyBoughtParams

    fun getItemsLiveData(): LiveData<List<ComboMiniPdpItem>> = itemsLiveData

    /**
     * Called when a shade is picked. It replaces any earlier child for the same main product,
     * including the default from mapChildProducts, so the next add to cart sends the new child.
     */
    fun putChildProductId(mainProductId: String, childProductId: String) {
        childProductMap[mainProductId] = childProductId
    }

    private fun trackFirebaseEvent(
        price: Double,
        offerPrice: Double,
        discount: Double,
        isProductInStock: Boolean,
        productId: String,
        productName: String,
        brandName: String?
    ) {
        // Uses the offer price only when it is set and differs from the list price. For example,
        // price 500 with offer 400 tracks 400, while offer 0 or offer 500 tracks 500.
        val trackingPrice = if ((offerPrice == 0.0 || price == offerPrice)) price else offerPrice
        firebase.trackViewItem(
            id = productId,
            name = productName,
            price = trackingPrice,
            brand = brandName,
            discount = discount,
            inStock = isProductInStock
        )
    }

    /**
     * Sends the product view event to Snowplow when the tracker is available.
     */
    private fun trackSnowplowProductAdded(
        sku: String,
        category: String,
        subCategory: String,
        brand: String?
    ) {
        snowplowTracker()?.let {
            SnowplowAnalytics.trackProductView(
                mPrefs,
                sku,
                category,
                subCategory,
                brand
            )
        }
    }

    private fun trackWebEngageProductView(
        discount: Double,
        isProductInStock: Boolean,
        productName: String,
        productSku: String,
        comboProductData: Product,
        imageUrl: String,
        category: String,
        subCategory: String,
        isParentLuxe: Boolean
    ) {
        // Entry location, zero rating, no virtual makeup and no inventory are fixed values here,
        // and the combo is wrapped in a one-item ProductResponse. discounted is true only for a
        // positive discount, so 100 gives true and 0 gives false.
        val webEngageParamList = PrepareAnalyticsMap.productViewMap(
            productName = productName,
            productSku = productSku,
            discounted = discount > 0,
            inStock = isProductInStock,
            virtualMakeup = false,
            entryLocation = "Mini PDP",
            product = ProductResponse(products = arrayListOf(comboProductData)),
            productRating = 0.0,
            imageUrl = imageUrl,
            inventory = null,
            category = category,
            subCategory = subCategory,
            mPrefs = mPrefs,
            fromLuxeMode = isParentLuxe
        ).toMutableMap()

        WebEngageAnalytics.trackProductViewed(
            webEngageParamList
        )
    }

    /**
     * Seeds a default child per main product: the key of its first productDetails entry. A null
     * child or a missing productId files under the empty key, and missing details store an empty
     * value.
     */
    private fun mapChildProducts(comboChildProducts: ArrayList<ChildProductModel?>) {
        comboChildProducts.forEach {
            childProductMap[it?.productId ?: ""] = it?.productDetails?.firstOrNull()?.productKey ?: ""
        }
    }

    fun getResult(): LiveData<Result<Any?>> = exposedResultLiveData

    fun addComboProductToCart() {
        // Prefers productIdText and falls back to productKey; with neither, or with no params, the
        // id is the empty string.
        val comboProductId = frequentlyBoughtParams?.comboProductData?.productIdText ?: frequentlyBoughtParams?.comboProductData?.productKey ?: ""

        comboProductId.letIfNotBlank { nnComboProductId ->
            val targetProducts: Map<String?, List<String?>>? = hashMapOf(nnComboProductId to getChildProductIds)
            val dsTagValue = frequentlyBoughtParams?.dsTagValue
            val dsVariant = frequentlyBoughtParams?.dsVariant
            val offerId = frequentlyBoughtParams?.offerId
            // Null unless the upsell offer data carries a product type. That string is parsed with
            // toInt, which throws NumberFormatException when it is not an integer.
            val upsellProductType = frequentlyBoughtParams?.let { frequentlyBoughtParams?.comboProductData?.upsellOfferData?.productType?.let { AddToBagProductMeta(levelUpProductType = it.toInt()) } }

            // Loading is posted before the request, so observers see it ahead of the reply; the
            // reply is also posted, not set.
            resultLiveData.postValue(Result.loading())
            miniPDPRepository.addProductToCart(
                productId = nnComboProductId,
                targetProducts = targetProducts,
                quantity = 1,
                pDSTag = dsTagValue,
                pDSVariant = dsVariant,
                pDSOfferId = offerId,
                product = commonMiniPdpParams?.productResponse?.product?.copy(
                    activeVariant = commonMiniPdpParams?.isActiveVariant == true
                ),
                upsellProduct = upsellProductType,
                response = { it ->
                    resultLiveData.postValue(it)
                })
        }
    }

    fun fetchComboProductData() {
        // The parent sku and the first entry of the combo's products list identify the request. If
        // either is null, empty or blank, the call ends with no request and no new items.
        val parentProductId = frequentlyBoughtParams?.comboProductData?.sku
        val childProductId = frequentlyBoughtParams?.comboProductData?.products?.firstOrNull()

        if (parentProductId.isNullOrBlank() || childProductId.isNullOrBlank()) return

        comboProductRepository.getComboChildProducts(
            productId = parentProductId,
            childProductId = childProductId
        ) { result ->
            (result.data as ArrayList<ChildProductModel?>?)?.also {
                // Only a result with at least one non-null child updates state; a null result, an
                // empty list or a list of only nulls changes nothing. mapChildProducts gets the
                // unfiltered list, while the rows are built from the non-null children.
                if (!it.filterNotNull().isNullOrEmpty()) {
                    mapChildProducts(it)
                    buildItemList(it.filterNotNull())
                }
            }
        }
    }

    /**
     * Does nothing when no combo product is set. Otherwise it reports the view to Adobe, Firebase,
     * WebEngage and Snowplow in that order, and always passes stock as true.
     */
    fun trackProductView(isParentLuxe: Boolean) {
        frequentlyBoughtParams?.comboProductData?.also { product ->
            val category = getCategory
            val subCategory = getSubCategory
            val productName = getProductName
            val productPrice = product.price
            val segmentProductPrice = IxdaRoUtility.getRupeeValue(productPrice ?: 0.0)
            val offerPrice = product.offerPrice
            val segmentOfferPrice = IxdaRoUtility.getRupeeValue(offerPrice ?: 0.0)
            // Discount is the normalized list price minus the normalized offer price. For example,
            // 500 − 400 = 100. A missing offer price means no discount, so the discount is 0.
            val discount = if (offerPrice == null) 0.0 else segmentProductPrice - segmentOfferPrice
            val productId = product.productIdForCart
            val brand = product.brandName
            val sku = product.sku
            val imageUrl = product.imageUrl
            val getPriceModel = product.getPricePairWithDefaults(mPrefs)
            // The pair's second element becomes the Adobe price map, and isModifyEnable is true
            // exactly when its first element is non-null.
            val priceDetails =getPriceModel.second to (getPriceModel.first != null)


            // A special upsell source switches Adobe to the unlock-special-upsell load event.
            // Otherwise the generic mini PDP load is logged, with productSKU falling back to NA.
            if(frequentlyBoughtParams?.specialUpsellSource != null){
                UnlockSpecialUpsellAdobeAnalytics.onLoadUnlockedMiniPDP(frequentlyBoughtParams?.specialUpsellSource,frequentlyBoughtParams?.milestoneState)
            }else{
                AdobeAnalytics.logMiniPDPOnLoad(
                    parentProductSKU = commonMiniPdpParams?.calledFrom,
                    productSKU =  frequentlyBoughtParams?.let { getProductSku(it) }
                        ?: "NA",  productList = frequentlyBoughtParams?.let { getProductList(it)},  productCount = frequentlyBoughtParams?.let {getProductCount(it)}, isDual = false,
                    eventName = ProductDetailBottomSheetViewModel.resolveFeatureFlag(firebaseRemoteConfig = firebaseRemoteConfig), isAB = null,
                    addToCartSource =  frequentlyBoughtParams?.addToCartSource, category = category, productCategoryName = subCategory,
                    productName = productName, isGCPEnable = firebaseRemoteConfig.getBoolean("enableGlammClubPricing"),
                    priceMap = priceDetails.first, isModifyEnable = priceDetails.second,
                    cartWidgetTracking =frequentlyBoughtParams?.cartWidgetTracking
                )
            }
            // Firebase receives the normalized prices, so trackFirebaseEvent compares normalized
            // values. A missing id or name becomes an empty string.
            trackFirebaseEvent(
                segmentProductPrice,
                segmentOfferPrice,
                discount,
                isProductInStock = true,
                productId = productId ?: "",
                productName = productName ?: "",
                brandName = brand
            )

            trackWebEngageProductView(
                discount = discount,
                isProductInStock = true,
                productName = productName ?: "",
                productSku = sku ?: "",
                imageUrl = imageUrl ?: "",
                category = category ?: "",
                subCategory = subCategory ?: "",
                comboProductData = product,
                isParentLuxe = isParentLuxe
            )
            trackSnowplowProductAdded(
                product.sku ?: "",
                category ?: "",
                subCategory ?: "",
                brand
            )
        }
    }

    /**
     * Summarizes the response's product list into a pair and logs it as an add-to-cart event. The
     * first element is the items added and the second, converted to Double, is the selling price.
     * It uses the prefs passed in, not the injected field, and does nothing when the list is null.
     */
    fun sendSnowplowProductView(mPrefs: SharedPreferencesManager, product: ProductResponse) {
        product.product?.let { products ->
            val productModel = SnowplowAnalytics.summarizeProducts(products)
            SnowplowAnalytics.trackAddToCart(
                mPrefs = mPrefs,
                itemsAdded = productModel.first , sellingPrice = productModel.second.toDouble())
        }
    }

    /**
     * These getters read frequentlyBoughtParams on every access, so they follow the params set
     * last and return null while none are set.
     */
    val getCategory : String? get() = frequentlyBoughtParams?.comboProductData?.parentCategoryName
    val getSubCategory : String? get() = frequentlyBoughtParams?.comboProductData?.categoryOrDefault
    val getProductName : String? get() = frequentlyBoughtParams?.comboProductData?.nameFromCms
    val getProductId : String? get() = frequentlyBoughtParams?.comboProductData?.productIdText
    /**
     * Builds a new list on each access. Its order follows HashMap iteration, not the order in
     * which shades were selected.
     */
    val getChildProductIds : List<String> get() = childProductMap.values.toList()
}
