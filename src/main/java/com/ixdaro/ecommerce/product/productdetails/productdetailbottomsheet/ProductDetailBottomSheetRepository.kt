package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.Single
import javax.inject.Inject

class ProductDetailBottomSheetRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase
) {

    /** The mini page's product, by its slug or, when [isProductId], by its id. */
    fun getProduct(slug: String, isProductId: Boolean): Single<ProductResponse> =
        if (isProductId) v2RemoteDataStore.getProductDetailsByID(slug) else v2RemoteDataStore.getProductDetails(slug, true, null)

    /** The shades of the product of [sku] (the change-shade page): the products of its product tag. */
    fun getShades(sku: String): Single<List<Product>> =
        v2RemoteDataStore.getProductsByIds(listOf(sku), "sku").flatMap { found ->
            val product = found.data.products?.firstOrNull()
            v2RemoteDataStore.getProductsByTag(product?.productTag.orEmpty(), emptyList(), arrayOf(), product?.vendorCode, null)
        }.map { it.products.orEmpty() }

    /** The bag's line of [oldSku] changed to the shade [newSku]. */
    fun changeShade(oldSku: String, newSku: String) = addV2ProductToCartUsecase.changeChildSku(oldSku, newSku)
}
