package com.ixdaro.ecommerce.virtualmakeup.renvivel

/**
 * Pass-through layer: each call forwards to the repository unchanged, renaming arguments where the
 * two signatures differ.
 */
class MakeupProductUseCase(
	private val makeupProductRepository: MakeupProductRepository
) {

	/**
	 * Unlike the other single-product loads, this returns a non-null product.
	 */
	suspend fun loadProduct(productId: String, productSKU: String): CompositeProduct {
		return makeupProductRepository.loadProduct(productId = productId, productSKU = productSKU)
	}

	suspend fun loadProductById(productId: String): CompositeProduct? {
		return makeupProductRepository.loadProductById(productId)
	}

	/**
	 * A null sku is forwarded as is.
	 */
	suspend fun loadProductBySku(sku: String?): CompositeProduct? {
		return makeupProductRepository.loadProductBySku(sku)
	}

	suspend fun loadProductBySlug(slug: String?, displaySiteWide: Boolean): CompositeProduct? {
		return makeupProductRepository.loadProductBySlug(productSlug = slug, displaySiteWide = displaySiteWide)
	}

	suspend fun loadProductsBySkus(
		skus: List<String?>,
		displaySiteWide: Boolean
	): List<CompositeProduct> {
		return makeupProductRepository.loadProductsBySkus(productSkus = skus, displaySiteWide = displaySiteWide)
	}

	suspend fun loadProductsByTag(productTag: String, productId: String?): List<CompositeProduct> {
		return makeupProductRepository.loadProductsByTag(productTag = productTag, productId = productId)
	}

	suspend fun loadProductsByTagAndSku(productTag: String, productSku: String): List<CompositeProduct> {
		return makeupProductRepository.loadProductsByTagAndSku(productTag = productTag, productSKU = productSku)
	}
}
