// Stand-in for the make-up SDK's content server (com.renvivel.perfectlib): the init call, whose answer names
// the content domain (this server, as the request reached it), the SKU and background trees, the backgrounds
// and the SKUs' metadata and the products of SKU items, the SKU sets, the product mapping per feature type, the id-system components, the make-up and nail looks, the shade finder's
// and skin care's settings, products, stock, per-product shade data, the SKU and look tags and the product
// mask (the products and SKU items let through, per feature type). All start from data/perfect.json; a
// request names what it wants by id (a comma-separated list), or for SKU sets none for all of them.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object PerfectRoutes : Routes {
    private var seed = JsonObject()

    private fun ok(fill: JsonObject.() -> Unit) = Response(200, JsonObject().apply { addProperty("status", "OK"); fill() }.toString())

    override fun register(backend: Backend) {
        seed = backend.data("perfect").asJsonObject

        backend.route("GET", "/perfect/init") { req ->
            val domain = "http://${req.headers["host"]}/perfect"
            ok {
                listOf("testbeddomain", "productiondomain", "heServerDomain", "aiApiDomain", "aiTestApiDomain")
                    .forEach { addProperty(it, domain) }
            }
        }

        backend.route("GET", "/perfect/service/sdk/getSkuSetByGuids") { req ->
            ok { add("result", req.query["guids"]?.let { byId("skuSets", "skuSetId", it) } ?: seed.getAsJsonArray("skuSets")) }
        }

        // The SKUs' metadata; a GUID the server lacks comes back with the not-found status (1).
        backend.route("GET", "/perfect/service/sdk/getSkuByGuids") { req ->
            val skus = seed.getAsJsonArray("skus").map { it.asJsonObject }.associateBy { it.get("skuGUID").asString }
            ok {
                add("result", JsonArray().apply {
                    req.query["guids"].orEmpty().split(",").filter { it.isNotEmpty() }.forEach { guid ->
                        add(skus[guid] ?: JsonObject().apply { addProperty("skuGUID", guid); addProperty("statusCode", 1) })
                    }
                })
            }
        }

        // The product (SKU) each asked SKU item belongs to; empty for an item no SKU has.
        backend.route("GET", "/perfect/service/V2/getProductGUIDBySkuGUID") { req ->
            val skus = seed.getAsJsonArray("skus").map { it.asJsonObject }
            ok {
                add("products", JsonArray().apply {
                    req.query["skuGuids"].orEmpty().split(",").filter { it.isNotEmpty() }.forEach { item ->
                        val sku = skus.firstOrNull { s -> s.getAsJsonArray("items").any { it.asJsonObject.get("itemGUID").asString == item } }
                        add(JsonObject().apply { addProperty("skuGuid", item); addProperty("productGuid", sku?.get("skuGUID")?.asString.orEmpty()) })
                    }
                })
            }
        }
        // The SKU tree of a feature type and the background tree (GUIDs and last changes), with the digest of
        // it: 304 while the caller holds the current digest.
        backend.route("GET", "/perfect/service/sdk/getSkuGUIDsByType") { req -> tree(req, "skus", "skuGUID", req.query["featureType"]) }
        backend.route("GET", "/perfect/service/V2/getGenericStoreItemList") { req -> tree(req, "backgrounds", "guid", req.query["type"]) }
        backend.route("GET", "/perfect/service/V2/getGenericStoreItemByGuid") { req ->
            cdn(req, ok { add("result", JsonObject().apply { add("backgrounds", byId("backgrounds", "guid", req.query["guids"])) }) })
        }
        // A component's content ZIP: its template (makeup_template.xml) and the files the template names, each a
        // plain one-pixel grey image.
        backend.route("GET", "/perfect/cdn/idc/(.+)\\.zip") { req -> contentZip(byId("idSystem", "attr_guid", req.groups[0])) }
        // A look's content ZIP likewise: the look's template (its patterns, palettes and the look's effects) and files.
        backend.route("GET", "/perfect/cdn/looks/(.+)\\.zip") { req -> contentZip(byId("looks", "guid", req.groups[0])) }
        // The other content files the data names (https://cdn.example.com/...), served from this server: each a
        // plain one-pixel grey image (a BMP, whose bytes are all ASCII).
        backend.route("GET", "/perfect/cdn/.+") { Response(200, PLACEHOLDER_IMAGE, "image/bmp") }
        // The make-up look list, its mark the latest change of any look: 304 while the caller's mark is current.
        backend.route("GET", "/perfect/service/sdk/getLookList") { req ->
            val looks = seed.getAsJsonArray("looks").map { it.asJsonObject }.filter { it.get("type").asString != "NailLook" }
            val mark = looks.maxOfOrNull { it.get("lastModified").asString }.orEmpty()
            if (req.query["lastModified"] == mark) return@route Response(304, "")
            ok {
                addProperty("lastModified", mark)
                add("results", JsonArray().apply {
                    looks.forEach { look ->
                        add(JsonObject().apply {
                            add("guid", look.get("guid"))
                            addProperty("lastModified", java.time.Instant.parse(look.get("lastModified").asString).toEpochMilli())
                        })
                    }
                })
            }
        }
        // The nail look list with the digest of it: 304 while the caller holds the current digest.
        backend.route("GET", "/perfect/service/sdk/getNailLookList") { req ->
            val looks = JsonArray().apply {
                seed.getAsJsonArray("looks").map { it.asJsonObject }.filter { it.get("type").asString == "NailLook" }.forEach { look ->
                    add(JsonObject().apply {
                        add("guid", look.get("guid"))
                        addProperty("lastModified", java.time.Instant.parse(look.get("lastModified").asString).toEpochMilli())
                    })
                }
            }
            val digest = md5(looks.toString())
            if (req.query["messageDigest"] == digest) Response(304, "") else ok { addProperty("messageDigest", digest); add("looks", looks) }
        }
        // The looks' metadata (their content ZIPs' addresses on this server; the ZIPs' content left out).
        backend.route("GET", "/perfect/service/V2/getMakeupItemByGuids") { req ->
            val looks = JsonArray().apply {
                byId("looks", "guid", req.query["guids"]).forEach { look -> add(look.asJsonObject.deepCopy().apply { remove("template"); remove("files") }) }
            }
            cdn(req, ok { add("results", looks) })
        }

        // The id-system components (patterns and their content ZIPs) of the asked GUIDs.
        backend.route("GET", "/perfect/service/V3/getIDSystemData") { req -> cdn(req, ok { add("patterns", byId("idSystem", "attr_guid", req.query["guids"])) }) }
        // A feature type's product mapping: its SKUs with their product ids and their items' shade ids.
        backend.route("GET", "/perfect/service/sdk/getProductMapping") { req ->
            ok { add("skuGroups", seed.getAsJsonObject("productMapping").get(req.query["featureType"]) ?: JsonArray()) }
        }
        backend.route("GET", "/perfect/service/sdk/getShadeFinderMode") { ok { add("result", seed.get("shadeFinderMode")) } }
        backend.route("GET", "/perfect/service/sdk/getSkinCareFeatures") { ok { add("result", seed.get("skinCareFeatures")) } }
        backend.route("GET", "/perfect/service/sdk/getShadeFinderRecommendInfo") { ok { add("result", seed.get("shadeFinderRecommendInfo")) } }
        // Skin care recommendation: the status names this server's survey and setting files, a setting its script.
        backend.route("GET", "/perfect/service/sdk/getSkinCareStatus") { req ->
            val sdk = "http://${req.headers["host"]}/perfect/service/sdk"
            ok {
                add("result", JsonObject().apply {
                    add("lastModified", seed.getAsJsonObject("skinCareRecommendation").get("lastModified"))
                    add("baseURLs", JsonObject().apply {
                        addProperty("surveyContentUrl", "$sdk/getSkinCareSurvey")
                        addProperty("recommendationSettingUrlV2", "$sdk/getSkinCareSetting")
                    })
                })
            }
        }
        backend.route("GET", "/perfect/service/sdk/getSkinCareSurvey") { req ->
            skinCare("surveys", req.query["surveyId"])?.let { Response(200, it.toString()) } ?: Response(404, """{"status":"NOTFOUND"}""")
        }
        backend.route("GET", "/perfect/service/sdk/getSkinCareSetting") { req ->
            val id = req.query["settingId"]
            val setting = skinCare("settings", id)?.deepCopy() ?: return@route Response(404, """{"status":"NOTFOUND"}""")
            setting.remove("script")
            setting.addProperty("scriptPath", "http://${req.headers["host"]}/perfect/service/sdk/getSkinCareScript?settingId=" +
                java.net.URLEncoder.encode(id, "UTF-8"))
            Response(200, setting.toString())
        }
        backend.route("GET", "/perfect/service/sdk/getSkinCareScript") { req ->
            skinCare("settings", req.query["settingId"])?.let { Response(200, it.get("script").asString, "application/javascript") }
                ?: Response(404, """{"status":"NOTFOUND"}""")
        }
        backend.route("GET", "/perfect/service/V2/getSkincareProduct") { req ->
            ok { add("products", byId("skinCareProducts", "productId", req.query["productIds"])) }
        }
        backend.route("GET", "/perfect/service/V2/inventory") { req -> ok { add("results", byId("inventory", "skuId", req.query["skuIds"])) } }
        backend.route("GET", "/perfect/service/V2/get-conditional-info") { req ->
            ok { add("results", byId("conditionalInfo", "guid", req.query["guids"])) }
        }
        backend.route("GET", "/perfect/service/V2/getProductMaskList") { req ->
            val masks = seed.getAsJsonArray("productMasks").map { it.asJsonObject }.filter { it.get("featureType").asString == req.query["featureType"] }
            ok { add("result", JsonArray().apply { masks.forEach { m -> add(JsonObject().apply { add("guid", m.get("productGuid")); add("lastModified", m.get("lastModified")) }) } }) }
        }
        backend.route("GET", "/perfect/service/V2/getProductMaskByProductGUIDs") { req ->
            ok { add("result", byId("productMasks", "productGuid", req.query["productGuids"])) }
        }
        // The tags of a type, with the digest of their content: 304 while the caller holds the current digest.
        backend.route("GET", "/perfect/service/channel/getGenericTag") { req ->
            val tags = seed.getAsJsonObject("tags").get(req.query["type"]) ?: return@route Response(404, """{"status":"NOTFOUND"}""")
            val digest = md5(tags.toString())
            if (req.query["messageDigest"] == digest) Response(304, "") else cdn(req, ok { addProperty("messageDigest", digest); add("result", tags) })
        }
    }

    private fun tree(req: Request, list: String, key: String, type: String?): Response {
        val tree = JsonArray().apply {
            seed.getAsJsonArray(list).map { it.asJsonObject }.filter { it.get("type").asString == type }
                .forEach { item -> add(JsonObject().apply { add("guid", item.get(key)); add("lastModified", item.get("lastModified")) }) }
        }
        val digest = md5(tree.toString())
        return if (req.query["messageDigest"] == digest) Response(304, "") else ok { addProperty("messageDigest", digest); add("result", tree) }
    }

    /** The content ZIP of the found component or look: makeup_template.xml and the files it names. */
    private fun contentZip(found: JsonArray): Response {
        val component = found.firstOrNull()?.asJsonObject?.takeIf { it.has("template") } ?: return Response(404, """{"status":"NOTFOUND"}""")
        val zip = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(zip).use { out ->
            out.putNextEntry(java.util.zip.ZipEntry("makeup_template.xml"))
            out.write(component.get("template").asString.toByteArray())
            component.getAsJsonArray("files").forEach { file ->
                out.putNextEntry(java.util.zip.ZipEntry(file.asString))
                out.write(PLACEHOLDER_IMAGE.toByteArray())
            }
        }
        return Response(200, "", "application/zip", zip.toByteArray())
    }

    /** The answer with the data's content addresses pointing at this server's /perfect/cdn/. */
    private fun cdn(req: Request, response: Response) =
        Response(response.status, response.body.replace("https://cdn.example.com/", "http://${req.headers["host"]}/perfect/cdn/"), response.contentType)

    /** A 1x1 24-bit BMP of the colour (64, 64, 64). */
    private val PLACEHOLDER_IMAGE = String(byteArrayOf(0x42, 0x4D, 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
        1, 0, 24, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 64, 64, 64, 0), Charsets.US_ASCII)

    private fun skinCare(kind: String, id: String?) = seed.getAsJsonObject("skinCareRecommendation").getAsJsonObject(kind).getAsJsonObject(id)

    private fun md5(text: String) = java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The entries of a data list whose id is among the asked ones. */
    private fun byId(list: String, key: String, ids: String?): JsonArray {
        val wanted = ids.orEmpty().split(",").toSet()
        return JsonArray().apply { seed.getAsJsonArray(list).filter { it.asJsonObject.get(key).asString in wanted }.forEach(::add) }
    }
}
