/*
 * Wraps calls to ProductService in cold flows that emit NetworkResult.Success with the response
 * payload, each passed through handleNetworkErrors. A product detail lookup arrives as one of four
 * FetchProductDetail variants. fetchProductDetail dispatches on the variant, and a private builder
 * turns it into a ProductRequest whose where clause filters by slug, id list or SKU, logs that
 * request and hands it to fetchProductDetailFromServer. The combo, swipe, FBT, shade and SKU-only
 * methods build their requests inline and call the service themselves. No request is sent until
 * the returned flow is collected, and the repository keeps no mutable state between calls.
 */
package com.g3.core.repository.product

import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductRequest
import com.g3.core.data.model.product.ProductShadesBaseResponse
import com.g3.core.data.model.product.ProductWhereRequest
import com.g3.core.data.model.product.comboproduct.ComboProductFilterRequest
import com.g3.core.data.model.product.comboproduct.WhereComboProductFilterRequest
import com.g3.core.data.model.product.fbt.FBTDSValueResponse
import com.g3.core.data.model.product.pdpswipe.PdpSwipeResponse
import com.g3.core.data.model.product.productshade.ProductShadeRequest
import com.g3.core.data.remote.product.ProductService
import com.g3.core.shared.Logger
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import com.g3.core.util.product.SlugType
import com.g3.core.util.product.buildSlug
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ProductRepository (private val productService: ProductService) {

    companion object {

        /**
         * Because this class is sealed, the when in fetchProductDetail can cover the four
         * subclasses with no else branch. Adding a variant means adding a branch there, or that
         * when will no longer compile.
         */
        sealed class FetchProductDetail

        // Variants of product detail lookup
        data class FetchProductDetailBySlug(
            val slug: String,
            val includeArray: List<String> = defaultIncludes,
            val displaySiteWide: Boolean = true,
            val getRelationalData: String = "true"
        ): FetchProductDetail()
        /**
         * Unlike the slug variant, every field here must be given, because none has a default.
         */
        data class FetchProductDetailByID(
            val productId: String,
            val includeArray: List<String>,
            val displaySiteWide: Boolean,
            val relationalData: String
        ): FetchProductDetail()
        /**
         * order is a single string, and the builder wraps it in a one-element list before it goes
         * into the request.
         */
        data class FetchProductDetailByListOfIdAndOrder(
            val ids: List<String>,
            val includeArray: List<String>,
            val displaySiteWide: Boolean,
            val order: String,
            val relationalData: String
        ): FetchProductDetail()
        /**
         * Only the part of sku before its first underscore is sent. For example, "ABC_12" queries
         * "ABC", and "ABC" queries "ABC" unchanged.
         */
        data class FetchProductDetailBySKU(
            val sku: String,
            val includeArray: List<String>,
            val displaySiteWide: Boolean,
            val relationalData: String
        ): FetchProductDetail()

        //Default values
        val defaultIncludes = listOf(
            "id",
            "products",
            "price",
            "sku",
            "categories",
            "brand",
            "productMeta",
            "offerPrice",
            "type",
            "urlShortner.slug",
            "urlShortner.shortUrl",
            "urlShortner.url",
            "urlManager.url",
            "cms.languages",
            "cms.attributes",
            "cms.attributes.productAttributeSetThumbnail.name",
            "cms.attributes.productAttributeSetShadeImage.name",
            "cms.content",
            "assets.imageUrl",
            "assets.name",
            "assets.type",
            "wms.warehouses",
            "assets.properties.thumbnailUrl",
            "assets.properties.videoId",
            "assets.url",
            "productTag",
            "inStock"
        )
        /**
         * Used by fetchProductSku, so the response to that call carries only the sku field.
         */
        private val skuInclude = listOf("sku")
    }

    /**
     * Builds a fixed combo filter of 10 per page and page 2. Its includes array holds two objects:
     * the first puts productId under "products", and the second nests {"products": 2} under
     * "products".
     */
    fun fetchComboProduct(productId: String) : Flow<NetworkResult<ProductBaseResponse>> {
        val perPage = 10;
        val includes = buildJsonArray {
            add(
                buildJsonObject {
                    put("products", productId)
                }
            )
            add(
                buildJsonObject {
                    put("products", buildJsonObject {
                        put("products", 2)
                    })
                }
            )
        }
        val pageNo = 2
        val addDollarInclude = false

        // perPage sits on the outer request, while includes, the boolean flag and the page number
        // go into the where part.
        val comboProductFilterRequest = ComboProductFilterRequest(perPage, WhereComboProductFilterRequest(includes, addDollarInclude, pageNo))
        return handleNetworkErrors(
            flow {
                val response = productService.fetchComboProduct(comboProductFilterRequest).data
                emit(NetworkResult.Success(response))
            }
        )
    }

    /**
     * @param sku - Product SKU ID
     * @return List of products that are shown in DSW on PDP
     */
    fun fetchDsSwipeProducts(sku: String) : Flow<NetworkResult<List<PdpSwipeResponse>>> {
        return handleNetworkErrors(
            flow {
                // The payload is nested twice. The outer data is a BaseResponse, and its own
                // data holds the list. If either level is null, an empty list is emitted rather
                // than failing.
                val response = productService.fetchDsSwipeProducts(sku).data
                val products = response?.data ?: emptyList()
                emit(NetworkResult.Success(products))
            }
        )
    }

    /**
     * Of the list the service returns, only the value of its first element is emitted. The result
     * is null when the list is null or empty, or when that first value is null.
     */
    fun fetchFBTDSProducts(productSku: String): Flow<NetworkResult<FBTDSValueResponse?>> {
        return handleNetworkErrors(
            flow {
                val serverResult = productService.fetchFBTProductsDS(productSku).data
                // Any elements after the first are ignored.
                emit(NetworkResult.Success(serverResult?.firstOrNull()?.value))
            }
        )
    }

    /**
     * Fetches product details by the given lookup
     * @param fetchProductDetail - Sealed Class for different types of Product Detail Fetching
     */
    fun fetchProductDetail(fetchProductDetail: FetchProductDetail): Flow<NetworkResult<ProductBaseResponse>> {
        // Each branch unpacks the variant's fields in the parameter order that its private builder
        // expects. For the ByID, list and SKU variants, the value is passed through as
        // relationalData.
        return when (fetchProductDetail) {
            is FetchProductDetailByID -> {
                fetchProductDetailById(fetchProductDetail.productId, fetchProductDetail.includeArray, fetchProductDetail.displaySiteWide, fetchProductDetail.relationalData)
            }
            is FetchProductDetailByListOfIdAndOrder -> {
                fetchProductDetailByIds(fetchProductDetail.ids, fetchProductDetail.includeArray, fetchProductDetail.displaySiteWide, fetchProductDetail.order, fetchProductDetail.relationalData)
            }
            is FetchProductDetailBySlug -> {
                // The raw slug is normalised by buildSlug before the query. If buildSlug returns
                // null, an empty string is sent as the url filter instead of the call failing.
                val slug = fetchProductDetail.slug.buildSlug(SlugType.PRODUCT_SLUG)
                fetchProductDetailBySlug(slug?: "", fetchProductDetail.includeArray, fetchProductDetail.displaySiteWide, fetchProductDetail.getRelationalData)
            }
            is FetchProductDetailBySKU -> {
                fetchProductDetailBySku(fetchProductDetail.sku, fetchProductDetail.includeArray, fetchProductDetail.displaySiteWide, fetchProductDetail.relationalData)
            }
        }
    }

    /**
     * The caller's request is forwarded unchanged, and the service's data field is emitted as it
     * comes back.
     */
    fun fetchProductShades(productShadeRequest: ProductShadeRequest): Flow<NetworkResult<ProductShadesBaseResponse>> {
        return handleNetworkErrors(
            flow {
                val serverResult = productService.fetchProductShades(productShadeRequest).data
                emit(NetworkResult.Success(serverResult))
            }
        )
    }

    /**
     * Unlike a FetchProductDetailBySlug lookup, this always filters with displaySiteWide set to
     * true, and it cannot change the include list.
     */
    fun fetchProductSku(slug: String) : Flow<NetworkResult<ProductBaseResponse>> {
        return handleNetworkErrors(
            flow {
                // The where clause filters on the built slug. Only the "sku" field is asked for,
                // and relational data is turned off with "false".
                val productSlug = slug.buildSlug(SlugType.PRODUCT_SLUG) ?: ""
                val productRequest = ProductRequest(
                    includes = skuInclude,
                    where = ProductWhereRequest(productMetaDisplaySiteWide = true, urlManagerUrl = productSlug, id = null, sku = null),
                    order = null
                )
                val serverResult = productService.fetchProductDetail(productRequest, "false").data
                emit(NetworkResult.Success(serverResult))
            }
        )
    }


    // -------- PRIVATE FUNCTIONS ---------

    private fun fetchProductDetailBySlug(
        slug: String,
        includeArray: List<String>,
        displaySiteWide: Boolean,
        relationalData: String
    ) = ProductRequest(
        includes = includeArray,
        where = ProductWhereRequest(productMetaDisplaySiteWide = displaySiteWide, urlManagerUrl = slug, id = null, sku = null),
        order = null
    ).apply {
        // apply returns the request itself after logging it, so the run block that follows
        // receives that same ProductRequest and passes it on to the server call.
        Logger.log("requestMap is $this")
    }.run {
        fetchProductDetailFromServer(this, relationalData)
    }

    /**
     * The single id is wrapped in a one-element list under the "inq" key. The where clause
     * therefore has the same shape as in the multi-id builder.
     */
    private fun fetchProductDetailById(
        id: String,
        includeArray: List<String>,
        displaySiteWide: Boolean,
        relationalData: String
    ) = ProductRequest(
        includes = includeArray,
        where = ProductWhereRequest(productMetaDisplaySiteWide = displaySiteWide, urlManagerUrl = null, id = hashMapOf(Pair("inq", listOf(id))), sku = null),
        order = null
    ).apply {
        Logger.log("v2 requestMap is $this")
    }.run {
        fetchProductDetailFromServer(this, relationalData)
    }

    /**
     * The whole ids list goes under "inq" as given, so duplicates or an empty list are sent to the
     * server unchanged. This is the only builder that sets order.
     */
    private fun fetchProductDetailByIds(
        ids: List<String>,
        includeArray: List<String>,
        displaySiteWide: Boolean,
        order: String,
        relationalData: String
    ) = ProductRequest(
        includes = includeArray,
        where = ProductWhereRequest(productMetaDisplaySiteWide = displaySiteWide, urlManagerUrl = null, id = hashMapOf(Pair("inq", ids)), sku = null),
        order = listOf(order)
    ).apply {
        Logger.log("v2 requestMap is $this")
    }.run {
            fetchProductDetailFromServer(this, relationalData)
    }

    /**
     * The SKU is the only filter set here besides the site-wide flag, because the url and id
     * filters stay null.
     */
    private fun fetchProductDetailBySku(
        sku: String,
        includeArray: List<String>,
        displaySiteWide: Boolean,
        relationalData: String
    ) = ProductRequest(
        includes = includeArray,
        where = ProductWhereRequest(
            productMetaDisplaySiteWide = displaySiteWide,
            urlManagerUrl = null,
            id = null,
            sku = sku.split("_")[0],
        ),
        order = null
    ).apply {
        Logger.log("v2 requestMap is $this")
    }.run {
        fetchProductDetailFromServer(this, relationalData)
    }

    /**
     * All four detail builders end here, so any change to how detail responses are fetched or
     * wrapped affects every FetchProductDetail variant. relationalData is passed as the service's
     * second argument, alongside the request rather than inside it.
     */
    private fun fetchProductDetailFromServer(
        productRequest: ProductRequest,
        relationalData: String
    ) = handleNetworkErrors(
        flow {
            val response = productService.fetchProductDetail(productRequest, relationalData).data
            emit(NetworkResult.Success(response))
        }
    )
}
