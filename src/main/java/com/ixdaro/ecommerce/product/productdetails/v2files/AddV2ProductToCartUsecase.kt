/*
 * Builds add-to-cart requests as maps and sends them through V2RemoteDataStore. Each request
 * starts from buildIdentifierMap, which takes the shopper's identifier or a guest flag from
 * SharedPreferencesManager, and gets a "products" list from buildProductsList or buildProductMaps,
 * with one map per cart line. The public forms for the product page, cart, checkout, shade and
 * collection screens fix type, subProductType and quantity, and most of them lead into the full
 * addProductToCartWithIgnoredDiscounts, which adds top-level keys, builds the line and sends it.
 * Before a line is built, addGlmcbMeta may give its meta the "glmcb" tag, and buildProductMaps may
 * then replace that tag with one from AddToCartSource. The mutable discountEnabled goes with every
 * add as overrideAutoApplyDiscountFlag, and the two SKU-change calls send their own keys through
 * submitRequest and getProductsByQuery.
 */
package com.ixdaro.ecommerce.product.productdetails.v2files

import com.g3.buyMoreSaveMore.DiscountConfig
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.cart.AddToCartSource
import com.ixdaro.ecommerce.product.productdetails.models.AddToBagProductMeta
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Each call builds fresh maps from the prefs as they stand at that moment, so a login or logout
 * between two calls changes the identifier the next request carries.
 */
