// Part of the backend stand-in (see Backend.kt): the shop's catalogue as the listing and search screens read
// it (search-ms): a category/tag listing page (plp), text search over the products (also paged for the search
// screen), search suggestions, collections (each product with its family's shades), and the filter choices (brands,
// category tree, price bands) of a listing or a collection, the shop's brands (the older filter sheet) and a product
// family's shade families (its products' shadeFamily, the shade screen's tabs). The products, suggestions and
// collections start from data/catalog.json; the listings filter them by the request's "where" (categories, tags,
// brands, price ranges), sort them by its "order" and page them by "limit"/"skip"; searches record the searched
// texts, which later suggestions rank first. The offers page's active offers come from the same file. Prices are in
// paise, the currency's smallest unit, which the app divides by its price divisor.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object CatalogRoutes : Routes {
    private val products = mutableListOf<JsonObject>()
    private val suggestions = mutableListOf<JsonObject>()
    private val collections = mutableListOf<JsonObject>()
    private val offers = mutableListOf<JsonObject>()

    /** How often each text was searched, for the suggestions' ranking. */
    private val searchCounts = mutableMapOf<String, Int>()

    private fun envelope(data: JsonElement) = Response(200, JsonObject().apply { add("data", data) }.toString())

    private fun message(status: Int, text: String) =
        Response(status, JsonObject().apply { addProperty("message", text) }.toString())

    private fun JsonObject.strings(key: String): List<String> =
        getAsJsonArray(key)?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString }.orEmpty()

    private fun filterOf(req: Request): JsonObject? =
        req.query["filter"]?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }

    /** The values of a where clause entry: {"inq": [...]}, a list, or a single value. */
    private fun values(entry: JsonElement?): List<String> = when {
        entry == null || entry.isJsonNull -> emptyList()
        entry.isJsonObject -> entry.asJsonObject.getAsJsonArray("inq")?.map { it.asString }.orEmpty()
        entry.isJsonArray -> entry.asJsonArray.filter { it.isJsonPrimitive }.map { it.asString }
        else -> listOf(entry.asString)
    }

    /** A price range entry: {"gte": a, "lte": b}, {"between": [a, b]}, {"range": [a, b]} or a list of such ranges (any of them). */
    private fun priceRanges(entry: JsonElement?): List<ClosedFloatingPointRange<Double>> {
        if (entry == null || entry.isJsonNull) return emptyList()
        if (entry.isJsonArray) return entry.asJsonArray.flatMap { priceRanges(it) }
        if (!entry.isJsonObject) return emptyList()
        val range = entry.asJsonObject
        (range.getAsJsonArray("between") ?: range.getAsJsonArray("range"))?.let { return listOf(it[0].asDouble..it[1].asDouble) }
        val inner = range.entrySet().firstOrNull { it.value.isJsonObject }?.value
        if (inner != null && range.get("gte") == null && range.get("lte") == null) return priceRanges(inner)
        val low = range.get("gte")?.asDouble ?: 0.0
        val high = range.get("lte")?.asDouble ?: Double.MAX_VALUE
        return listOf(low..high)
    }

    private fun price(product: JsonObject): Double = product.get("offerPrice")?.asDouble ?: product.get("price")?.asDouble ?: 0.0

    /** Keeps the products that satisfy every clause of [where]; an unknown clause keeps all. */
    private fun matches(product: JsonObject, where: JsonObject?, vendorCode: String?): Boolean {
        if (vendorCode != null && product.str("vendorCode") != vendorCode) return false
        where ?: return true
        for ((key, entry) in where.entrySet()) {
            val lower = key.lowercase()
            val ok = when {
                lower.startsWith("categor") -> {
                    val wanted = values(entry)
                    val mine = product.getAsJsonArray("categories").orEmptyObjects().flatMap { listOfNotNull(it.str("id"), it.str("slug"), it.str("name")) }
                    wanted.isEmpty() || wanted.any { it in mine }
                }
                // A listing's tag is a product tag or a category's slug (a shop tab searches by its category's tag).
                lower.startsWith("tag") -> values(entry).let { wanted ->
                    val mine = product.strings("tags") + product.getAsJsonArray("categories").orEmptyObjects().mapNotNull { it.str("slug") }
                    wanted.isEmpty() || wanted.any { it in mine }
                }
                lower.startsWith("brand") -> values(entry).let { wanted -> wanted.isEmpty() || product.str("brandId") in wanted || product.str("brandName") in wanted }
                lower.contains("price") -> priceRanges(entry).let { ranges -> ranges.isEmpty() || ranges.any { price(product) in it } }
                lower == "sku" || lower == "id" || lower == "slug" -> values(entry).let { wanted -> wanted.isEmpty() || product.str(lower) in wanted }
                else -> true
            }
            if (!ok) return false
        }
        return true
    }

    private fun JsonArray?.orEmptyObjects(): List<JsonObject> = this?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()

    /** Sorts by the filter's first "order" entry, "field ASC|DESC" or the app's "sortField <order>"; none keeps the catalogue's order. */
    private fun sorted(list: List<JsonObject>, filter: JsonObject?): List<JsonObject> {
        val order = filter?.getAsJsonArray("order")?.firstOrNull()?.asString?.trim() ?: return list
        val parts = order.split(" ").filter { it.isNotBlank() }
        var field = parts.firstOrNull() ?: return list
        var descending = parts.getOrNull(1).equals("DESC", ignoreCase = true)
        // The app sends "sortField <SortOrder>": ASC/DESC sort by price, ATOZ/ZTOA by name, NEWEST by date.
        if (field == "sortField") {
            when (parts.getOrNull(1)?.uppercase()) {
                "ASC" -> { field = "price"; descending = false }
                "DESC" -> { field = "price"; descending = true }
                "ATOZ" -> { field = "name"; descending = false }
                "ZTOA" -> { field = "name"; descending = true }
                "NEWEST" -> { field = "createdAt"; descending = true }
                else -> return list
            }
        }
        val comparator: Comparator<JsonObject> = when (field) {
            "price", "offerPrice", "discountedPrice" -> compareBy { price(it) }
            "rating" -> compareBy { it.getAsJsonObject("rating")?.get("avgRating")?.asDouble ?: 0.0 }
            "name" -> compareBy { it.str("name").orEmpty() }
            "createdAt" -> compareBy { it.str("createdAt").orEmpty() }
            else -> compareBy { it.get("displayOrder")?.asInt ?: 0 }
        }
        return list.sortedWith(if (descending) comparator.reversed() else comparator)
    }

    /** A page of [found] as a product listing: the page's products, their count and the total. */
    private fun page(found: List<JsonObject>, filter: JsonObject?): JsonObject {
        val skip = filter?.get("skip")?.asInt ?: 0
        val limit = filter?.get("limit")?.asInt ?: found.size
        val pageOfProducts = JsonArray().apply { found.drop(skip).take(limit).forEach { add(it.deepCopy()) } }
        return JsonObject().apply {
            add("products", pageOfProducts)
            addProperty("productCount", pageOfProducts.size())
            addProperty("totalCount", found.size)
        }
    }

    /**
     * [product]'s shades as a collection card lists them: its family (the catalogue's products of its productTag; itself
     * alone without one), each by its id, SKU, name, shade name (its shade label, else its name), picture, prices (in
     * paise, and as shown) and stock.
     */
    private fun shades(product: JsonObject): JsonArray = JsonArray().apply {
        val tag = product.str("productTag")
        products.filter { it.str("id") == product.str("id") || (tag != null && it.str("productTag") == tag) }.forEach { shade ->
            val price = shade.get("price")?.asInt ?: 0
            val offerPrice = shade.get("offerPrice")?.asInt ?: price
            add(JsonObject().apply {
                addProperty("id", shade.str("id")); addProperty("sku", shade.str("sku")); addProperty("name", shade.str("name"))
                addProperty("shadeName", shade.str("shadeLabel") ?: shade.str("name"))
                addProperty("imageUrl", shade.getAsJsonArray("assets").orEmptyObjects().firstOrNull()?.getAsJsonObject("imageUrl")?.str("url"))
                addProperty("price", price); addProperty("offerPrice", offerPrice)
                addProperty("originalPrice", price / 100.0); addProperty("sellingPrice", offerPrice / 100.0)
                addProperty("isAvailable", shade.get("inStock")?.asBoolean != false)
                addProperty("isPreOrder", shade.get("isPreOrder")?.asBoolean == true)
            })
        }
    }

    /** Price bands of the filter sheet, in paise as the products' prices; a band is offered when a product's price falls in it. */
    private val priceBands = listOf(0 to 49900, 50000 to 99900, 100000 to 199900, 200000 to 10000000)

    /**
     * The filter choices of [found] (a listing or a collection): its brand names, its category tree (each parent
     * category with the child categories of its products) and the price bands its prices fall in.
     */
    private fun filters(found: List<JsonObject>): JsonObject {
        fun node(category: JsonObject, items: JsonArray?) = JsonObject().apply {
            addProperty("key", category.str("name")); addProperty("value", category.str("slug"))
            addProperty("deepKey", "categories"); items?.let { add("items", it) }
        }
        val parents = linkedMapOf<String, Pair<JsonObject, LinkedHashMap<String, JsonObject>>>()
        for (product in found) {
            val categories = product.getAsJsonArray("categories").orEmptyObjects()
            val children = categories.filter { it.str("type") == "child" }
            categories.filter { it.str("type") == "parent" }.forEach { parent ->
                val entry = parents.getOrPut(parent.str("slug").orEmpty()) { parent to linkedMapOf() }
                children.forEach { entry.second[it.str("slug").orEmpty()] = it }
            }
        }
        return JsonObject().apply {
            add("brands", JsonArray().apply { found.mapNotNull { it.str("brandName") }.distinct().forEach { add(it) } })
            add("categories", JsonArray().apply {
                parents.values.forEach { (parent, children) ->
                    add(node(parent, JsonArray().apply { children.values.forEach { add(node(it, null)) } }))
                }
            })
            add("prices", JsonArray().apply {
                priceBands.filter { (low, high) -> found.any { price(it) in low.toDouble()..high.toDouble() } }.forEach { (low, high) ->
                    add(JsonObject().apply { addProperty("min", low); addProperty("max", high) })
                }
            })
        }
    }

    private fun searchText(product: JsonObject): String =
        listOfNotNull(product.str("name"), product.str("brandName"), product.str("cmsName")).plus(product.strings("tags"))
            .plus(product.getAsJsonArray("categories").orEmptyObjects().mapNotNull { it.str("name") })
            .joinToString(" ").lowercase()

    /**
     * The classic product page's product search (search-ms/indices/search/products, which G3Routes serves): its
     * product by slug ("productAuthentication.bucket", sent as "/product/<slug>.html"; answered under "product" too) or a product family's other
     * shades (productTag, the ids in "id.nin" left out; an offer's free products of a category are those of its tag), when
     * the catalogue holds them; null otherwise.
     */
    fun pageProducts(where: JsonObject): Response? = synchronized(this) {
        val bucket = where.get("productAuthentication.bucket")?.takeIf { it.isJsonPrimitive }?.asString?.substringAfterLast('/')?.removeSuffix(".html")
        val tag = where.get("productTag")?.takeIf { it.isJsonPrimitive }?.asString
        val excluded = where.getAsJsonObject("id")?.getAsJsonArray("nin")?.map { it.asString }.orEmpty()
        val skus = where.get("sku")?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonArray("inq")?.map { it.asString }
        val shadeFamily = where.str("shadeFamily")
        val found = when {
            bucket != null -> products.filter { it.getAsJsonObject("urlManager")?.str("url") == bucket || it.str("slug") == bucket }
            // a family's shades by SKU ({"sku": {"inq": [...]}}) or of one shade family (the shade screen's tabs) when the catalogue holds them
            tag != null -> products.filter { it.str("productTag") == tag && (skus == null || it.str("sku") in skus) && (shadeFamily == null || it.str("shadeFamily") == shadeFamily) }
                .takeIf { it.isNotEmpty() }?.filter { it.str("id") !in excluded }
            // products by SKU alone (a bag's lines), when the catalogue holds them all
            skus != null -> products.filter { it.str("sku") in skus }.takeIf { found -> found.size == skus.toSet().size }
            else -> null
        }?.takeIf { bucket == null || it.isNotEmpty() } ?: return null
        envelope(JsonObject().apply {
            add("products", JsonArray().apply { found.forEach { add(it.deepCopy()) } })
            addProperty("count", found.size)
            if (bucket != null) add("product", found.first().deepCopy())
            // the product's discounts by product id (a free gift's offer), as the page reads them
            if (bucket != null) found.first().get("discountDetails")?.let { add("discountDetails", it.deepCopy()) }
            // a combo's products (its productIds), as the relational data its children are read from
            val parts = found.flatMap { it.strings("productIds") }.mapNotNull { id -> products.firstOrNull { it.str("id") == id } }
            if (parts.isNotEmpty()) add("relationalData", JsonObject().apply {
                add("products", JsonObject().apply { parts.forEach { add(it.str("id"), it.deepCopy()) } })
            })
        })
    }

    /** A combo's slots (search-ms/childProduct): each of its products with the other shades of that product's family. */
    private fun childProducts(req: Request): Response = synchronized(this) {
        val combo = products.firstOrNull { it.str("sku") == req.query["sku"] } ?: return message(404, "Product not found")
        envelope(JsonArray().apply {
            combo.strings("productIds").mapNotNull { id -> products.firstOrNull { it.str("id") == id } }.forEach { child ->
                add(JsonObject().apply {
                    addProperty("productId", child.str("id"))
                    add("productDetails", JsonArray().apply {
                        (listOf(child) + products.filter { it !== child && it.str("productTag") == child.str("productTag") }).forEach { add(it.deepCopy()) }
                    })
                })
            }
        })
    }

    /** Every catalogue product (G3Routes' product search and stock serve the same products). */
    fun all(): JsonArray = synchronized(this) { JsonArray().apply { products.forEach { add(it.deepCopy()) } } }

    /** A catalogue product by its id (the wishlist's products, G3Routes), null when there is none. */
    fun product(id: String?): JsonObject? = synchronized(this) { products.firstOrNull { it.str("id") == id }?.deepCopy() }

    override fun register(backend: Backend) {
        val seed = backend.data("catalog").asJsonObject
        synchronized(this) {
            products.clear(); suggestions.clear(); collections.clear(); offers.clear(); searchCounts.clear()
            // A product without a type is a normal one (type 1; combos carry 2), as the G3 model reads it (productType); its url
            // is its slug (a listing keys the product's card by its url and finds that card again by its slug to refresh it).
            seed.getAsJsonArray("products").forEach { products += it.asJsonObject.deepCopy().apply { if (!has("type")) addProperty("type", 1); if (!has("url")) addProperty("url", str("slug")) } }
            seed.getAsJsonArray("suggestions").forEach { suggestions += it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("collections").forEach { collections += it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("offers")?.forEach { offers += it.asJsonObject.deepCopy() }
        }

        backend.route("GET", "/search-ms/childProduct/?") { req -> childProducts(req) }

        // The shade screen's families of a product family (search-ms/aggregate/shades): the shade families its products
        // (those of productTag) fall in, in the catalogue's order, and the field their shades are then searched by.
        backend.route("GET", "/search-ms/aggregate/shades/?") { req ->
            synchronized(this) {
                val tag = req.query["productTag"] ?: return@route message(400, "productTag is required")
                val families = products.filter { it.str("productTag") == tag }.mapNotNull { it.str("shadeFamily") }.distinct()
                envelope(JsonObject().apply {
                    addProperty("shadeFamilyTag", "shadeFamily")
                    add("shadeFamilies", JsonArray().apply { families.forEach { add(JsonObject().apply { addProperty("name", it) }) } })
                })
            }
        }

        // The skin analyser's recommendations: each query parameter with a score is an analysed skin problem (those the
        // analysis did not find stay unfilled placeholders); the products whose skin concerns (cms attributes) name one,
        // those of the highest-scored problem first, as data.data.
        backend.route("GET", "/search-ms/search/skinConcern/?") { req ->
            synchronized(this) {
                val scores = req.query.mapNotNull { (problem, score) -> score.toDoubleOrNull()?.let { problem.lowercase() to it } }.toMap()
                fun score(product: JsonObject): Double? = product.getAsJsonArray("cms").orEmptyObjects().firstOrNull()
                    ?.getAsJsonObject("attributes")?.str("skinConcern")?.split(",")
                    ?.mapNotNull { scores[it.trim().lowercase()] }?.maxOrNull()
                val found = products.filter { score(it) != null }.sortedByDescending { score(it) }
                envelope(JsonObject().apply { add("data", JsonArray().apply { found.forEach { add(it.deepCopy()) } }) })
            }
        }

        // The try-on SDK's server (sdk.orbo.orbobeauty, OrboSdk): the client's try-on shades of one kind (foundation,
        // lipstick), in its foundation SKU answer's form: the catalogue's products whose tryOnShade is of that kind,
        // each by its SKU with the shade's colour.
        backend.route("GET", "/orbo/client-products/[^/]+/(foundation|lipstick)/?") { req ->
            synchronized(this) {
                val shades = products.mapNotNull { product -> product.getAsJsonObject("tryOnShade")
                    ?.takeIf { it.str("type") == req.groups[0] }?.let { product.str("sku") to it.str("hexValue") } }
                Response(200, JsonObject().apply {
                    addProperty("statusCode", 200)
                    addProperty("version", 1)
                    add("data", JsonArray().apply { shades.forEach { (sku, hex) ->
                        add(JsonObject().apply { addProperty("clientSkuId", sku); addProperty("hexValue", hex) }) } })
                }.toString())
            }
        }

        // The active offers (the offers page): those of the where clause's categories (every offer when it names
        // none), paged by limit/skip.
        backend.route("GET", "/search-ms/offers/?") { req ->
            synchronized(this) {
                val filter = filterOf(req)
                val categories = values(filter?.getAsJsonObject("where")?.get("categoryId"))
                val found = offers.filter { offer -> categories.isEmpty() || offer.strings("categoryId").any { it in categories } }
                val skip = filter?.get("skip")?.asInt ?: 0
                val limit = filter?.get("limit")?.asInt ?: found.size
                val page = JsonArray().apply { found.drop(skip).take(limit).forEach { add(it) } }
                envelope(JsonObject().apply { add("data", page) })
            }
        }

        // A listing page (category/tag "plp"): filtered, sorted and paged by the filter query parameter.
        backend.route("GET", "/search-ms/plp/?") { req ->
            synchronized(this) {
                val filter = filterOf(req) ?: return@route message(400, "filter is required")
                val where = filter.getAsJsonObject("where")
                val found = sorted(products.filter { matches(it, where, req.query["vendorCode"]) }, filter)
                envelope(page(found, filter))
            }
        }

        // Text search: every word of searchText must occur in the product's name, brand, tags or
        // categories; the filter's where/order/limit/skip apply on top. The text is counted for suggestions.
        backend.route("GET", "/search-ms/search/products/?") { req ->
            synchronized(this) {
                val text = req.query["searchText"]?.trim()?.lowercase().orEmpty()
                if (text.isEmpty()) return@route message(400, "searchText is required")
                val filter = filterOf(req)
                val words = text.split(" ").filter { it.isNotBlank() }
                val found = sorted(products.filter { product ->
                    val haystack = searchText(product)
                    words.all { it in haystack } && matches(product, filter?.getAsJsonObject("where"), req.query["vendorCode"])
                }, filter)
                searchCounts[text] = (searchCounts[text] ?: 0) + 1
                envelope(page(found, filter))
            }
        }

        // The search screen's results (searchSuggestions): the products matching every word of searchText, 10 a
        // page from page 1, with their total; the catalogue holds no looks or blog posts. The text is counted.
        backend.route("GET", "/search-ms/searchSuggestions/?") { req ->
            synchronized(this) {
                val words = req.query["searchText"]?.trim()?.lowercase().orEmpty().split(" ").filter { it.isNotBlank() }
                if (words.isEmpty()) return@route message(400, "searchText is required")
                val page = (req.query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
                val found = products.filter { product -> searchText(product).let { text -> words.all { it in text } } }
                searchCounts[words.joinToString(" ")] = (searchCounts[words.joinToString(" ")] ?: 0) + 1
                val items = JsonArray().apply { found.drop((page - 1) * 10).take(10).forEach { add(it.deepCopy()) } }
                val result = JsonObject().apply { add("items", items); addProperty("count", found.size) }
                envelope(JsonObject().apply { add("data", JsonObject().apply { add("products", result) }) })
            }
        }

        // Suggestions for what the user is typing: the seed suggestions and the texts searched so far that
        // start with (or contain) it, the most searched first.
        backend.route("GET", "/search-ms/search/suggestion/?") { req ->
            synchronized(this) {
                val text = req.query["text"]?.trim()?.lowercase().orEmpty()
                val seedMatches = suggestions.filter { it.str("searchText")?.lowercase()?.contains(text) == true }
                val searched = searchCounts.filterKeys { it.contains(text) && seedMatches.none { s -> s.str("searchText").equals(it, true) } }
                    .map { (searched, count) ->
                        JsonObject().apply {
                            addProperty("searchText", searched)
                            addProperty("userInputText", req.query["text"])
                            addProperty("action", "search")
                            addProperty("score", count.toFloat())
                        }
                    }
                val ranked = (seedMatches.map { it.deepCopy() } + searched).sortedByDescending { suggestion ->
                    (searchCounts[suggestion.str("searchText")?.lowercase()] ?: 0) * 100 + (suggestion.get("score")?.asFloat ?: 0f)
                }
                val data = JsonArray().apply { ranked.forEach { add(it) } }
                envelope(JsonObject().apply { addProperty("count", data.size()); add("data", data) })
            }
        }

        // A collection by slug (or id), with its products (filtered, sorted and paged like a listing), each with its shades.
        backend.route("GET", "/search-ms/search/collection/?") { req ->
            synchronized(this) {
                val filter = filterOf(req)
                val where = filter?.getAsJsonObject("where")
                val key = req.query["slug"] ?: where?.str("slug") ?: where?.str("urlShortner.slug") ?: where?.str("id")
                    ?: return@route message(400, "slug is required")
                val collection = collections.firstOrNull { it.str("slug") == key || it.str("id") == key }
                    ?: return@route message(404, "No collection $key")
                val skus = collection.strings("productSkus")
                val productWhere = where?.deepCopy()?.apply { remove("slug"); remove("id") }
                val found = sorted(products.filter { it.str("sku") in skus && matches(it, productWhere, null) }, filter)
                envelope(page(found, filter).apply {
                    getAsJsonArray("products").forEach { it.asJsonObject.add("shades", shades(it.asJsonObject)) }
                    add("data", collection.deepCopy().apply { remove("productSkus") })
                })
            }
        }

        // The filter tags of the shop's category tabs: for each asked category (where.categories, {"inq": [...]} or one
        // id) the tags of its products, each with its category and how many of them carry it.
        backend.route("GET", "/search-ms/plp/(?:tags|subCategory)/?") { req ->
            synchronized(this) {
                val categories = values(filterOf(req)?.getAsJsonObject("where")?.get("categories"))
                val tags = JsonArray()
                for (category in categories) {
                    val inCategory = products.filter { product ->
                        product.getAsJsonArray("categories").orEmptyObjects().any { it.str("id") == category || it.str("slug") == category }
                    }
                    inCategory.flatMap { it.strings("tags") }.distinct().forEach { tag ->
                        tags.add(JsonObject().apply {
                            addProperty("id", tag); addProperty("name", tag); addProperty("tagName", tag)
                            addProperty("categoryId", category); addProperty("filterCategoryId", category)
                            addProperty("productCount", inCategory.count { tag in it.strings("tags") })
                            addProperty("totalCount", inCategory.size)
                        })
                    }
                }
                envelope(JsonObject().apply { add("data", tags) })
            }
        }

        // The brands of the listing's older filter sheet: each brand of the catalogue, with how many products it has.
        backend.route("GET", "/search-ms/plp/brand/?") { _ ->
            synchronized(this) {
                val brands = JsonArray()
                products.filter { it.str("brandName") != null }.groupBy { it.str("brandName") }.forEach { (name, mine) ->
                    brands.add(JsonObject().apply { addProperty("id", mine.first().str("brandId")); addProperty("name", name); addProperty("productCount", mine.size) })
                }
                envelope(JsonObject().apply { add("data", brands) })
            }
        }

        // The filter sheet of a listing: the choices among the products its where clause (category, tag, …) keeps.
        backend.route("GET", "/search-ms/plp/filter/?") { req ->
            synchronized(this) {
                val where = filterOf(req)?.getAsJsonObject("where")
                envelope(filters(products.filter { matches(it, where, req.query["vendorCode"]) }))
            }
        }

        // The filter sheet of a collection, chosen by its short URL slug: the choices among its products.
        backend.route("GET", "/search-ms/collection/filter/?") { req ->
            synchronized(this) {
                val slug = filterOf(req)?.getAsJsonObject("where")?.str("urlShortner.slug")
                    ?: return@route message(400, "urlShortner.slug is required")
                val collection = collections.firstOrNull { it.str("slug") == slug }
                    ?: return@route message(404, "No collection $slug")
                val skus = collection.strings("productSkus")
                envelope(filters(products.filter { it.str("sku") in skus }))
            }
        }
    }
}
