// Part of the backend stand-in (see Backend.kt): the routes of the G3 core module's services (the vendor
// config's base URL): the global config, product search and stock (over the one catalogue, CatalogRoutes'), the
// product question feed and the signed-in user's wishlist, with questions and wishlists kept in memory; and the cart
// service's buy-more-save-more steps.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object G3Routes : Routes {
    /** The product searches by SKU served (the bag's requests for its lines' details), which a test counts. */
    val productSearches = java.util.concurrent.atomic.AtomicInteger()

    override fun register(backend: Backend) {
        val seed = backend.data("g3").asJsonObject
        val config = seed.getAsJsonObject("config")
        // The products are the one catalogue's (CatalogRoutes, data/catalog.json), as every route serves them.
        fun products(): JsonArray = CatalogRoutes.all()
        val questions = seed.getAsJsonArray("questions").deepCopy()

        fun envelope(data: Any): String = JsonObject().apply {
            when (data) {
                is JsonObject -> add("data", data)
                is JsonArray -> add("data", data)
            }
        }.toString()

        fun error(status: Int, message: String) = Response(status, JsonObject().apply {
            addProperty("message", message)
            addProperty("code", status)
        }.toString())

        // The global config document.
        backend.route("GET", "/configuration-ms/v3/config/?") { envelope(config).let { Response(200, it) } }

        // Product search: filter.where by slug ("urlManager.url"), id ({"inq": [...]}) or sku.
        backend.route("GET", "/search-ms/indices/search/products") { req ->
            // A product page by SKU alone sends ?sku= without a filter.
            val where = req.query["sku"]?.let { JsonObject().apply { addProperty("sku", it) } }
                ?: runCatching { JsonParser.parseString(req.query["filter"]).asJsonObject.getAsJsonObject("where") }.getOrNull()
                ?: return@route error(400, "filter is required")
            if (where.has("sku")) productSearches.incrementAndGet()
            // The shop catalogue's products (the classic product page's, by slug or product family) are CatalogRoutes'.
            CatalogRoutes.pageProducts(where)?.let { return@route it }
            val found = JsonArray()
            products().map { it.asJsonObject }.filter { product ->
                val slug = where.get("urlManager.url")?.takeIf { !it.isJsonNull }?.asString
                val ids = where.getAsJsonObject("id")?.getAsJsonArray("inq")?.map { it.asString }
                val sku = where.get("sku")?.takeIf { it.isJsonPrimitive }?.asString
                // Several SKUs: {"sku": {"inq": [...]}}; a tag's products: {"productTag": tag}.
                val skus = where.get("sku")?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonArray("inq")?.map { it.asString }
                val tag = where.get("productTag")?.takeIf { it.isJsonPrimitive }?.asString
                // A name search: {"name": {"like": text}}, matched anywhere in the name, any case.
                val nameLike = where.getAsJsonObject("name")?.get("like")?.asString
                // The combos holding a product: {"productIds": {"inq": [...]}} keeps those whose productIds name one.
                val held = where.getAsJsonObject("productIds")?.getAsJsonArray("inq")?.map { it.asString }
                val categoryId = where.get("categoryId")?.takeIf { it.isJsonPrimitive }?.asString
                // The app sends a product's slug as "/product/<handle>"; the seed keeps the handle.
                (slug == null || product.getAsJsonObject("urlManager")?.get("url")?.asString == slug.substringAfterLast('/')) &&
                    (ids == null || product.get("id").asString in ids) &&
                    (sku == null || product.get("sku").asString == sku) &&
                    (skus == null || product.get("sku").asString in skus) &&
                    (tag == null || product.get("productTag")?.asString == tag) &&
                    (nameLike == null || product.get("name")?.asString.orEmpty().contains(nameLike, ignoreCase = true)) &&
                    (held == null || product.getAsJsonArray("productIds")?.any { it.asString in held } == true) &&
                    (categoryId == null || product.get("categoryId")?.asString == categoryId)
            }.forEach { found.add(it) }
            // The products the found ones hold (a combo's productIds), by id: the relational data a combo's parts are read from.
            val parts = JsonObject()
            found.flatMap { it.asJsonObject.getAsJsonArray("productIds") ?: JsonArray() }.map { it.asString }.toSet().forEach { id ->
                products().firstOrNull { it.asJsonObject.get("id").asString == id }?.let { parts.add(id, it.deepCopy()) }
            }
            Response(200, envelope(JsonObject().apply {
                add("products", found)
                // A product by SKU alone (?sku=, or a filter naming one SKU) is read as the detail answer's "product".
                if (where.get("sku")?.isJsonPrimitive == true && found.size() > 0) add("product", found[0])
                addProperty("count", found.size())
                // The community's product search reads the same list under "data".
                add("data", found)
                if (parts.size() > 0) add("relationalData", JsonObject().apply { add("products", parts) })
            }))
        }

        // A product's questions, newest first, a page (limit, skip) at a time; the app names the product by its
        // URL slug (the PDP) or by its tag.
        backend.route("GET", "/search-ms/productQuestion/feed") { req ->
            val filter = runCatching { JsonParser.parseString(req.query["filter"]).asJsonObject }.getOrNull()
                ?: return@route error(400, "filter is required")
            val sent = filter.getAsJsonObject("where")?.get("productTag")?.asString
                ?: return@route error(400, "productTag is required")
            val tag = products().map { it.asJsonObject }
                .firstOrNull { it.getAsJsonObject("urlManager")?.get("url")?.asString == sent }
                ?.get("productTag")?.asString ?: sent
            val limit = filter.get("limit")?.asInt ?: 10
            val skip = filter.get("skip")?.asInt ?: 0
            val page = JsonArray()
            var count = 0
            synchronized(questions) {
                questions.map { it.asJsonObject }
                    .filter { it.get("productTag").asString == tag }
                    .also { count = it.size }
                    .sortedByDescending { it.get("createdAt").asString }
                    .drop(skip).take(limit)
                    .forEach { page.add(it) }
            }
            // the page's questions and the count of all the product's
            Response(200, envelope(JsonObject().apply { add("data", page); addProperty("count", count) }))
        }

        // A sku's stock in the one warehouse; a variant's sku ("LIP001_2") counts its product's stock.
        backend.route("GET", "/wms-ms/sku/stock/?") { req ->
            val sku = req.query["sku"]?.substringBefore('_') ?: return@route error(400, "sku is required")
            val product = products().map { it.asJsonObject }.firstOrNull { it.get("sku").asString == sku }
                ?: return@route error(404, "Sku not found")
            Response(200, envelope(JsonObject().apply {
                addProperty("stock", product.get("stock")?.asInt ?: 0)
                addProperty("threshold", 5)
                addProperty("warehouseId", "wh1")
            }))
        }

        // Each signed-in user (by access token) has one default wishlist, made on the first add.
        val wishlists = HashMap<String, JsonObject>()

        fun wishlistOf(token: String): JsonObject = wishlists.getOrPut(token) {
            JsonObject().apply {
                addProperty("id", "w${wishlists.size + 1}")
                add("productIds", JsonArray())
            }
        }

        // The shop app's calls (wishlist-ms, search-ms) reach the same wishlist, signed in by their authorization header.
        fun tokenOf(req: Request) = req.headers["x-access-token"] ?: req.headers["authorization"]

        // The G3 modules add by POST {value}, the app's own client by PUT {consumerId, productId}: a product of the
        // catalogue.
        val addToWishlist = Handler { req ->
            val token = tokenOf(req)
            if (token.isNullOrBlank()) return@Handler error(403, "Please login to continue")
            val productId = runCatching { req.json().asJsonObject.let { it.get("value") ?: it.get("productId") }.asString }.getOrNull()
                ?: return@Handler error(400, "value is required")
            if (CatalogRoutes.product(productId) == null)
                return@Handler error(404, "Product not found")
            val list = synchronized(wishlists) {
                wishlistOf(token).also { list ->
                    val ids = list.getAsJsonArray("productIds")
                    if (ids.none { it.asString == productId }) ids.add(productId)
                }.deepCopy()
            }
            Response(200, envelope(list))
        }
        backend.route("POST", "/wishlist-ms/wishlist/?", addToWishlist)
        backend.route("PUT", "/wishlist-ms/wishlist/?", addToWishlist)

        // Takes a product out of the caller's own wishlist; another id is not theirs to change.
        backend.route("DELETE", "/wishlist-ms/wishlist/([^/]*)/([^/]+)/([^/]+)") { req ->
            val token = tokenOf(req)
            if (token.isNullOrBlank()) return@route error(403, "Please login to continue")
            val list = synchronized(wishlists) {
                val own = wishlists[token]?.takeIf { it.get("id").asString == req.groups[1] }
                    ?: return@route error(404, "Wishlist not found")
                val ids = own.getAsJsonArray("productIds")
                ids.firstOrNull { it.asString == req.groups[2] }?.let { ids.remove(it) }
                own.deepCopy()
            }
            Response(200, envelope(list))
        }

        // The wishlist's id and product ids (none before the first add).
        backend.route("GET", "/search-ms/wishlist/([^/]+)/products") { req ->
            val token = tokenOf(req)
            if (token.isNullOrBlank()) return@route error(403, "Please login to continue")
            Response(200, envelope(synchronized(wishlists) { wishlists[token]?.deepCopy() } ?: JsonObject().apply { add("productIds", JsonArray()) }))
        }

        // A page (skip, limit) of the wishlist's catalogue products (each with its productId), those among where.id.inq
        // when it is sent.
        backend.route("GET", "/search-ms/wishlist/?") { req ->
            val token = tokenOf(req)
            if (token.isNullOrBlank()) return@route error(403, "Please login to continue")
            val asked = runCatching {
                JsonParser.parseString(req.query["filter"]).asJsonObject.getAsJsonObject("where").getAsJsonObject("id").getAsJsonArray("inq").map { it.asString }
            }.getOrNull()
            val ids = synchronized(wishlists) { wishlists[token]?.getAsJsonArray("productIds")?.map { it.asString } }.orEmpty()
                .filter { asked == null || it in asked }
            val found = ids.mapNotNull { id -> CatalogRoutes.product(id)?.apply { addProperty("productId", id) } }
            val skip = req.query["skip"]?.toIntOrNull() ?: 0
            val limit = req.query["limit"]?.toIntOrNull() ?: found.size
            Response(200, envelope(JsonObject().apply {
                addProperty("totalProducts", found.size)
                add("products", JsonArray().apply { found.drop(skip).take(limit).forEach { add(it) } })
            }))
        }

        // Asking a question needs a signed-in user; it joins the product's feed unanswered.
        backend.route("POST", "/post-ms/productQuestion") { req ->
            if (req.headers["x-access-token"].isNullOrBlank()) return@route error(403, "Please login to continue")
            val body = req.json().asJsonObject
            val text = body.get("post")?.takeIf { !it.isJsonNull }?.asString?.trim()
            val tag = body.get("sku")?.takeIf { !it.isJsonNull }?.asString
            if (text.isNullOrEmpty() || tag.isNullOrEmpty()) return@route error(400, "post and sku are required")
            val question = JsonObject().apply {
                synchronized(questions) { addProperty("id", "q${questions.size() + 1}") }
                addProperty("productTag", tag)
                addProperty("post", text)
                addProperty("isAnonymous", body.get("isAnonymous")?.takeIf { !it.isJsonNull }?.asBoolean ?: false)
                addProperty("vendorCode", body.get("vendorCode")?.takeIf { !it.isJsonNull }?.asString)
                addProperty("createdAt", java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")))
                add("userInfo", JsonObject().apply { addProperty("userName", "You"); addProperty("userImage", "") })
            }
            synchronized(questions) { questions.add(question) }
            Response(200, envelope(question))
        }

        // The buy-more-save-more offer steps (the cart service's discount config): the bag's own discount tiers (CartRoutes).
        backend.route("GET", "/cart-manager-ms/buyMoreGetMoreDiscountConfig") { Response(200, envelope(CartRoutes.discountSteps())) }
    }
}
