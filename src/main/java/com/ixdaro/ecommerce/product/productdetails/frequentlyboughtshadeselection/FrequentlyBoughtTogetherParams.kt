/*
 * Bundles every input for a frequently-bought-together flow into one immutable value: product
 * slugs, combo product data, offer and tracking strings, and two callbacks. Every property has a
 * default, so a caller names only the fields it needs.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import com.ixdaro.ecommerce.product.cart2.AddSpecialUpsellProductSource
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import kotlin.Pair

/**
 * As a data class, equals and hashCode cover all fields, including the function-typed ones, which
 * compare by reference, and copy() reuses the same callback instances. addToBagInteractor receives
 * a nullable Product and addToBagCallback a Boolean. Both stay null unless a caller supplies them.
 */
data class FrequentlyBoughtTogetherParams(
    val listOfProductSlug: List<String> = emptyList(),
    val comboProductMasterResponse: ProductResponse? = null,
    val isComboProductPreOrder: Boolean = false,
    val offerId: String? = null,
    val dsVariant: String? = null,
    val vendorCode: String? = null,
    val dsKeyValue: Pair<String, String>? = null,
    val dsTagValue: String? = null,
    val quickFilterCollection: Pair<String, String>? = null,
    val bucketComboProduct: Product? = null,
    val addToBagInteractor: ((Product?) -> Unit)? = null,
    val addToBagCallback: ((Boolean) -> Unit)? = null,
    val collectionCategoryId: String? = null,
    val categoryName: String? = null,
    val isTrialProduct: Boolean = false,
    val firstProductId: String? = null,
    val secondProductId: String? = null,
    val addToCartSource: String? = null,
    val dsWidgetTitle: String? = null,
    val cartWidgetTracking: String? = null,
    val offerPrice: Double? = null,
    val collectionName: String? = null,
    val allowShadeSelection: Boolean = false,
    val plpRanking: String? = null,
    val uiType: String? = null,
    val isFromWidgetPostAddToBag: Boolean = false,
    val clearStackBeforeRouting: Boolean = false,
    val comboProductData: Product? = null,
    val specialUpsellSource: AddSpecialUpsellProductSource? = null,
    val milestoneState: String? = null
)
