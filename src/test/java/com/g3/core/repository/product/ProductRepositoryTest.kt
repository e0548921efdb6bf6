/*
 * Looks up products through ProductRepository and stock through ProductStockRepository against the
 * shared test backend. A slug lookup takes a full product-page URL with a query string, and a sku
 * lookup takes a variant sku. The two unknown-sku cases differ. In the detail lookup it still
 * comes back as Success with no product. In the stock lookup it comes back as an Error with code
 * 404.
 */
package com.g3.core.repository.product

import com.g3.core.G3TestBackend
import com.g3.core.data.remote.NetworkClient
import com.g3.core.data.remote.product.ProductService
import com.g3.core.repository.product.ProductRepository.Companion.FetchProductDetailBySKU
import com.g3.core.repository.product.ProductRepository.Companion.FetchProductDetailBySlug
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The product page's lookups: by the page's slug, by a variant's sku, a product that isn't there, and stock. */
@RunWith(RobolectricTestRunner::class)
class ProductRepositoryTest {
    private fun repository(): ProductRepository {
        G3TestBackend.init()
        return ProductRepository(ProductService(NetworkClient()))
    }

    @Test
    fun aProductPageLoadsItsProductBySlug() = runBlocking {
        // The slug comes from the page URL, and the trailing u=1 query must not become part of it
        // for the product to be found as p12.
        val result = repository().fetchProductDetail(FetchProductDetailBySlug("https://shop/product/lip-matte-red?u=1")).last()

        assertTrue(result is NetworkResult.Success)
        assertEquals("p12", result.data?.product?.id)
    }

    @Test
    fun aVariantSkuIsLookedUpByItsBaseSkuAndAnUnknownOneFindsNothing() = runBlocking {
        val repository = repository()
        // KAJ002_2 is a variant sku; the test expects it to resolve to product p13 through its
        // base sku.
        val found = repository.fetchProductDetail(FetchProductDetailBySKU("KAJ002_2", emptyList(), true, "false")).last()
        val missing = repository.fetchProductDetail(FetchProductDetailBySKU("NOPE", emptyList(), true, "false")).last()

        assertEquals("p13", found.data?.product?.id)
        // An unknown sku is not an error here: the result is Success and only the product inside
        // it is null.
        assertTrue(missing is NetworkResult.Success)
        assertNull(missing.data?.product)
    }

    @Test
    fun stockIsReadForAVariantsProductAndAnUnknownSkuIsTheServersError() = runBlocking {
        G3TestBackend.init()
        val stock = ProductStockRepository(ProductService(NetworkClient()))

        // Stock is read for the variant sku LIP001_3 and is expected to be 12.
        assertEquals(12, stock.fetchProductStock("LIP001_3").last().data?.stock)
        val unknown = stock.fetchProductStock("NOPE").last()
        assertTrue(unknown is NetworkResult.Error)
        assertEquals(404, unknown.code)
    }
}
