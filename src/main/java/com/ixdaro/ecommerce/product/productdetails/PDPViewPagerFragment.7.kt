package com.ixdaro.ecommerce.product.productdetails

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import com.g3.core.data.model.generic.RelationalDataResponse
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.viewmodel.pdpswipe.PdpSwipeViewModel
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.v2.product.models.AttributesResponse
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.ContentRelationalDataResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse
import com.ixdaro.ecommerce.v2.product.models.MetadataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductCategoryResponse
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataRelationalDataResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.Rating
import com.ixdaro.ecommerce.v2.product.models.RelationalDataCmsResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import org.parceler.Parcels

class PDPViewPagerFragment : BaseInteractorFragment(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener, FreeGiftBottomSheetInteractor {

    private var productName : String? = null
    private var isFirstLoad2 = false

    private var addToCart = false

    private var sourceScreen: String? = null
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    private var pdpSwipeViewModel: PdpSwipeViewModel? = null

    private lateinit var pdpViewModel: Lazy<PdpViewModel>

    private var composeView: ComposeView? = null

    private var productId: String? = null
    private var isFirstLoad = false

    private val itemList: MutableList<Any> = ArrayList()

    /**
     * Maps g3 core product data to the v2 product models and builds the fragment.
     */
    companion object {
        // Copies a g3 core product into the v2 Product model field by field, so screens built on
        // the v2 models can show core data.
        fun mapProduct(g3CoreData: com.g3.core.data.model.product.ProductResponse?): Product {
            g3CoreData?.let {
                val brandData = com.ixdaro.ecommerce.v2.product.models.ProductBrandResponse(g3CoreData.brand?.name)

                // Null entries in the category list are kept and become categories with null id,
                // name and type, so the list length matches the input.
                val categoryData = g3CoreData.categories?.map {
                    ProductCategoryResponse(it?.id, it?.name, it?.type)
                }

                // Each cms entry always gets attributes, content and an empty MetadataResponse,
                // even when the source entry is null, so readers never meet a null child object.
                val cmsData = g3CoreData.cms?.map {cmsData ->
                    ProductCmsResponse(
                        cmsData?.id,
                        cmsData?.languageCode,
                        AttributesResponse(
                            cmsData?.attributes?.shadeCode,
                            cmsData?.attributes?.shadeImage,
                            cmsData?.attributes?.shadeThumbnail,
                            cmsData?.attributes?.shadeLabel,
                            cmsData?.attributes?.ingredient,
                            cmsData?.attributes?.concern
                        ),
                        ContentDataResponse(
                            cmsData?.content?.expertTip,
                            cmsData?.content?.faq,
                            cmsData?.content?.moreDetails,
                            cmsData?.content?.ingredients,
                            cmsData?.content?.instructions,
                            cmsData?.content?.howToUse,
                            cmsData?.content?.whatIsIt,
                            cmsData?.content?.name,
                            cmsData?.content?.subtitle,
                            cmsData?.content?.shortDescription,
                            cmsData?.content?.insight,
                            cmsData?.content?.whatWeKeepOut,
                            cmsData?.content?.allIngredients,
                            cmsData?.content?.searchText?.toList()
                        ),
                        MetadataResponse()
                    )
                }

                // Both the relational map key and productItemId are filled from the same g3 id;
                // skuID is always null and productId is an empty Product, so callers must not read
                // a SKU or nested product from here.
                return Product(
                    assets = toGenericAssets(g3CoreData.assets),
                    brand = brandData,
                    categories = categoryData,
                    cms = cmsData,
                    id = g3CoreData.id,
                    offerPrice = g3CoreData.offerPriceOrZero,
                    products = g3CoreData.products,
                    productCount = g3CoreData.productCount,
                    productId = Product(),
                    price = g3CoreData.priceValue,
                    productMeta = toV2ProductMeta(g3CoreData.productMeta),
                    sku = g3CoreData.sku,
                    genericUrlShortner = GenericUrlShortnerResponse(g3CoreData.genericUrlShortner?.shortUrl, g3CoreData.genericUrlShortner?.longUrl),
                    urlManager = GenericUrlManagerResponse(g3CoreData.urlManager?.url, g3CoreData.urlManager?.slug ?: null),
                    inStock = g3CoreData.inStock,
                    productTag = g3CoreData.productTag,
                    shadeCount = g3CoreData.shadeCount,
                    errorFlag = g3CoreData.errorFlag,
                    errorMessage = g3CoreData.errorMessage,
                    name = g3CoreData.name,
                    subTitle = g3CoreData.subtitle,
                    shadeLabel = g3CoreData.shadeLabel,
                    productItemId = g3CoreData.id,
                    quantity = g3CoreData.quantity,
                    totalPrice = g3CoreData.totalPrice,
                    imageThumbType = g3CoreData.type,
                    brandName = g3CoreData.brandName,
                    parentId = g3CoreData.parentId,
                    displaySiteWide = g3CoreData.displaySiteWide,
                    skuID = null,
                    parentProductId = g3CoreData.parentProductId,
                    missingFreeProductType = g3CoreData.missingFreeProductType,
                    missingFreeProductId = g3CoreData.missingFreeProductId,
                    donation = g3CoreData.donation,
                    freeProduct = g3CoreData.isFreeProduct,
                    hasShades = g3CoreData.hasShades,
                    ctaName = g3CoreData.ctaName,
                    showBundleIn = g3CoreData.showBundleIn?.toTypedArray(),
                    photoSlurpImageUrl = g3CoreData.photoSlurpImageUrl,
                    redirectUrl = g3CoreData.url,
                    isPreOrder = g3CoreData.isPreOrder,
                    vendorCode = g3CoreData.vendorCode,
                    discountCode = g3CoreData.discountCode,
                    updatedOfferPrice = g3CoreData.updatedOfferPrice
                )
            }
            // A null input never throws; it yields an empty Product whose fields hold their
            // defaults, so callers get a value even when the core response is missing.
            return Product()
        }

        fun mapProductResponse(g3CoreData: ProductBaseResponse?): ProductResponse {
            // Each element goes through mapProduct, so a null entry in the list becomes an empty
            // Product rather than being dropped; list length and order are kept.
            val products = g3CoreData?.products?.map { mapProduct(it) }
            // When the input is null, products stays null, and both relational maps come back as
            // empty maps rather than null.
            return ProductResponse(
                productCount = g3CoreData?.productCount,
                products = products?.let { ArrayList(it) },
                relational = ProductMasterDataRelationalDataResponse(
                    mproductMaster = mapRelationalData(g3CoreData?.relational?.productMaster),
                    category = mapRelationalData(g3CoreData?.relational?.category)
                ),
                discountDetails = mapDiscountDetails(g3CoreData?.discountDetails)
            )
        }

        // Always returns a new map, empty for a null input, with one entry per input key and the
        // same keys as the input.
        fun mapRelationalData(g3CoreData: HashMap<String, RelationalDataResponse>?): HashMap<String, RelationalDataObjectResponse> {
            val map = HashMap<String, RelationalDataObjectResponse>()
            g3CoreData?.forEach { entry ->
                entry.value.let {
                    map[entry.key] = RelationalDataObjectResponse(
                        cms = it.cms?.map {cmsData ->
                            RelationalDataCmsResponse(
                                content = ContentRelationalDataResponse(
                                    cmsData.content?.name,
                                    cmsData.content?.subtitle,
                                    cmsData.content?.shadeLabel
                                )
                            )
                        },
                        sku = it.name,
                        assets = toGenericAssets(it.assets),
                        offerPrice = it.offerPrice,
                        price = it.price,
                        inStock = it.inStock,
                        skuId = it.sku,
                        productMeta = toV2ProductMeta(it.productMeta),
                        urlManager = GenericUrlManagerResponse(it.urlManager?.url, it.urlManager?.slug),
                        urlShortner = GenericUrlShortnerResponse(it.urlShortner?.shortUrl, it.urlShortner?.longUrl),
                        vendorCode = it.vendorCode,
                        productTag = it.productTag,
                        type = it.type,
                        rating = Rating(it.rating?.average, it.rating?.count?.toInt())
                    )
                }

            }
            return map
        }

        // Builds the fragment with the launching intent wrapped by Parceler under the "intent"
        // key; the fragment reads it back from its arguments, so the key must match on both sides.
        // A null intent is still wrapped and stored.
        fun newInstance(intent: Intent?): PDPViewPagerFragment {
            val fragment = PDPViewPagerFragment()
            val args = Bundle()
            args.putParcelable(
                "intent",
                Parcels.wrap(intent)
            )
            fragment.arguments = args
            return fragment
        }
    }

}
