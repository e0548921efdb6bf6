// Part of the backend stand-in (see Backend.kt): the shop's content as the Glamm Studio and look screens search it
// (search-ms/indices/search/{index}): the Glamm Studio pages of a category (index "pages"), 10 a page from the
// request's skip, the look categories under the look book's root (index "lookbook-category"), and the looks (index
// "lookbook") matched by the where clause's slug or category, with their categories and
// products as relational data when getRelationalData is "true" (of pages and looks, only those whose title holds each
// word of the request's searchText: the blog and look searches); the bite-sized content's tags (its tabs), paged
// by limit/skip, and its contents (index "bitesize") of the where clause's tag, or one of them by id; the shoppers' photos of the photo feeds (communication-ms/photoslurp), of the query's brands,
// limit a page from page 1; and the magazine's articles (content-ms/v1, the config's default article service): the
// trending (most read) and latest, a category's by page, and a block for each category not excluded; the looks,
// products and pages filed under a tag (search-ms/tags, the share screen's trending); a knowledge base (the FAQ,
// knowledgebase-ms) by key and its questions of the filter's statuses. Everything starts from data/content.json.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ContentRoutes : Routes {
    private val pages = mutableListOf<JsonObject>()
    private val looks = mutableListOf<JsonObject>()
    private var lookCategories = JsonObject()
    private val biteSizeTags = mutableListOf<String>()
    private val biteSizes = mutableListOf<JsonObject>()
    private val photos = mutableListOf<JsonObject>()
    private val articles = mutableListOf<JsonObject>()
    private val articleCategories = mutableListOf<JsonObject>()
    private val tagItems = mutableListOf<JsonObject>()
    private var knowledgeBase = JsonObject()

    /** An article as the app reads it: its category's details in place of the category's slug. */
    private fun article(source: JsonObject) = source.deepCopy().apply {
        remove("category"); remove("date"); remove("views")
        articleCategories.firstOrNull { it.get("slug").asString == source.get("category").asString }?.let { add("categoryDetails", it.deepCopy()) }
    }

    /** Whether an item's title holds each word of the request's searchText (any item when it has none). */
    private fun matchesText(item: JsonObject, body: JsonObject): Boolean {
        val words = body.get("searchText")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
        val title = item.getAsJsonArray("cms")?.firstOrNull()?.asJsonObject?.getAsJsonObject("content")?.get("title")?.asString.orEmpty().lowercase()
        return words.all { it in title }
    }

    private fun envelope(data: JsonObject) = Response(200, JsonObject().apply { add("data", data) }.toString())

    override fun register(backend: Backend) {
        val seed = backend.data("content").asJsonObject
        synchronized(this) {
            pages.clear(); looks.clear()
            seed.getAsJsonArray("pages").forEach { pages += it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("looks").forEach { looks += it.asJsonObject.deepCopy() }
            lookCategories = seed.getAsJsonObject("lookCategories").deepCopy()
            biteSizeTags.clear(); seed.getAsJsonArray("biteSizeTags").forEach { biteSizeTags += it.asString }
            biteSizes.clear(); seed.getAsJsonArray("biteSizes").forEach { biteSizes += it.asJsonObject.deepCopy() }
            photos.clear(); seed.getAsJsonArray("photos").forEach { photos += it.asJsonObject.deepCopy() }
            articles.clear(); seed.getAsJsonArray("articles").forEach { articles += it.asJsonObject.deepCopy() }
            articleCategories.clear(); seed.getAsJsonArray("articleCategories").forEach { articleCategories += it.asJsonObject.deepCopy() }
            tagItems.clear(); seed.getAsJsonArray("tagItems").forEach { tagItems += it.asJsonObject.deepCopy() }
            knowledgeBase = seed.getAsJsonObject("knowledgeBase").deepCopy()
        }

        // A knowledge base (the FAQ) by its key: its category.
        backend.route("GET", "/knowledgebase-ms/category/([\\w-]+)") { req ->
            synchronized(this) {
                val category = knowledgeBase.getAsJsonArray("categories").map { it.asJsonObject }.firstOrNull { it.get("key").asString == req.groups[0] }
                    ?: return@route Response(404, JsonObject().apply { addProperty("message", "No knowledge base ${req.groups[0]}") }.toString())
                envelope(category.deepCopy().apply { remove("key") })
            }
        }

        // A knowledge base category's questions and answers, those of the filter's statuses (every one when it names none).
        backend.route("GET", "/knowledgebase-ms/questions/getQuestions/([\\w-]+)") { req ->
            synchronized(this) {
                val statuses = JsonParser.parseString(req.query["filter"] ?: "{}").asJsonObject
                    .getAsJsonObject("where")?.getAsJsonObject("statusId")?.getAsJsonArray("\$in")?.map { it.asInt }
                val questions = knowledgeBase.getAsJsonArray("questions").map { it.asJsonObject }
                    .filter { it.get("categoryId").asString == req.groups[0] && (statuses == null || it.get("statusId").asInt in statuses) }
                envelope(JsonObject().apply { add("questions", JsonArray().apply { questions.forEach { add(it.deepCopy()) } }) })
            }
        }

        // The looks, products and pages filed under the tag, each without its tags.
        backend.route("GET", "/search-ms/tags/([^/]+)") { req ->
            synchronized(this) {
                val found = tagItems.filter { item -> item.getAsJsonArray("tags").any { it.asString == req.groups[0] } }
                Response(200, JsonObject().apply {
                    add("data", JsonArray().apply { found.forEach { add(it.deepCopy().apply { remove("tags") }) } })
                }.toString())
            }
        }

        // Articles: sort=trending (most read first) or latest (newest first), or a category's, limit a page from page 1.
        backend.route("GET", "/content-ms/v1/articles") { req ->
            synchronized(this) {
                // An article's slug (the list an article's tap opens) stands for the article's category: its reads.
                val category = req.query["category"]?.let { slug -> articles.firstOrNull { it.get("slug").asString == slug }?.get("category")?.asString ?: slug }
                val found = when (req.query["sort"]) {
                    "trending" -> articles.sortedByDescending { it.get("views").asInt }
                    "latest" -> articles.sortedByDescending { it.get("date").asString }
                    else -> articles
                }.filter { category == null || it.get("category").asString == category }
                val limit = req.query["limit"]?.toIntOrNull() ?: 10
                val page = (req.query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
                Response(200, JsonArray().apply { found.drop((page - 1) * limit).take(limit).forEach { add(article(it)) } }.toString())
            }
        }

        // A block for each article category but the excluded slugs (comma-separated): the category and its articles.
        backend.route("GET", "/content-ms/v1/articles/lifestage") { req ->
            synchronized(this) {
                val excluded = req.query["exclude"].orEmpty().split(",")
                val blocks = JsonArray()
                articleCategories.filter { it.get("slug").asString !in excluded }.forEach { category ->
                    blocks.add(JsonObject().apply {
                        add("categoryDetails", category.deepCopy())
                        add("articles", JsonArray().apply {
                            articles.filter { it.get("category").asString == category.get("slug").asString }.forEach { add(article(it)) }
                        })
                    })
                }
                Response(200, JsonObject().apply { add("data", blocks) }.toString())
            }
        }

        // A photo feed's page: the photos of the query's brands (comma-separated; every photo when it names none),
        // limit of them (10 when not given) on the 1-based page.
        backend.route("GET", "/communication-ms/photoslurp") { req ->
            synchronized(this) {
                val brands = req.query["brands"]?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
                val found = photos.filter { brands.isEmpty() || it.get("brand")?.asString in brands }
                val limit = req.query["limit"]?.toIntOrNull() ?: 10
                val page = (req.query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
                val items = JsonArray().apply { found.drop((page - 1) * limit).take(limit).forEach { add(it.deepCopy()) } }
                envelope(JsonObject().apply { add("items", items) })
            }
        }

        // The bite-sized content's tags, limit of them from skip.
        backend.route("GET", "/bit-sized-ms/bitesizeImage/tag") { req ->
            synchronized(this) {
                val skip = req.query["skip"]?.toIntOrNull() ?: 0
                val tags = biteSizeTags.drop(skip).take(req.query["limit"]?.toIntOrNull() ?: biteSizeTags.size)
                envelope(JsonObject().apply { add("tags", JsonArray().apply { tags.forEach { add(it) } }) })
            }
        }

        // The bite-sized contents of the where clause's tag (every content when it names none), limit of them from skip.
        backend.route("POST", "/search-ms/indices/search/bitesize") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val tag = body.getAsJsonObject("where")?.get("tags")?.takeIf { it.isJsonPrimitive }?.asString
                val found = biteSizes.filter { content -> tag == null || content.getAsJsonArray("tags").any { it.asString.equals(tag, ignoreCase = true) } }
                val skip = body.get("skip")?.asInt ?: 0
                val page = JsonArray().apply { found.drop(skip).take(body.get("limit")?.asInt ?: 10).forEach { add(it.deepCopy()) } }
                envelope(JsonObject().apply { addProperty("count", found.size); add("data", page) })
            }
        }

        // One bite-sized content item by its id.
        backend.route("GET", "/search-ms/indices/bitesize/([\\w-]+)") { req ->
            synchronized(this) {
                val content = biteSizes.firstOrNull { it.get("id").asString == req.groups[0] }
                    ?: return@route Response(404, JsonObject().apply { addProperty("message", "No bite-sized content ${req.groups[0]}") }.toString())
                envelope(JsonObject().apply { add("data", content.deepCopy()) })
            }
        }

        // A Glamm Studio category's pages (every page when the where clause names no category) that the request's
        // searchText finds, 10 from skip.
        backend.route("POST", "/search-ms/indices/search/pages") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val categoryId = body.getAsJsonObject("where")?.get("categoryId")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
                val found = pages.filter { (categoryId.isEmpty() || it.get("categoryId")?.asString == categoryId) && matchesText(it, body) }
                val skip = body.get("skip")?.asInt ?: 0
                val page = JsonArray().apply { found.drop(skip).take(10).forEach { add(it.deepCopy()) } }
                envelope(JsonObject().apply { add("data", page); addProperty("count", found.size) })
            }
        }

        // The look categories whose parent is not the where clause's parentId.neq (the look book's categories under its
        // root), as the product search answers: each its id and name.
        backend.route("POST", "/search-ms/indices/search/lookbook-category") { req ->
            synchronized(this) {
                val notParent = req.json().asJsonObject.getAsJsonObject("where")?.getAsJsonObject("parentId")?.get("neq")?.asString
                val found = lookCategories.entrySet().map { it.value.asJsonObject }.filter { it.get("parentId")?.asString != notParent }
                envelope(JsonObject().apply { addProperty("count", found.size); add("products", JsonArray().apply { found.forEach { add(it.deepCopy()) } }) })
            }
        }

        // The looks whose slug the where clause names ("defaultInclude.slug", or "slug"), every look when it names
        // none; with getRelationalData=true their categories and products (the catalogue's) by id.
        backend.route("POST", "/search-ms/indices/search/lookbook") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val where = body.getAsJsonObject("where")
                val slug = (where?.get("defaultInclude.slug") ?: where?.get("slug"))?.takeIf { it.isJsonPrimitive }?.asString
                val categoryId = where?.get("categoryId")?.takeIf { it.isJsonPrimitive }?.asString
                val found = looks.filter { (slug == null || it.get("slug")?.asString == slug) && (categoryId == null || it.get("categoryId")?.asString == categoryId) && matchesText(it, body) }
                val data = JsonArray().apply {
                    found.forEach { look -> add(look.deepCopy().apply { remove("slug"); remove("productIds") }) }
                }
                val result = JsonObject().apply { addProperty("count", found.size); add("data", data) }
                if (req.query["getRelationalData"] == "true") {
                    val categories = JsonObject()
                    val products = JsonObject()
                    found.forEach { look ->
                        look.get("categoryId")?.asString?.let { id -> lookCategories.get(id)?.let { categories.add(id, it.deepCopy()) } }
                        look.getAsJsonArray("productIds")?.forEach { id -> CatalogRoutes.product(id.asString)?.let { products.add(id.asString, it.deepCopy()) } }
                    }
                    result.add("relationalData", JsonObject().apply { add("categories", categories); add("products", products) })
                }
                envelope(result)
            }
        }
    }
}
