/*
 * Fetches makeup products from V2RemoteDataStore as flows, looking them up by parent id and SKU,
 * by id, SKU, slug, SKU list or tag. The single-product lookups pass through the private
 * productResponse mapper. It unwraps the ApiResponseProduct payload and emits null when the value
 * or its data has another type. The two tag queries add a productMeta filter that limits results
 * to the BEAUTY makeup SDK type unless the multiple-SDK Firebase flag is on.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.product.models.MakeupSdkType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MakeupProductRepository(
	private val v2RemoteDataStore: V2RemoteDataStore
) {
	suspend fun loadProduct(productId: String, productSKU: String): Flow<ProductResponse> {
		val productMeta = hashMapOf<String, Any>()
		// Filter makeup
		if (!FirebaseFlags.isMultipleMakeupSDKEnabled()) {
			productMeta["productMeta.perfect"] = MakeupSdkType.BEAUTY.value
		}
		// Returns the store's child-product flow as it is, with no productResponse unwrapping, so
		// its emissions are typed as non-null ProductResponse.
		return v2RemoteDataStore.getChildProductsBySku(parentProductId = productId, productSku = productSKU)
	}

	suspend fun loadProductById(productId: String): Flow<ProductResponse?> {
		return v2RemoteDataStore.getProductDetailsByIDWithFlow(productId).productResponse()
	}

	suspend fun loadProductBySku(sku: String?): Flow<ProductResponse?> {
		// A null SKU is sent as an empty string, so the store is always called.
		return v2RemoteDataStore.getProductDetailsBySKUWithFlow(sku.orEmpty()).productResponse()
	}

	suspend fun loadProductBySlug(productSlug: String?, displaySiteWide: Boolean): Flow<ProductResponse?> {
		return v2RemoteDataStore.getProductDetailBySlugWithFlow(productSlug, displaySiteWide).productResponse()
	}

	@Suppress("UNCHECKED_CAST")
	suspend fun loadProductsBySkus(productSkus: List<String?>, displaySiteWide: Boolean): Flow<List<Product>> {
		// Asks only for in-stock items, and each emission becomes the response's product list, or
		// an empty list when the response or its products are null.
		return v2RemoteDataStore.getProductDetailBySkuWithFlow(productSkus as List<String>, displaySiteWide, inStock = true)
			.productResponse().map { it?.products.orEmpty() }
	}

	suspend fun loadProductsByTag(productTag: String, productId: String?): Flow<ProductResponse> {
		val productMeta = hashMapOf<String, Any>()
		// Filter makeup
		if (!FirebaseFlags.isMultipleMakeupSDKEnabled()) {
			productMeta["productMeta.perfect"] = MakeupSdkType.BEAUTY.value
		}
		return v2RemoteDataStore.getProductsByTag(
			productTag = productTag,
			labelNames = listOf(productId),
			pageSize = V2RemoteDataStore.APD_API_PAGE_SIZE,
			productMeta = productMeta
		)
	}

	suspend fun loadProductsByTagAndSku(productTag: String, productSKU: String): Flow<ProductResponse> {
		val productMeta = hashMapOf<String, Any>()
		// Filter makeup
		if (!FirebaseFlags.isMultipleMakeupSDKEnabled()) {
			productMeta["productMeta.perfect"] = MakeupSdkType.BEAUTY.value
		}
		return v2RemoteDataStore.getProductsByTagAndSku(
			productTag = productTag,
			skuCodes = listOf(productSKU),
			pageSize = V2RemoteDataStore.APD_API_PAGE_SIZE,
			productMeta = productMeta
		)
	}

	/** The store's product loads emit the search service's answer, its ProductResponse in data. */
	private fun Flow<*>.productResponse(): Flow<ProductResponse?> =
		map { (it as? ApiResponseProduct<*>)?.data as? ProductResponse }
}