class AddV2ProductToCartUsecase(
    v2RemoteDataStore: V2RemoteDataStore,
    mPrefs: SharedPreferencesManager
){

    /**
     * Every request ends here. The add methods return the store's Single as it comes, and the cart
     * forms turn it into a Completable with ignoreElement.
     */
    private val remoteDataStore = v2RemoteDataStore
    /**
     * Only read in this class. It supplies login state, consumer id, guest hash, the stored cart,
     * the vendor code put on lines and the product's meta feature check.
     */
    private val prefs = mPrefs

    // Defaults to the DiscountConfig setting; can be changed via setDiscountEnabled.
    private var discountEnabled: Boolean = DiscountConfig.isDiscountEnabled() == true

    /**
     * Wraps one product into a one-element products list. With a parent id the line goes through
     * prodAndParentIds, which keeps only productId, parentId, quantity, type and subProductType,
     * so the offer, variant, tag, children, parent hash key and meta given here do not reach that
     * line. Without a parent id, all of them are passed on as one-entry maps keyed by productId.
     */
    private fun buildProductsList(
        productId: String,
        parentId: String? = null,
        quantity: Int = 1,
        type: Int = 1,
        subProductType: Int = 1,
        childProductsHashmap : HashMap<String, List<Any?>>? = null,
        offerId: String? = null,
        dsVariant: String? = null,
        dsTagValue: String? = null,
        parentHashKey: String? = null,
        meta: AddToBagProductMeta? = null
    ): List<HashMap<String,Any?>> =
        parentId?.let {
            // On both branches a blank dsTagValue builds no tag map, so the line gets no "tag"
            // key. The parent hash key and meta maps are always built, and a null value in them is
            // skipped later.
            buildProductMaps(
                prodAndParentIds = listOf(Pair(productId,it)),
                quantity = quantity,
                type = type,
                subProductType = subProductType,
                childProductsHashmap = childProductsHashmap,
                dsVariant = dsVariant,
                productAndDSTagValues = if (!dsTagValue.isNullOrBlank()) hashMapOf<String, String?>(productId to dsTagValue) else null,
                productAndParentHashKey = hashMapOf(productId to parentHashKey),
                meta = hashMapOf(productId to meta)
            )
        }?: buildProductMaps(
            productIds = listOf(productId),
            quantity = quantity,
            type = type,
            subProductType = subProductType,
            childProductsHashmap = childProductsHashmap,
            productAndOfferIds = offerId?.let { hashMapOf<String, String?>(productId to offerId) },
            dsVariant = dsVariant,
            productAndDSTagValues = if (!dsTagValue.isNullOrBlank()) hashMapOf<String, String?>(productId to dsTagValue) else null,
            productAndParentHashKey = hashMapOf(productId to parentHashKey),
            meta = hashMapOf(productId to meta)
        )

    /**
     * Returns meta unchanged unless the remote flag is on, the product's meta feature is enabled
     * for these prefs and its offer price is marked updated. A null product fails the == true
     * check and falls through to return meta as given.
     */
    private fun addGlmcbMeta(product: Product?, meta: AddToBagProductMeta?): AddToBagProductMeta? {
        if (!FirebaseFlags.isGlmcbMetaEnabled()) return meta
        if (product?.isMetaFeatureEnabled(prefs) == true) {
            if (product.isUpdatedOfferPrice == true) {
                // copy keeps the meta's other fields but replaces its whole tag list; for example,
                // a tag of ["x","y"] becomes ["glmcb"]. With no meta, a new one carrying only that
                // tag is made. Running this twice on the same meta gives the same result.
                return meta?.let { it.copy(tag = listOf("glmcb")) } ?: AddToBagProductMeta(null, tag = listOf("glmcb"))
            }
        }
        return meta
    }

    /**
     * Sends several products under one identifier. isGuestCheckout goes both to buildIdentifierMap
     * and to the store, so a logged-in guest checkout uses the stored cart's identifier. Every id
     * becomes one line with the same quantity, type and subProductType, while offers, tags and
     * metas are looked up per id. No children or parent hash keys are sent.
     */
    private fun addProductsForIdentifier(
        productIds: List<String>?,
        decoyPriceId: String?,
        subscriptionId: String?,
        quantity: Int,
        type: Int,
        subProductType: Int,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        productAndOfferIds: HashMap<String, String?>?,
        dsVariant: String?,
        vendorCode: String?,
        productAndDSTagValues: HashMap<String, String?>?,
        couponCode: String?,
        isGuestCheckout: Boolean,
        addToBagMeta: HashMap<String,AddToBagProductMeta?>?
    ) = run {
        // Built first so that "products" lands in the same map as the "identifier" or "isGuest"
        // key.
        val identifier = buildIdentifierMap(isGuestCheckout)
        // A null or empty productIds gives an empty products list, and the request is still sent.
        identifier["products"] = buildProductMaps(
            productIds = productIds,
            decoyPriceId = decoyPriceId,
            subscriptionId = subscriptionId,
            quantity = quantity,
            type = type,
            subProductType = subProductType,
            productAndOfferIds = productAndOfferIds,
            dsVariant = dsVariant,
            productAndDSTagValues = productAndDSTagValues,
            meta = addToBagMeta
        )
        // The trial flag is fixed to false. The coupon and guest flag come from the caller, and
        // the override flag is discountEnabled as it stands at this call.
        remoteDataStore.addProductToCart(
            requestMap = identifier,
            shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApply,
            product = product,
            nullableVendorCode = vendorCode,
            isAddingTrialProduct = false,
            couponCode = couponCode,
            isGuestCheckout = isGuestCheckout,
            overrideAutoApplyDiscountFlag = discountEnabled
        )
    }

    /**
     * Chooses whose cart the request is for. A logged-in shopper is sent as the consumer id, or
     * with isGuestCheckout as the identifier of the cart stored in prefs. A logged-out shopper is
     * sent as the stored hash, or as "isGuest" true when there is no hash. For example, logged out
     * with hash "h1" gives {identifier=h1}, and logged out with no hash gives {isGuest=true}.
     */
    private fun buildIdentifierMap(isGuestCheckout: Boolean = false): HashMap<String, Any> {
        val identifier = hashMapOf<String, Any>()

        // isGuestCheckout is read only in this branch. A logged-out shopper is identified by hash
        // whatever the flag says.
        if (prefs.isUserLoggedIn) {
            // A missing value is sent as "". For example, logged in with consumer id "c9" sends
            // "c9"; isGuestCheckout with no stored cart sends "".
            identifier["identifier"] =
                (if (isGuestCheckout) prefs.shoppingCartMaster?.getData()?.cart?.identifier
                else prefs.consumerId) ?: ""
        } else {
            // An empty hash counts as no hash, so the map gets "isGuest" and no "identifier".
            if (prefs.hash.isNullOrEmpty()) {
                identifier["isGuest"] = true
            } else {
                identifier["identifier"] = prefs.hash ?: ""
            }
        }
        // The map is new and mutable on every call. Callers add "products" and their other
        // top-level keys to it.
        return identifier
    }

    /**
     * Makes line maps from two optional inputs. productIds gives full lines with the optional keys
     * below, and prodAndParentIds gives bare parent-linked lines that are appended after them. The
     * per-product maps (offers, tags, parent hash keys, metas, children) are looked up by the
     * line's id. dsVariant, decoyPriceId and subscriptionId are shared by every line. When both
     * inputs are null, the result is an empty list.
     */
    private fun buildProductMaps(
        productIds: List<String>? = null,
        decoyPriceId: String? = null,
        subscriptionId: String? = null,
        prodAndParentIds: List<Pair<String, String?>>? = null,
        quantity: Int = 1,
        type: Int = 1,
        subProductType: Int = 1,
        childProductsHashmap: HashMap<String, List<Any?>>? = null,
        productAndOfferIds: HashMap<String, String?>? = null,
        dsVariant: String? = null,
        productAndDSTagValues: HashMap<String, String?>? = null,
        productAndParentHashKey: HashMap<String, String?>? = null,
        meta: HashMap<String,AddToBagProductMeta?>? = null
    ): List<HashMap<String, Any?>> {
        // Ids are not merged: an id listed twice in productIds gets two maps.
        val products = mutableListOf<HashMap<String, Any?>>()

        productIds?.forEach { current ->
            val childProducts = childProductsHashmap?.get(current)
            // Every full line carries these four keys. The keys below are added only when their
            // values are present.
            val map = hashMapOf<String, Any?>(
                "productId" to current,
                "quantity" to quantity,
                "type" to type,
                "subProductType" to subProductType,
            ).apply {
                // Add child products only if valid and subProductType == 2
                if (!childProducts.isNullOrEmpty() && subProductType == 2) {
                    // Children need both a non-empty list under this id and subProductType 2. For
                    // example, children for "p1" with subProductType 1 are not sent.
                    this["childProducts"] = childProducts
                }

                // Add offerID if present
                if (!productAndOfferIds.isNullOrEmpty()) {
                    // An id that is missing from the map, or mapped to a blank offer, adds no
                    // "offerID".
                    if (!productAndOfferIds?.get(current).isNullOrBlank()) {
                        put("offerID", productAndOfferIds?.get(current))
                    }
                }

                // Add dsVariant if present
                if (!dsVariant.isNullOrBlank()) {
                    // The same variant goes on every line of the call.
                    put("variantValue", dsVariant)
                }

                // Add dsTagValue if present
                if (!productAndDSTagValues.isNullOrEmpty()) {
                    // Only a non-blank tag for this id is put. A blank or missing one leaves the
                    // line without a "tag" key.
                    productAndDSTagValues?.get(current).takeIf { !it.isNullOrBlank() }
                        ?.let { tagValue ->
                            put("tag", productAndDSTagValues?.get(current) ?: "")
                        }
                }

                // This check runs after the offer and variant are set, so the vendor code is added
                // only to lines that got both. For example, offer "o1" with variant "v" adds it,
                // while an offer without a variant does not.
                if(containsKey("offerID") && containsKey("variantValue")){
                    // The value comes from prefs, not from the vendorCode argument that the public
                    // methods pass to the store.
                    put("vendorCode",prefs.vendorCode)
                }

                // Decoy price and subscription
                if (!decoyPriceId.isNullOrEmpty()) {
                    // subscriptionId is sent only together with a non-empty decoyPriceId. A null
                    // decoy with subscription "s1" sends neither.
                    put("decoyPriceId", decoyPriceId ?: "")
                    if (!subscriptionId.isNullOrEmpty()) {
                        put("subscriptionId", subscriptionId ?: "")
                    }
                }

                // A null hash key is skipped. buildProductsList always puts the id into this map,
                // often with a null value.
                productAndParentHashKey?.get(current)?.let { parentHashKey ->
                    put("parentHashKey", parentHashKey)
                }

                // Add product meta only if present
                meta?.get(current)?.let { productMeta ->
                    put("meta", productMeta)
                }

                // Add add-to-cart source tags if mapped
                AddToCartSource.getAddToCartSourceValue(current)?.let { addToCartSource ->
                    meta?.get(current)?.let {
                        // This runs after "meta" is put, so a mapped source replaces the meta's
                        // tag with a one-item list of the source's tags (empty when null). That
                        // overwrites a "glmcb" tag set by addGlmcbMeta but keeps the meta's other
                        // fields.
                        put("meta", it.copy(tag = listOf(addToCartSource.tags.orEmpty())))
                    } ?: run {
                        // When the id has no meta, a new meta carrying only the source tag is
                        // sent.
                        put("meta", AddToBagProductMeta(
                            null,
                            tag = listOf(addToCartSource.tags.orEmpty())
                        ))
                    }
                }

            }
            products.add(map)
        }

        // Parent-linked lines carry only these five keys, and parentId is sent as given, including
        // null.
        prodAndParentIds?.forEach { (productId, parentId) ->
            products.add(
                hashMapOf(
                    "productId" to productId,
                    "parentId" to parentId,
                    "quantity" to quantity,
                    "type" to type,
                    "subProductType" to subProductType
                )
            )
        }
        return products

    }

    /**
     * Turns relational product objects into lines of quantity 1, keeping input order. Objects
     * missing an id, a pre-order flag or a type are skipped. A pre-order product goes as type 3
     * and any other as type 1; product type 2 becomes subProductType 2. A non-blank tag for the id
     * is appended as a separate map holding only "tag", right after the product's map. For
     * example, id "p", not pre-order, type 2, tag "t" gives [{productId=p, quantity=1, type=1,
     * subProductType=2}, {tag=t}].
     */
    private fun buildProductsFromRelational(
        products: List<RelationalDataObjectResponse>,
        productAndDSTagValues: HashMap<String, String?>?
    ): List<HashMap<String, Any?>> {
        val productList = mutableListOf<HashMap<String, Any?>>()
        products.forEach { product ->
            if (product.id != null && product.productMeta?.isPreOrder != null && product.type != null) {
                productList.add(
                hashMapOf(
                    "productId" to product.id!!,
                    "quantity" to 1,
                    "type" to if (product.productMeta?.isPreOrder == true) 3 else 1,
                    "subProductType" to if (product.type == 2) 2 else 1
                )
            )
                // A null or empty tag map adds no tag entries.
                if(productAndDSTagValues?.isNotEmpty() == true){
                    productAndDSTagValues?.get(product.id ?: "").takeIf { !it.isNullOrBlank() }?.let { tagValue ->
                        (product.id ?: "").let { key ->
                            productList.add(
                                hashMapOf(
                                    "tag" to productAndDSTagValues?.get(key).orEmpty()
                                )
                                )
                            }
                        }
                    }
                }
        }
        return productList
    }

    /**
     * The product page's add. With a parent id it goes as a type 2 parent-linked line, and without
     * one as a type 8 line. quantity defaults to -1 and is passed on unchanged. On the parent
     * branch the tag and meta do not reach the request, because parent-linked lines keep only five
     * keys. addGlmcbMeta runs on both branches.
     */
    fun addProductToCart(
        productId: String,
        parentId: String?,
        quantity: Int = -1,
        shouldCheckForAutoApply: Boolean,
        product: Product,
        vendorCode: String? = null,
        dsTagValue: String? = null,
        meta: AddToBagProductMeta? = null
    ) = if (parentId != null) {
            // parentId fills the second positional parameter of the full method. subProductType is
            // 1 on both branches.
            addProductToCartWithIgnoredDiscounts(
                productId,
                parentId,
                quantity,
                type = 2,
                subProductType = 1,
                shouldCheckForAutoApply = shouldCheckForAutoApply,
                product = product,
                vendorCode = vendorCode,
                dsTagValue = dsTagValue,
                meta = addGlmcbMeta(product, meta)
            )
        } else {
        addProductToCartWithIgnoredDiscounts(
            productId,
            quantity = quantity,
            type = 8,
            subProductType = 1,
            shouldCheckForAutoApply = shouldCheckForAutoApply,
            product = product,
            vendorCode = vendorCode,
            dsTagValue = dsTagValue,
            meta = addGlmcbMeta(product, meta)
        )
    }

    /**
     * An offer line (type 3) with the caller's quantity and sub type. The offer id, variant, tag,
     * parent hash key and meta go on the one line. When both an offer and a variant are present,
     * the line also gets the vendor code from prefs.
     */
    fun addProductWithOffer(
        productId: String,
        quantity: Int,
        subProductType: Int = 1,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        offerId: String? = null,
        dsVariant: String? = null,
        vendorCode: String? = null,
        dsTagValue : String? = null,
        parentHashKey : String? = null,
        meta: AddToBagProductMeta? = null
    ) =
        addProductToCartWithIgnoredDiscounts(
            productId = productId,
            quantity = quantity,
            type = 3,
            subProductType = subProductType,
            shouldCheckForAutoApply = shouldCheckForAutoApply,
            product = product,
            offerId = offerId,
            dsVariant = dsVariant,
            vendorCode = vendorCode,
            dsTagValue = dsTagValue,
            parentHashKey = parentHashKey,
            meta = addGlmcbMeta(product, meta)
        )

    /**
     * Sends lines the caller already built, as they are, under the logged-in or hash identifier
     * and never the stored cart's. Nothing here checks the lines or adds keys to them.
     */
    fun addProductListToCart(
        productList : List<HashMap<String,Any?>?>,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        vendorCode: String? = null
    ) = run {
        val query = buildIdentifierMap()
        query["products"] = productList
        remoteDataStore
            .addProductToCart(
                query,
                shouldCheckForAutoApply,
                product,
                vendorCode,
                isAddingTrialProduct = false,
                couponCode = null,
                isGuestCheckout = false,
                overrideAutoApplyDiscountFlag = discountEnabled
            )
    }

    /**
     * Only requests sent after this call carry the new value, because each send reads
     * discountEnabled at that moment. Until it is called, the value is the one DiscountConfig gave
     * at construction.
     */
    fun setDiscountEnabled(enabled: Boolean) {
        discountEnabled = enabled
    }

    /**
     * The mini product page's add (type 1) of [quantity] (the product's; one when it has none, as a catalogue product
     * comes): its offer and DS variant, [sourceId] as the DS tag and the page's [paramMap] keys in the request. [firstClick] and [previousEvent] say how the add came about; the request
     * does not carry them.
     */
    fun addProductToCart(
        productId: String,
        quantity: Number,
        firstClick: Boolean,
        product: Product?,
        offerId: String?,
        dsVariant: String?,
        vendorCode: String?,
        sourceId: String?,
        previousEvent: String?,
        paramMap: Map<String, Any>?
    ) = addMiniPdpProductToCart(productId, quantity.toInt().coerceAtLeast(1), 1, product, offerId, dsVariant, vendorCode, sourceId, paramMap)

    /** The same add for a pre-order product (type 3). */
    fun addPreOrderProductToCart(
        productId: String,
        quantity: Number,
        firstClick: Boolean,
        product: Product?,
        offerId: String?,
        dsVariant: String?,
        vendorCode: String?,
        sourceId: String?,
        previousEvent: String?,
        paramMap: Map<String, Any>?
    ) = addMiniPdpProductToCart(productId, quantity.toInt().coerceAtLeast(1), 3, product, offerId, dsVariant, vendorCode, sourceId, paramMap)

    /**
     * The mini product page's send. The map holds the identifier, then the page's params, then one
     * line of the given quantity and type with the offer, the variant and sourceId as the tag.
     * Auto-apply discounts are always checked. Both callers have already raised the quantity to at
     * least 1.
     */
    private fun addMiniPdpProductToCart(
        productId: String,
        quantity: Int,
        type: Int,
        product: Product?,
        offerId: String?,
        dsVariant: String?,
        vendorCode: String?,
        sourceId: String?,
        paramMap: Map<String, Any>?
    ) = run {
        val identifier = buildIdentifierMap()
        // These are put after the identifier keys, so a param named "identifier" or "isGuest"
        // replaces them. "products" is set next, so a param cannot replace the line.
        paramMap?.let { identifier.putAll(it) }
        // There is no parent id, so the offer id reaches the line. A blank sourceId adds no tag.
        identifier["products"] = buildProductsList(
            productId = productId,
            quantity = quantity,
            type = type,
            subProductType = 1,
            offerId = offerId,
            dsVariant = dsVariant,
            dsTagValue = sourceId,
            meta = addGlmcbMeta(product, null)
        )
        // No coupon is sent and it is not a guest checkout. The caller's vendor code goes to the
        // store, apart from the one put on lines from prefs.
        remoteDataStore.addProductToCart(
            requestMap = identifier,
            shouldCheckForAutoApplyDiscounts = true,
            product = product,
            nullableVendorCode = vendorCode,
            isAddingTrialProduct = false,
            couponCode = null,
            isGuestCheckout = false,
            overrideAutoApplyDiscountFlag = discountEnabled
        )
    }

    /** A collection's add of a product that sells in its own quantity ([quantity] of it, type 1); [categoryId] is the collection's category, not sent. */
    fun addProductWithQuantity(
        productId: String,
        quantity: Int,
        shouldCheckForAutoApply: Boolean,
        categoryId: String?
    ) = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        quantity = quantity,
        shouldCheckForAutoApply = shouldCheckForAutoApply,
        product = null
    )

    /** A collection's add of one product (type 1; a [quantity] of 0 adds one); [categoryId] is the collection's category, not sent. */
    fun addProduct(
        productId: String,
        quantity: Int,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        vendorCode: String?,
        categoryId: String?
    ) = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        quantity = if (quantity > 0) quantity else 1,
        shouldCheckForAutoApply = shouldCheckForAutoApply,
        product = product,
        vendorCode = vendorCode
    )

    /**
     * One unit as a type 8 line, like the no-parent branch of the page's addProductToCart but with
     * the quantity fixed at 1.
     */
    fun addSingleProductToCart(
        productId: String,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        vendorCode: String? = null,
        dsTagValue: String? = null,
        meta: AddToBagProductMeta? = null
    ) = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        quantity = 1,
        type = 8,
        subProductType = 1,
        shouldCheckForAutoApply = shouldCheckForAutoApply,
        product = product,
        vendorCode = vendorCode,
        dsTagValue = dsTagValue,
        meta = addGlmcbMeta(product, meta)
    )

    /**
     * A combo line (subProductType 2) of quantity 1, by the default. Its children come from the
     * entry under productId in childProductsHashMap, so a map keyed any other way sends no
     * children. dsOfferId goes as the line's offer. The coupon, trial flag and ignored discount
     * codes go with the request.
     */
    fun addComboProductToCart(
        productId: String,
        shouldCheckForAutoApply: Boolean,
        product: Product? = null,
        type: Int = 1,
        childProductsHashMap: HashMap<String, List<Any?>>? = null,
        vendorCode: String? = null,
        dsTagValue: String? = null,
        isAddingTrialProduct: Boolean = false,
        couponCode: String? = null,
        ignoreDiscountCode: List<String>? = null,
        dsVariant: String? = null,
        dsOfferId: String? = null,
        meta: AddToBagProductMeta? = null
    ) = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        type = type,
        subProductType = 2,
        shouldCheckForAutoApply = shouldCheckForAutoApply,
        product = product,
        childProductsHashmap = childProductsHashMap,
        vendorCode = vendorCode,
        dsTagValue = dsTagValue,
        isAddingTrialProduct = isAddingTrialProduct,
        couponCode = couponCode,
        ignoreDiscountCode = ignoreDiscountCode,
        offerId = dsOfferId,
        dsVariant = dsVariant,
        meta = addGlmcbMeta(product, meta)
    )

    /**
     * A child line tied to parentId, one unit, type 2 unless given. As a parent-linked line it
     * does not carry its tag or meta.
     */
    fun addChildProductToCart(
        productId: String,
        parentId: String,
        type: Int = 2,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        vendorCode: String? = null,
        dsTagValue: String? = null,
        meta: AddToBagProductMeta? = null
    ) = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        parentId = parentId,
        quantity = 1,
        type = type,
        subProductType = 1,
        shouldCheckForAutoApply = shouldCheckForAutoApply,
        product = product,
        vendorCode = vendorCode,
        dsTagValue = dsTagValue,
        meta = addGlmcbMeta(product, meta)
    )

    /**
     * Several products as type 1 lines through addProductsForIdentifier, all with the same
     * quantity and sub type, while offers, tags and metas are looked up per id. isGuestCheckout
     * makes a logged-in shopper's request use the stored cart's identifier.
     */
    fun addProductIdsToCart(
        productIds: List<String>,
        decoyPriceId: String? = null,
        subscriptionId: String? = null,
        quantity: Int = 1,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        subProductType: Int = 1,
        productAndOfferIds: HashMap<String, String?>? = null,
        dsVariant: String? = null,
        vendorCode: String? = null,
        productAndDSTagValues: HashMap<String, String?>? = null,
        couponCode: String? = null,
        isGuestCheckout: Boolean = false,
        addToBagMeta: HashMap<String,AddToBagProductMeta?>? = null
    ) =
        addProductsForIdentifier(
            productIds = productIds,
            decoyPriceId = decoyPriceId,
            subscriptionId = subscriptionId,
            quantity = quantity,
            type = 1,
            subProductType = subProductType,
            shouldCheckForAutoApply = shouldCheckForAutoApply,
            product = product,
            productAndOfferIds = productAndOfferIds,
            dsVariant = dsVariant,
            vendorCode = vendorCode,
            productAndDSTagValues = productAndDSTagValues,
            couponCode = couponCode,
            isGuestCheckout = isGuestCheckout,
            addToBagMeta = addToBagMeta
        )

    /**
     * Sends relational products as buildProductsFromRelational lays them out, under the logged-in
     * or hash identifier.
     */
    fun addRelationalProductsToCart(
        productsList : List<RelationalDataObjectResponse>,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        vendorCode: String?,
        productAndDSTagValues: HashMap<String, String?>?,
        couponCode: String?
    ) = run {
        // The stored cart's identifier is never used here, since isGuestCheckout takes its false
        // default.
        val identifier = buildIdentifierMap()
        identifier["products"] = buildProductsFromRelational(productsList,productAndDSTagValues)
        remoteDataStore.addProductToCart(
            requestMap = identifier,
            shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApply,
            product = product,
            nullableVendorCode = vendorCode,
            isAddingTrialProduct = false,
            couponCode = null,
            isGuestCheckout = false,
            overrideAutoApplyDiscountFlag = discountEnabled
        )
    }

    fun addTrialProductToCart(
        productId: String,
        subProductType: Int = 1,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        offerId: String? = null,
        dsVariant: String? = null,
        vendorCode: String? = null,
        dsTagValue: String? = null,
        isAddingTrialProduct: Boolean = false,
        couponCode: String? = null,
        ignoreDiscountCode: List<String>? = null,
        meta: AddToBagProductMeta? = null,
        source: String? = null,
        identifier: String? = null
    ) = run {
        addGlmcbMeta(product, meta)
        // One unit as a type 1 line. source and identifier go as the top-level "source" and
        // "identifier" keys when not blank; the identifier replaces the one taken from prefs.
        addProductToCartWithIgnoredDiscounts(
            productId = productId,
            quantity = 1,
            type = 1,
            subProductType = subProductType,
            shouldCheckForAutoApply = shouldCheckForAutoApply,
            product = product,
            offerId = offerId,
            dsVariant = dsVariant,
            vendorCode = vendorCode,
            dsTagValue = dsTagValue,
            isAddingTrialProduct = isAddingTrialProduct,
            couponCode = couponCode,
            ignoreDiscountCode = ignoreDiscountCode,
            meta = addGlmcbMeta(product, meta),
            source = source,
            cartIdentifier = identifier
        )
    }

    /**
     * Same send as addTrialProductToCart, but as a type 3 offer line.
     */
    fun addOfferProductToCart(
        productId: String,
        subProductType: Int = 1,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        offerId: String? = null,
        dsVariant: String? = null,
        vendorCode: String? = null,
        dsTagValue: String? = null,
        isAddingTrialProduct: Boolean = false,
        couponCode: String? = null,
        ignoreDiscountCode: List<String>? = null,
        meta: AddToBagProductMeta? = null,
        source: String? = null,
        identifier: String? = null
    ) =
        addProductToCartWithIgnoredDiscounts(
            productId = productId,
            quantity = 1,
            type = 3,
            subProductType = subProductType,
            shouldCheckForAutoApply = shouldCheckForAutoApply,
            product = product,
            offerId = offerId,
            dsVariant = dsVariant,
            vendorCode = vendorCode,
            dsTagValue = dsTagValue,
            isAddingTrialProduct = isAddingTrialProduct,
            couponCode = couponCode,
            ignoreDiscountCode = ignoreDiscountCode,
            meta = addGlmcbMeta(product, meta),
            source = source,
            cartIdentifier = identifier
        )

    /**
     * The single-product send most forms reach. Order matters: the identifier map comes first,
     * then source, cart identifier and ignored codes overwrite or join it, then the one-line
     * products list is built and the whole map goes to the store. The identifier is the consumer
     * id or the hash unless cartIdentifier replaces it.
     */
    fun addProductToCartWithIgnoredDiscounts(
        productId: String,
        parentId: String? = null,
        quantity: Int = 1,
        type: Int = 1,
        subProductType: Int = 1,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        childProductsHashmap: HashMap<String, List<Any?>>? = null,
        offerId: String? = null,
        dsVariant: String? = null,
        vendorCode: String? = null,
        dsTagValue: String? = null,
        isAddingTrialProduct: Boolean = false,
        couponCode: String? = null,
        ignoreDiscountCode: List<String>? = null,
        parentHashKey: String? = null,
        meta: AddToBagProductMeta? = null,
        source: String? = null,
        cartIdentifier: String? = null
    ) = run {
        // isGuestCheckout takes its false default, so the stored cart's identifier is never used
        // here.
        val identifier = buildIdentifierMap()
        // A listing's add names the screen it came from and the cart it goes to (getProductIdentifier).
        source?.takeIf { it.isNotBlank() }?.let { identifier["source"] = it }
        // This runs after buildIdentifierMap, so a non-blank cart identifier replaces its value. A
        // logged-out shopper with no hash then has both "isGuest" and "identifier".
        cartIdentifier?.takeIf { it.isNotBlank() }?.let { identifier["identifier"] = it }
        // A null or empty list sends no key.
        if (ignoreDiscountCode?.isNotEmpty() == true) {
            identifier["ignoreDiscountCode"] = ignoreDiscountCode
        }
        // Many callers' metas have already passed through addGlmcbMeta. Running it again gives the
        // same tag, so the line does not change.
        identifier["products"] = buildProductsList(
            productId = productId,
            parentId = parentId,
            quantity = quantity,
            type = type,
            subProductType = subProductType,
            childProductsHashmap = childProductsHashmap,
            offerId = offerId,
            dsVariant = dsVariant,
            dsTagValue = dsTagValue,
            parentHashKey = parentHashKey,
            meta = addGlmcbMeta(product, meta)
        )

        // The vendor code, trial flag and coupon pass straight through.
        remoteDataStore.addProductToCart(
            requestMap = identifier,
            shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApply,
            product = product,
            nullableVendorCode = vendorCode,
            isAddingTrialProduct = isAddingTrialProduct,
            couponCode = couponCode,
            isGuestCheckout = false,
            overrideAutoApplyDiscountFlag = discountEnabled
        )
    }

    /**
     * Builds the same line as addProductToCartWithIgnoredDiscounts, but without source, cart
     * identifier, ignored codes or parent hash key. It sends through the store's flow variant,
     * which is given no coupon or guest flag.
     */
    fun addProductToCartFlow(
        productId: String,
        parentId: String? = null,
        quantity: Int = 1,
        type: Int = 1,
        subProductType: Int = 1,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        childProductsHashmap: HashMap<String, List<Any?>>? = null,
        offerId: String? = null,
        dsVariant: String? = null,
        vendorCode: String? = null,
        dsTagValue: String? = null,
        meta: AddToBagProductMeta? = null
    ) = run {
        // As in the central send, the identifier never comes from the stored cart.
        val identifier = buildIdentifierMap()
        identifier["products"] = buildProductsList(
            productId = productId,
            parentId = parentId,
            quantity = quantity,
            type = type,
            subProductType = subProductType,
            childProductsHashmap = childProductsHashmap,
            offerId = offerId,
            dsVariant = dsVariant,
            dsTagValue = dsTagValue,
            meta = addGlmcbMeta(product, meta)
        )

        remoteDataStore.addProductToCartFlow(
            requestMap = identifier,
            shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApply,
            product = product,
            isAddingTrialProduct = false,
            overrideAutoApplyDiscountFlag = discountEnabled
        )
    }

    /**
     * Asks to swap one child SKU of a combo for another. The identifier keys go with productId,
     * oldSKU, newSKU and, when present, childHashKey, through submitRequest rather than an add.
     */
    fun changeShadeOfComboChildProduct(
        comboProductId: String,
        currentChildSKU: String,
        newChildSKU: String,
        childHashKey: String?
    ) = run {
        val query = buildIdentifierMap()
        query["productId"] = comboProductId
        query["oldSKU"] = currentChildSKU
        query["newSKU"] = newChildSKU
        // A null key sends no "childHashKey". A given one is put only inside letIfNotBlank's
        // block.
        if (childHashKey != null) {
            childHashKey.letIfNotBlank {
                query["childHashKey"] = childHashKey
            }
        }
        remoteDataStore.submitRequest(query)
    }

    /**
     * Sends the identifier keys with oldSKU and newSKU through getProductsByQuery. No products
     * list is built.
     */
    fun changeChildSku(
        oldSKU: String,
        newSKU: String
    ) = run {
        val query = buildIdentifierMap()
        query["oldSKU"] = oldSKU
        query["newSKU"] = newSKU
        remoteDataStore.getProductsByQuery(query)
    }

    // The cart's forms (CartViewModel): each sends one request and completes when the cart has taken it; the
    // cart then reloads itself. "type" is the product's kind (1 plain, 2 free/child, 3 offer or meta-flagged) and
    // "subProductType" 2 a combo whose children are sent with it.

    /** A product of [productType] (the phase 2 gift card): its offer, the DS upsell key as its tag and the variant. */
    fun addProductToCart(
        productId: String,
        quantity: Int = 1,
        productType: Int,
        isFreeProduct: Boolean,
        product: Product?,
        offerId: String?,
        upsellKey: String?,
        variantValue: String?
    ): Completable = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        quantity = quantity,
        type = productType,
        subProductType = 1,
        shouldCheckForAutoApply = !isFreeProduct,
        product = product,
        offerId = offerId,
        dsVariant = variantValue,
        dsTagValue = upsellKey
    ).ignoreElement()

    /**
     * One unit of a product of [type] (the gift card sheet), a combo sent with sub type 2: its offer, DS variant
     * and DS tag. [price] is the price the sheet showed; the request does not carry it.
     */
    fun addProductToCart(
        productId: String,
        quantity: Int,
        type: Int,
        isCombo: Boolean,
        product: Product?,
        offerId: String?,
        productVarient: String?,
        dsTag: String?,
        price: Double?
    ): Completable = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        quantity = quantity,
        type = type,
        subProductType = if (isCombo) 2 else 1,
        shouldCheckForAutoApply = true,
        product = product,
        offerId = offerId,
        dsVariant = productVarient,
        dsTagValue = dsTag
    ).ignoreElement()

    /**
     * A quantity change of a cart line: [identifier] is its type (3 for a meta-flagged product), [productType] its
     * sub type (2 for a combo, whose pre-booked children go with it); [metaLabel] goes as the line's tag.
     */
    fun addProductToCartWithIgnoredDiscounts(
        productId: String,
        quantity: Int,
        identifier: Int,
        productType: Int,
        isGuest: Boolean,
        product: Product?,
        prebookingComboMap: Map<String, List<String>>?,
        offerId: String?,
        variantValue: String?,
        metaLabel: String?
    ): Completable = run {
        // isGuest makes a logged-in shopper's request use the stored cart's identifier and also
        // goes to the store as the guest checkout flag. Auto-apply discounts are not checked.
        val query = buildIdentifierMap(isGuest)
        // The combo map is copied into the HashMap type that buildProductsList takes. Its children
        // are sent only for sub type 2 and only under this productId.
        query["products"] = buildProductsList(
            productId = productId,
            quantity = quantity,
            type = identifier,
            subProductType = productType,
            childProductsHashmap = prebookingComboMap?.let { HashMap<String, List<Any?>>(it) },
            offerId = offerId,
            dsVariant = variantValue,
            dsTagValue = metaLabel,
            meta = addGlmcbMeta(product, null)
        )
        // ignoreElement drops the cart response, so callers see only completion or an error.
        remoteDataStore.addProductToCart(
            requestMap = query,
            shouldCheckForAutoApplyDiscounts = false,
            product = product,
            nullableVendorCode = null,
            isAddingTrialProduct = false,
            couponCode = null,
            isGuestCheckout = isGuest,
            overrideAutoApplyDiscountFlag = discountEnabled
        ).ignoreElement()
    }

    /**
     * A quantity change of an offer line: [productType] is its type, [comboType] its sub type (2 for a combo,
     * whose [dependentProducts] go with it); [promoCodeRef] goes as the line's tag. [shouldOverrideExistingItem]
     * false adds [quantity] to the line (the request always does).
     */
    fun addProductToCartWithIgnoredDiscounts(
        productId: String,
        quantity: Int,
        productType: Int,
        comboType: Int,
        shouldOverrideExistingItem: Boolean,
        product: Product?,
        dependentProducts: HashMap<String, List<String>>?,
        offerId: String?,
        variantId: String?,
        promoCodeRef: String?
    ): Completable = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        quantity = quantity,
        type = productType,
        subProductType = comboType,
        shouldCheckForAutoApply = false,
        product = product,
        childProductsHashmap = dependentProducts?.let { HashMap<String, List<Any?>>(it) },
        offerId = offerId,
        dsVariant = variantId,
        dsTagValue = promoCodeRef
    ).ignoreElement()

    /** A plain line's quantity change (a negative one removes it); [metaLabel] goes as its tag. */
    fun addProductToCartWithIgnoredDiscounts(
        productId: String,
        quantity: Int,
        subProductType: Int = 1,
        shouldShowUpsell: Boolean,
        product: Product?,
        productAndOfferIds: Map<String, String?>? = null,
        couponCode: String? = null,
        variantValue: String? = null,
        metaLabel: String? = null
    ): Completable = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        quantity = quantity,
        type = 1,
        subProductType = subProductType,
        shouldCheckForAutoApply = shouldShowUpsell,
        product = product,
        offerId = productAndOfferIds?.get(productId),
        dsVariant = variantValue,
        dsTagValue = metaLabel,
        couponCode = couponCode
    ).ignoreElement()

    /** Takes the free product [productId] of [parentProductId] out of the cart. */
    fun updateFreeProductInCart(
        productId: String,
        parentProductId: String?,
        shouldShowUpsell: Boolean,
        product: Product?
    ): Completable = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        parentId = parentProductId,
        quantity = -1,
        type = 2,
        subProductType = 1,
        shouldCheckForAutoApply = shouldShowUpsell,
        product = product
    ).ignoreElement()

    /** An offer line's quantity change (type 3); [metaLabel] goes as its tag. */
    fun addSubProductToCart(
        productId: String,
        quantity: Int,
        subProductType: Int,
        shouldShowUpsell: Boolean,
        product: Product?,
        couponCode: String?,
        variantValue: String?,
        metaLabel: String?
    ): Completable = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        quantity = quantity,
        type = 3,
        subProductType = subProductType,
        shouldCheckForAutoApply = shouldShowUpsell,
        product = product,
        dsVariant = variantValue,
        dsTagValue = metaLabel,
        couponCode = couponCode
    ).ignoreElement()

    /**
     * One product with the cart's defaults (quantity 1, type 8 as addSingleProductToCart), for a guest when not
     * [isLoggedIn]; the combo offer's meta goes with it. The session id and display name are the caller's analytics.
     */
    fun addProductToCartWithDefaults(
        productId: String,
        isLoggedIn: Boolean,
        product: Product?,
        adobeSessionId: String?,
        productDisplayName: String?,
        comboOffer: AddToBagProductMeta?
    ): Completable = run {
        // isLoggedIn false asks for the guest-checkout identifier. That changes the result only
        // when prefs say the user is logged in; for example, prefs logged in with isLoggedIn false
        // gives the stored cart's identifier.
        val query = buildIdentifierMap(!isLoggedIn)
        query["products"] = buildProductsList(
            productId = productId,
            quantity = 1,
            type = 8,
            subProductType = 1,
            meta = addGlmcbMeta(product, comboOffer)
        )
        // Auto-apply discounts are always checked, and no vendor code is sent.
        remoteDataStore.addProductToCart(
            requestMap = query,
            shouldCheckForAutoApplyDiscounts = true,
            product = product,
            nullableVendorCode = null,
            isAddingTrialProduct = false,
            couponCode = null,
            isGuestCheckout = !isLoggedIn,
            overrideAutoApplyDiscountFlag = discountEnabled
        ).ignoreElement()
    }

    /**
     * The product page's frequently-bought products, one unit each with the page's applied coupon (blank for none).
     * [hideOutOfStock] and the per-product Adobe page names in [adobeContext] are the page's; the request takes neither.
     */
    fun addProductsToCart(
        productIds: List<String>,
        hideOutOfStock: Boolean,
        vendorCode: String?,
        adobeContext: HashMap<String, String>,
        appliedCouponCode: String
    ): Single<CartMasterResponse?> = addProductIdsToCart(
        productIds = productIds,
        shouldCheckForAutoApply = true,
        product = null,
        vendorCode = vendorCode,
        couponCode = appliedCouponCode.ifBlank { null }
    ).map<CartMasterResponse?> { it }

    /** Several products at once as addProductIdsToCart sends them; [dsUpsellKey] holds each product's DS tag. */
    fun addProductsToCart(
        productIds: List<String>,
        decoyPriceId: String?,
        subscriptionId: String?,
        quantity: Int,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        subProductType: Int,
        productAndOfferIds: Map<String, String?>?,
        dsVariant: String?,
        dsUpsellKey: Map<String, String?>? = null,
        addToBagMeta: Map<String, Any?>? = null
    ): Completable = addProductIdsToCart(
        productIds = productIds,
        decoyPriceId = decoyPriceId,
        subscriptionId = subscriptionId,
        quantity = quantity,
        shouldCheckForAutoApply = shouldCheckForAutoApply,
        product = product,
        subProductType = subProductType,
        productAndOfferIds = productAndOfferIds?.let { HashMap(it) },
        dsVariant = dsVariant,
        productAndDSTagValues = dsUpsellKey?.let { HashMap(it) },
        addToBagMeta = addToBagMeta?.let { metas ->
            HashMap(metas.mapValues { (_, meta) -> meta as? AddToBagProductMeta })
        }
    ).ignoreElement()

    // The checkout's forms (CheckoutPresenter): its own loader shows while it adds, so the use case's is turned off;
    // the shipping gift card and the free gift go in by SKU, for a guest too. Buy-now, the page's deep link and the
    // Adobe variants are the checkout's analytics; the request carries none of them.
    private var showProgress = true

    fun setShowProgress(show: Boolean) {
        showProgress = show
    }

    /**
     * The SKUs go as product ids through addProductIdsToCart, each as a type 1 line of the given
     * quantity. isGuestUser makes a logged-in shopper's request use the stored cart's identifier.
     */
    fun addProductsToCart(
        productSKUs: List<String>,
        isBuyNow: Boolean,
        productModel: Product?,
        quantity: Int,
        productIds: Map<String, String?>,
        pageDeepLink: String?,
        adobeVariants: Map<String, String?>,
        isGuestUser: Boolean
    ): Single<CartMasterResponse> = addProductIdsToCart(
        productIds = productSKUs,
        quantity = quantity,
        shouldCheckForAutoApply = true,
        product = productModel,
        isGuestCheckout = isGuestUser
    )

    /** A product already in the bag put in again by SKU with [quantity] (the free gift); the old line is the cart's to drop. */
    fun updateProductInCart(
        productSku: String,
        removeBogoDiscountedProductsExcept: Int,
        quantity: Int,
        isBuyNow: Boolean,
        productModel: Product?,
        cartItemToDelete: String?,
        pageDeepLink: String?,
        adobeVariant: String?
    ): Single<CartMasterResponse> = addProductIdsToCart(
        productIds = listOf(productSku),
        quantity = quantity,
        shouldCheckForAutoApply = true,
        product = productModel
    )


    // The product page's forms (ProductDetailsPresenter): the add carries the page's tracking id, whether the shopper's
    // offer override is on and the fixed price values, with the applied coupon code (else the page's coupon).

    fun addPreOrderProductToCart(
        productId: String,
        type: Int,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        vendorCode: String?,
        couponCode: String? = null,
        trackingId: String? = null,
        isUserOverrideOn: Boolean = false,
        appliedCouponCode: String? = null,
        staticValuePrices: List<String> = emptyList()
    ): Single<CartMasterResponse?> = addPageProductToCart(
        productId, type, 1, null, shouldCheckForAutoApply, product, vendorCode, couponCode, trackingId,
        isUserOverrideOn, appliedCouponCode, staticValuePrices
    )

    /** A combo with its chosen children ([childProducts]: the combo's id to its child products). */
    fun addComboProductToCart(
        productId: String,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        childProducts: HashMap<String, Any?>,
        vendorCode: String?,
        trackingId: String?,
        isUserOverrideOn: Boolean = false,
        appliedCouponCode: String?,
        staticValuePrices: List<String>
    ): Single<CartMasterResponse?> = addPageProductToCart(
        productId, 1, 2,
        HashMap(childProducts.mapValues { (_, children) -> (children as? List<*>)?.toList() ?: listOfNotNull(children) }),
        shouldCheckForAutoApply, product, vendorCode, null, trackingId, isUserOverrideOn, appliedCouponCode, staticValuePrices
    )

    /** A single product; [isInlineUpsell] asks the cart to check its auto-applied offers. */
    fun addProductToCart(
        productId: String,
        isInlineUpsell: Boolean,
        product: Product?,
        couponCode: String? = null,
        vendorCode: String?,
        trackingId: String?,
        isUserOverrideOn: Boolean = false,
        appliedCouponCode: String?,
        staticValuePrices: List<String>
    ): Single<CartMasterResponse?> = addPageProductToCart(
        productId, 1, 1, null, isInlineUpsell, product, vendorCode, couponCode, trackingId, isUserOverrideOn,
        appliedCouponCode, staticValuePrices
    )

    /**
     * The product page's send: one line with the given type, sub type and children, then the
     * page's top-level keys. The coupon is the applied one when it is not blank, else couponCode;
     * for example, applied "" with couponCode "C" sends "C". The Single is widened to a nullable
     * element type.
     */
    private fun addPageProductToCart(
        productId: String,
        type: Int,
        subProductType: Int,
        childProducts: HashMap<String, List<Any?>>?,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        vendorCode: String?,
        couponCode: String?,
        trackingId: String?,
        isUserOverrideOn: Boolean,
        appliedCouponCode: String?,
        staticValuePrices: List<String>
    ): Single<CartMasterResponse?> = run {
        val identifier = buildIdentifierMap()
        // No quantity is passed, so the line takes buildProductsList's default of 1. Children
        // count only for sub type 2.
        identifier["products"] = buildProductsList(
            productId = productId,
            type = type,
            subProductType = subProductType,
            childProductsHashmap = childProducts,
            meta = addGlmcbMeta(product, null)
        )
        // Each page key is put only when present, so a null tracking id, a false override or an
        // empty price list sends no key.
        trackingId?.let { identifier["trackingId"] = it }
        if (isUserOverrideOn) identifier["isUserOverrideOn"] = true
        if (staticValuePrices.isNotEmpty()) identifier["staticValuePrices"] = staticValuePrices
        remoteDataStore.addProductToCart(
            requestMap = identifier,
            shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApply,
            product = product,
            nullableVendorCode = vendorCode,
            isAddingTrialProduct = false,
            couponCode = appliedCouponCode?.takeIf { it.isNotBlank() } ?: couponCode,
            isGuestCheckout = false,
            overrideAutoApplyDiscountFlag = discountEnabled
        ).map<CartMasterResponse?> { it }
    }

    // The shade page's forms (ShadeSelectionParentViewModel): the chosen shade, sent with the products linked to it
    // (a combo's composite ids) as its children; a gift product goes as type 2. Whether the product is subscribed
    // is the page's; the request does not carry it.

    fun addToCartWithQuantity(
        id: String,
        qty: Int,
        isGiftProduct: Boolean,
        product: Product,
        freeWithIds: List<String>?,
        isProductSubscribed: Boolean
    ) = addProductToCartWithIgnoredDiscounts(
        productId = id,
        quantity = qty,
        type = if (isGiftProduct) 2 else 1,
        subProductType = if (freeWithIds.isNullOrEmpty()) 1 else 2,
        shouldCheckForAutoApply = true,
        product = product,
        childProductsHashmap = freeWithIds?.let { hashMapOf<String, List<Any?>>(id to it) }
    )

    /**
     * One unit through addToCartWithQuantity. compositeids become the line's children, so a
     * non-empty list makes it sub type 2.
     */
    fun addToCart(
        id: String,
        isGiftProduct: Boolean,
        product: Product,
        compositeids: List<String>?,
        isProductSubscribed: Boolean
    ) = addToCartWithQuantity(id, 1, isGiftProduct, product, compositeids, isProductSubscribed)

    /**
     * A recently viewed or routine product (RecentlyViewedProductPresenter): [quantity] as the product holds it
     * (a whole number), a bundle sent with sub type 2. The screen it comes from is the caller's analytics.
     */
    fun addToCart(
        productId: String,
        quantity: Number,
        isBundle: Boolean,
        sourceScreen: String?
    ) = addProductToCartWithIgnoredDiscounts(
        productId = productId,
        quantity = quantity.toInt(),
        type = 1,
        subProductType = if (isBundle) 2 else 1,
        shouldCheckForAutoApply = true,
        product = null
    )
}
