// Stand-in for the make-up SDK's content server (com.renvivel.perfectlib): the init call, whose answer
// names the content domain (this server, as the request reached it), and the SKU set service. The SKU
// sets start from data/perfect.json; a request names the sets it wants by GUID, or none for all of them.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object PerfectRoutes : Routes {
    private val skuSets = mutableListOf<JsonObject>()

    private fun ok(fill: JsonObject.() -> Unit) = Response(200, JsonObject().apply { addProperty("status", "OK"); fill() }.toString())

    override fun register(backend: Backend) {
        val seed = backend.data("perfect").asJsonObject
        synchronized(this) {
            skuSets.clear()
            seed.getAsJsonArray("skuSets").forEach { skuSets += it.asJsonObject.deepCopy() }
        }

        backend.route("GET", "/perfect/init") { req ->
            val domain = "http://${req.headers["host"]}/perfect"
            ok {
                listOf("testbeddomain", "productiondomain", "heServerDomain", "aiApiDomain", "aiTestApiDomain")
                    .forEach { addProperty(it, domain) }
            }
        }

        backend.route("GET", "/perfect/service/sdk/getSkuSetByGuids") { req ->
            val guids = req.query["guids"]?.split(",")?.toSet()
            synchronized(this) {
                ok { add("result", JsonArray().apply { skuSets.filter { guids == null || it.get("skuSetId").asString in guids }.forEach(::add) }) }
            }
        }
    }
}
