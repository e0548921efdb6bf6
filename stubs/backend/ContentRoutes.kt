// Part of the backend stand-in (see Backend.kt): the shop's content as the Glamm Studio and look screens search it
// (search-ms/indices/search/{index}): the Glamm Studio pages of a category (index "pages"), 10 a page from the
// request's skip, and the looks (index "lookbook") matched by the where clause's slug, with their categories and
// products as relational data when getRelationalData is "true". Everything starts from data/content.json.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object ContentRoutes : Routes {
    private val pages = mutableListOf<JsonObject>()
    private val looks = mutableListOf<JsonObject>()
    private var lookCategories = JsonObject()
    private var lookProducts = JsonObject()

    private fun envelope(data: JsonObject) = Response(200, JsonObject().apply { add("data", data) }.toString())

    override fun register(backend: Backend) {
        val seed = backend.data("content").asJsonObject
        synchronized(this) {
            pages.clear(); looks.clear()
            seed.getAsJsonArray("pages").forEach { pages += it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("looks").forEach { looks += it.asJsonObject.deepCopy() }
            lookCategories = seed.getAsJsonObject("lookCategories").deepCopy()
            lookProducts = seed.getAsJsonObject("lookProducts").deepCopy()
        }

        // A Glamm Studio category's pages (every page when the where clause names no category), 10 from skip.
        backend.route("POST", "/search-ms/indices/search/pages") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val categoryId = body.getAsJsonObject("where")?.get("categoryId")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
                val found = pages.filter { categoryId.isEmpty() || it.get("categoryId")?.asString == categoryId }
                val skip = body.get("skip")?.asInt ?: 0
                val page = JsonArray().apply { found.drop(skip).take(10).forEach { add(it.deepCopy()) } }
                envelope(JsonObject().apply { add("data", page); addProperty("count", found.size) })
            }
        }

        // The looks whose slug the where clause names ("defaultInclude.slug", or "slug"), every look when it names
        // none; with getRelationalData=true their categories and products by id.
        backend.route("POST", "/search-ms/indices/search/lookbook") { req ->
            synchronized(this) {
                val where = req.json().asJsonObject.getAsJsonObject("where")
                val slug = (where?.get("defaultInclude.slug") ?: where?.get("slug"))?.takeIf { it.isJsonPrimitive }?.asString
                val found = looks.filter { slug == null || it.get("slug")?.asString == slug }
                val data = JsonArray().apply {
                    found.forEach { look -> add(look.deepCopy().apply { remove("slug"); remove("productIds") }) }
                }
                val result = JsonObject().apply { addProperty("count", found.size); add("data", data) }
                if (req.query["getRelationalData"] == "true") {
                    val categories = JsonObject()
                    val products = JsonObject()
                    found.forEach { look ->
                        look.get("categoryId")?.asString?.let { id -> lookCategories.get(id)?.let { categories.add(id, it.deepCopy()) } }
                        look.getAsJsonArray("productIds")?.forEach { id -> lookProducts.get(id.asString)?.let { products.add(id.asString, it.deepCopy()) } }
                    }
                    result.add("relationalData", JsonObject().apply { add("categories", categories); add("products", products) })
                }
                envelope(result)
            }
        }
    }
}
