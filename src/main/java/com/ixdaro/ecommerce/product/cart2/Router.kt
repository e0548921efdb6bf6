package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.product.cart.AddToCartData
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

/**
 * Where the cart screen goes next: CartViewModel emits one in a [CartViewModel.RouterState] and
 * CartFragment opens the matching screen or sheet. Where the view model names a value otherwise
 * than the screen reads it, the screen's name reads the view model's value.
 */
abstract class Router

data class Checkout(val cartDetails: Any? = null) : Router()

data class OutOfStock(val products: List<Product>) : Router()

data class Login(val source: String? = null) : Router()

data class ProductDetail(val id: String? = null, val slug: String? = null) : Router()

data class PromoCode(val position: Int? = null) : Router()

/** A free gift to pick: the products offered, the sheet's title and button, and why it opens. */
data class FreeProduct(
    val productIds: List<String> = listOf(),
    val productIdText: String? = null,
    val freeProductTitle: String? = null,
    val quantity: Int = 0,
    val buttonText: String? = null,
    val reason: Int? = null,
    val shouldMoveToNextScreen: Boolean = false,
    val freeProductMessage: String? = null,
    val tag: String? = null,
    val addFreeProduct: String? = null,
    val requestCode: Int? = null,
    val isPromoCodeProduct: Boolean = false,
    val couponCode: String? = null,
    val selectedProducts: List<String>? = null,
    val source: String? = null
) : Router() {
    val freeProducts: List<String> get() = productIds
    /** The kind of free products (the discount's or the missing product's free product type). */
    val type: String? get() = freeProductTitle ?: tag
    val title: String? get() = buttonText ?: addFreeProduct
    val subtitle: String? get() = freeProductMessage
    val maxSelection: Int get() = quantity
}

data class RemoveProductBottomsheet(
    val product: Product? = null,
    val listPosition: Int = -1,
    val productType: Int = 0,
    val availableProducts: List<Product> = listOf(),
    val isFromUpsell: Boolean = false
) : Router() {
    val position: Int get() = listPosition
    val linkedProducts: List<Product> get() = availableProducts
}

/** A cart product's shades: [miniPdpProductKey] is its id, [bundleKey] its SKU. */
data class MiniPDP(
    val miniPdpProductKey: String? = null,
    val bundleKey: String? = null,
    val quantity: Int? = null
) : Router() {
    val productId: String? get() = miniPdpProductKey
    val productSku: String? get() = bundleKey
}

/** A combo or bucket upsell product to pick shades for before it goes to the bag. */
data class MiniPDPForBucketCombo(
    val sku: String? = null,
    val skusInCombo: List<String>? = null,
    val description: Boolean? = null,
    val skusSelectedByUser: Boolean = false,
    val specialUpsellProduct: Product? = null,
    val position: String? = null,
    val upsellType: String? = null,
    val upsellSource: AddSpecialUpsellProductSource? = null,
    val productKey: String? = null,
    val isDS: Boolean? = null,
    val isMeta: Boolean? = null,
    val productId: String? = null,
    val alasqlCacheKey: String? = null,
    val screenName: String? = null,
    val uniqueKey: String? = null,
    val cartKey: String? = null,
    val isFromCart: Boolean = true,
    val addToCartData: AddToCartData? = null
) : Router() {
    val isBucketCombo: Boolean get() = !skusInCombo.isNullOrEmpty()
    val comboId: String? get() = sku ?: productKey
    val product: Product? get() = specialUpsellProduct
    val productIds: List<String>? get() = skusInCombo
    val parentWidgetPosition: Int? get() = addToCartData?.elementPosition
    val childWidgetPosition: Int? get() = addToCartData?.itemPosition
    val widgetTitle: String? get() = alasqlCacheKey ?: screenName
    val source: AddSpecialUpsellProductSource? get() = upsellSource
}

/** A display-site-wide upsell product (or combo) opened in the mini product page. */
data class MiniPDPForDsUpsellProduct(
    val productImages: List<String?>? = null,
    val offerId: String? = null,
    val offerPriceAmount: Double? = null,
    val displaySiteWidePlacement: String? = null,
    val displaySiteWideBucketId: String? = null,
    val alasqlCacheKey: String? = null,
    val uniqueKey: String? = null,
    val isBundleProduct: Boolean = false,
    val productObject: Product? = null,
    val skuList: List<String>? = null,
    val offerIds: String? = null,
    val offerPrice: Double = offerPriceAmount ?: 0.0,
    val variant: String? = null,
    val key: String? = null,
    val sourceForAnalytics: String? = null,
    val cartKey: String? = null,
    val isStaticCombo: Boolean = false,
    val comboProduct: Product? = null,
    val addToCartData: AddToCartData? = null
) : Router() {
    val products: List<Product> get() = listOfNotNull(productObject ?: comboProduct)
    val isCombo: Boolean get() = isBundleProduct || isStaticCombo
    val productSku: String? get() = skuList?.firstOrNull() ?: (productObject ?: comboProduct)?.sku
    val productName: String? get() = (productObject ?: comboProduct)?.name
    val imageUrl: String? get() = productImages?.firstOrNull()
    val parentWidgetPosition: Int? get() = addToCartData?.elementPosition
    val childWidgetPosition: Int? get() = addToCartData?.itemPosition
    val assetTypeFromInternalMeta: String? get() = addToCartData?.assetType
    /** A display-site-wide upsell is no special upsell: it has no special-upsell source. */
    val source: AddSpecialUpsellProductSource? get() = null
}

/** A special upsell combo of several products, keyed by its parent SKU. */
data class MiniPDPForSpecialUpsellMultiProductCombo(
    val skusInCombo: List<String?>? = null,
    val header: String? = null,
    val position: String? = null,
    val shouldCallAddToCart: Boolean = false,
    val specialUpsellProduct: Product? = null,
    val upsellSource: AddSpecialUpsellProductSource? = null,
    val addToCartData: AddToCartData? = null
) : Router() {
    val products: List<Product> get() = listOfNotNull(specialUpsellProduct)
    val isCombo: Boolean get() = true
    val parentWidgetPosition: Int? get() = addToCartData?.elementPosition
    val childWidgetPosition: Int? get() = addToCartData?.itemPosition
    val assetTypeFromInternalMeta: String? get() = addToCartData?.assetType
    val specialUpsellId: String? get() = specialUpsellProduct?.productKey
    val source: AddSpecialUpsellProductSource? get() = upsellSource
}

/** Another shade for one child of a combo in the cart. */
data class MiniPDPForComboChildChangeShade(
    val childComboProductId: String? = null,
    val childComboProductSku: String? = null,
    val comboProductId: String? = null,
    val shadeList: ProductResponse? = null,
    val cartItemId: String? = null,
    val quantity: Int? = null
) : Router() {
    val productId: String? get() = comboProductId
    val productSku: String? get() = childComboProductSku
    val productResponse: ProductResponse? get() = shadeList
    val comboChildId: String? get() = childComboProductId
}
