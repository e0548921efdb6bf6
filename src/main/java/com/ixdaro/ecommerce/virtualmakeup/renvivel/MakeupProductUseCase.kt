/*
 * Gives callers the makeup product loads by forwarding each call unchanged to
 * MakeupProductRepository, which does all filtering and response unwrapping. Every method keeps
 * the repository's parameters, nullability and flow types, so a null SKU or slug is handled there.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import kotlinx.coroutines.flow.Flow

class MakeupProductUseCase(
	private val makeupProductRepository: MakeupProductRepository
) {

	suspend fun loadProduct(productId: String, productSKU: String): Flow<ProductResponse> {
		return makeupProductRepository.loadProduct(productId = productId, productSKU = productSKU)
	}

	/**
	 * Emits null when the store's answer carries no ProductResponse.
	 */
	suspend fun loadProductById(productId: String): Flow<ProductResponse?> {
		return makeupProductRepository.loadProductById(productId)
	}

	suspend fun loadProductBySku(sku: String?): Flow<ProductResponse?> {
		return makeupProductRepository.loadProductBySku(sku)
	}

	/**
	 * Only the parameter name changes, with slug passed on as productSlug.
	 */
	suspend fun loadProductBySlug(slug: String?, displaySiteWide: Boolean): Flow<ProductResponse?> {
		return makeupProductRepository.loadProductBySlug(productSlug = slug, displaySiteWide = displaySiteWide)
	}

	suspend fun loadProductsBySkus(
		skus: List<String?>,
		displaySiteWide: Boolean
	): Flow<List<Product>> {
		// Emissions are already product lists, empty when the response has no products.
		return makeupProductRepository.loadProductsBySkus(productSkus = skus, displaySiteWide = displaySiteWide)
	}

	suspend fun loadProductsByTag(productTag: String, productId: String?): Flow<ProductResponse> {
		return makeupProductRepository.loadProductsByTag(productTag = productTag, productId = productId)
	}

	suspend fun loadProductsByTagAndSku(productTag: String, productSku: String): Flow<ProductResponse> {
		return makeupProductRepository.loadProductsByTagAndSku(productTag = productTag, productSKU = productSku)
	}
}
