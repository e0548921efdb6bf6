package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A product listing or detail answer: the products, the single product of a detail page, and the
 * relational data (categories, child products) and discount details keyed by product id.
 */
@Parcelize
data class ProductResponse(
    @SerializedName("product")
    var product: Product? = null,
    @SerializedName("products")
    var products: ArrayList<Product>? = null,
    @SerializedName("productDetails")
    var productDetails: ArrayList<Product>? = null,
    @SerializedName("relationalData")
    var relationalData: ProductMasterDataRelationalDataResponse? = null,
    @SerializedName("discountDetails")
    var discountDetails: HashMap<String, ProductMasterDataDiscountDetailsResponse>? = null,
    @SerializedName("productCount")
    var productCount: Int? = null,
    @SerializedName("totalCount")
    var totalCount: Int? = null
) : Parcelable {

    /** The product pager's mapping of a g3 answer (mapProductResponse): its discount details keyed as mapDiscountDetails gives them. */
    constructor(
        productCount: Int?,
        products: ArrayList<Product>?,
        relationalData: ProductMasterDataRelationalDataResponse?,
        discountDetails: HashMap<Any, ProductMasterDataDiscountDetailsResponse>
    ) : this(
        products = products,
        relationalData = relationalData,
        discountDetails = HashMap<String, ProductMasterDataDiscountDetailsResponse>(discountDetails.mapKeys { it.key.toString() }),
        productCount = productCount
    )

    /** The product's variants (its shades), as the shade picker lists them. */
    val variants: ArrayList<Product>? get() = productDetails

    /** The relational data and the product's meta, as the product page's tracking reads them. */
    val relationships: ProductMasterDataRelationalDataResponse? get() = relationalData
    val meta: ProductMetaResponse? get() = product?.effectiveMeta

    /** The page's product's id, and the category its analytics report it under (its child category). */
    val productId: String? get() = product?.productId
    val analyticsCategory: String get() = getCategoryName(CategoryType.CHILD)

    /** The listed products, and the discount details by product id as the shade page takes them. */
    val productList: List<Product>? get() = products
    val productMap: HashMap<String, Any>? get() = discountDetails?.let { HashMap<String, Any>(it) }

    /** The product's own offer (its entry in [discountDetails]); null when it has none. */
    val offerData: ProductMasterDataDiscountDetailsResponse? get() = discountDetails?.get(product?.productId)

    /** The product's child products (a combo's). */
    val childProducts: List<Product>? get() = product?.childProducts?.filterNotNull()

    /** The product's try-on: whether its meta allows trying it on, whether it opens the make-up try-on (beauty), and both. */
    fun isTryOnEnabledProduct(): Boolean = meta?.tryItOn == true

    fun isVirtualTryOnProduct(): Boolean = meta?.perfect == MakeupSdkType.BEAUTY

    fun isTryOnEnabled(): Boolean = isTryOnEnabledProduct() && isVirtualTryOnProduct()

    /** Whether the product can be tried on in the shade finder. */
    fun isShadeFinderEnabled(): Boolean = isTryOnEnabledProduct() && meta?.perfect == MakeupSdkType.SHADE_FINDER

    /** The first listed product, else the single product of a detail answer. */
    fun firstProduct(): Product? = products?.firstOrNull() ?: productDetails?.firstOrNull() ?: product

    /** The listed product with this id, else the single product when it has that id. */
    fun getProductById(id: String?): Product? =
        products?.firstOrNull { it.id == id } ?: productDetails?.firstOrNull { it.id == id }
        ?: product?.takeIf { it.id == id }

    /**
     * The name of the first product's category of this type, read from the relational categories;
     * "" when the product has no such category or the relational data lacks it (the pages show and report it as is).
     */
    fun getCategoryName(type: CategoryType): String {
        val categoryId = firstProduct()?.categories?.firstOrNull { it?.type == type.value }?.id ?: return ""
        return relationalData?.categories?.get(categoryId)?.cms?.firstOrNull()?.content?.name ?: ""
    }
}
