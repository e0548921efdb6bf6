// Stand-in for the shop's backend servers (the app's REST APIs, the G3 community and vendor APIs, the
// social SDK's server, the make-up SDK's download server), which can't be had here. A small HTTP server on
// 127.0.0.1: each part registers its routes (the *Routes objects beside this file), keeps its state in
// memory and starts from the data files in stubs/backend/data. The app reaches it through its own base-URL
// settings; its port also serves the order socket (Sockets). Run on its own with `Backend.main`, or started
// in-process by the tests.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class Request(val method: String, val path: String, val query: Map<String, String>, val body: String,
              val headers: Map<String, String>, val groups: List<String>, val raw: ByteArray = body.toByteArray()) {
    fun json(): JsonElement = JsonParser.parseString(body.ifEmpty { "{}" })
}

class Response(val status: Int, val body: String, val contentType: String = "application/json", val bytes: ByteArray = body.toByteArray())

fun interface Handler {
    fun handle(request: Request): Response
}

fun json(status: Int, body: JsonElement) = Response(status, body.toString())

/** The shop services' answer of [data] (code 200, status true). */
fun wrap(data: JsonElement) = JsonObject().apply {
    addProperty("code", 200)
    addProperty("status", true)
    add("data", data)
}

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

/** The "where" of a filter query parameter, as the app sends it (JSON text). */
fun where(req: Request): JsonObject? = req.query["filter"]?.let {
    runCatching { JsonParser.parseString(it).asJsonObject.getAsJsonObject("where") }.getOrNull()
}

/** One part's routes; registers them on start. */
interface Routes {
    fun register(backend: Backend)
}

class Backend(private val dataDir: File = File("stubs/backend/data")) {
    private class Route(val method: String, val pattern: Regex, val handler: Handler)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null
    private var front: java.net.ServerSocket? = null

    /** The part's data file, as JSON (stubs/backend/data/NAME.json). */
    fun data(name: String): JsonElement = JsonParser.parseString(File(dataDir, "$name.json").readText())

    fun route(method: String, pattern: String, handler: Handler) {
        routes += Route(method, Regex(pattern), handler)
    }

    fun start(port: Int = 0): Int {
        parts.forEach { it.register(this) }
        // The pictures the data names on its CDN, served here (see [pictures]): each a plain placeholder of one colour.
        route("GET", "/cdn/.+") { Response(200, "", "image/png", PLACEHOLDER_PICTURE) }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> serve(exchange) }
        http.start()
        server = http
        // The port is served by the Socket.IO front (Sockets), which hands every other request on to this server.
        front = Sockets.front(port, http.address.port)
        return front!!.localPort
    }

    fun stop() {
        server?.stop(0)
        server = null
        front?.close()
        front = null
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val raw = exchange.requestBody.readBytes()
        val body = raw.toString(Charsets.UTF_8)
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val response = routes.firstNotNullOfOrNull { route ->
            route.pattern.matchEntire(path)?.takeIf { route.method == exchange.requestMethod }?.let {
                route.handler.handle(Request(exchange.requestMethod, path, query, body, headers, it.groupValues.drop(1), raw))
            }
        } ?: Response(404, """{"message":"no route for ${exchange.requestMethod} $path"}""")
        val bytes = pictures(response, exchange.requestHeaders.getFirst("Host"))
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** A JSON answer's pictures on the data's CDN (https://cdn.example.com/….jpg or .png) as this server's /cdn/…, at the host the app reached. */
    private fun pictures(response: Response, host: String?): ByteArray =
        if (!response.contentType.startsWith("application/json") || host == null) response.bytes
        else String(response.bytes, Charsets.UTF_8).replace(CDN_PICTURE) { "http://$host/cdn/${it.groupValues[1]}" }.toByteArray()

    companion object {
        private val CDN_PICTURE = Regex("https://cdn\\.example\\.com/([^\"\\s]+\\.(?:jpe?g|png))")

        /** A 600×600 PNG of one colour (a dusty rose that shows on the white pages). */
        private val PLACEHOLDER_PICTURE: ByteArray by lazy {
            val picture = java.awt.image.BufferedImage(600, 600, java.awt.image.BufferedImage.TYPE_INT_RGB)
            picture.createGraphics().apply { color = java.awt.Color(0xD9, 0xA5, 0xB3); fillRect(0, 0, 600, 600); dispose() }
            java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(picture, "png", it) }.toByteArray()
        }

        /** Every part's routes. */
        val parts: List<Routes> = listOf(LorsalixRoutes, GetSocialRoutes, CartRoutes, StartRoutes, G3Routes, ShopRoutes, G3CommunityRoutes, SocialRoutes, CatalogRoutes, PerfectRoutes, ContentRoutes, CheckoutRoutes, AccountRoutes, BountyRoutes)

        @JvmStatic
        fun main(args: Array<String>) {
            val port = Backend().start(args.firstOrNull()?.toInt() ?: 8080)
            println("backend stand-in on http://127.0.0.1:$port")
        }
    }
}
