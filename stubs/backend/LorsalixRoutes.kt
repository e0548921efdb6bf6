// Stand-in for the Lorsalix checkout SDK's server: verifies a merchant's checkout request against the
// seeded requests and those the shop's order service adds (checkoutRequest), keeps each verified order's payment
// status in memory, takes the UPI network's payment confirmation (and tells the shop's order service, CheckoutRoutes),
// updates non-gk orders and records analytics events. Base path /lorsalix/.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLEncoder
import java.util.UUID

object LorsalixRoutes : Routes {
    private class Order(val requestId: String, val authToken: String, var paymentStatus: String = "PENDING")

    private val orders = mutableMapOf<String, Order>()
    private val nonGkOrders = mutableMapOf<String, String>()

    private var requests = JsonObject()

    /** A merchant's ([mid]) checkout request for the shop's order [requestId], as its order service makes one. */
    fun checkoutRequest(requestId: String, mid: String, phone: String?) = synchronized(this) {
        requests.add(requestId, JsonObject().apply {
            addProperty("mid", mid)
            addProperty("phone", phone)
            addProperty("merchantUserVerified", false)
        })
    }

    /** Every analytics event received, oldest first. */
    val events = mutableListOf<JsonObject>()

    private fun reply(status: Int, message: String, data: JsonObject? = null): Response {
        val body = JsonObject()
        body.addProperty("statusCode", status)
        body.addProperty("statusMessage", message)
        if (data != null) body.add("data", data)
        return Response(200, body.toString())
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    override fun register(backend: Backend) {
        val seed = backend.data("lorsalix").asJsonObject
        val merchants = seed.getAsJsonObject("merchants")
        synchronized(this) { orders.clear(); nonGkOrders.clear(); events.clear(); requests = seed.getAsJsonObject("requests").deepCopy() }

        backend.route("POST", "/lorsalix/order/verify") { req ->
            val checkout = req.json().asJsonObject.getAsJsonObject("checkoutData")
            val requestId = checkout.text("requestId")
            val request = requestId?.let { requests.getAsJsonObject(it) }
                ?: return@route reply(404, "Unknown checkout request")
            if (request.text("mid") != checkout.text("mid")) return@route reply(403, "Request belongs to another merchant")
            val merchant = merchants.getAsJsonObject(request.text("mid"))
            val order = synchronized(this) { orders.getOrPut(requestId) { Order(requestId, UUID.randomUUID().toString()) } }
            val link = "upi://pay?pa=${merchant.text("vpa")}&pn=${merchant.text("name")}&am=${checkout.text("total")}" +
                "&tr=$requestId&cu=INR"
            val data = JsonObject()
            data.addProperty("authToken", order.authToken)
            data.addProperty("phone", request.text("phone"))
            data.addProperty("isMerchantUserVerified", request.get("merchantUserVerified").asBoolean)
            data.add("uapp", merchant.getAsJsonArray("upiApps") ?: JsonArray())
            data.addProperty("ulink", URLEncoder.encode(link, "UTF-8"))
            data.addProperty("qrCode", merchant.text("qrCode"))
            reply(200, "OK", data)
        }

        backend.route("POST", "/lorsalix/order/status") { req ->
            val body = req.json().asJsonObject
            val order = synchronized(this) { orders[body.getAsJsonObject("checkoutData").text("requestId")] }
                ?: return@route reply(404, "Order not verified")
            if (order.authToken != body.text("authToken")) return@route reply(401, "Invalid auth token")
            val data = JsonObject()
            data.addProperty("orderId", order.requestId)
            data.addProperty("paymentStatus", order.paymentStatus)
            reply(200, "OK", data)
        }

        // The UPI network confirming that the payment for a request went through.
        backend.route("POST", "/lorsalix/order/pay") { req ->
            val order = synchronized(this) { orders[req.json().asJsonObject.text("requestId")] }
                ?: return@route reply(404, "Order not verified")
            order.paymentStatus = "PAID"
            CheckoutRoutes.prepaidPaid(order.requestId)
            reply(200, "OK")
        }

        backend.route("POST", "/lorsalix/order/non-gk") { req ->
            val body = req.json().asJsonObject
            val requestId = body.text("requestId")
            if (requestId == null || !requests.has(requestId)) return@route reply(404, "Unknown checkout request")
            synchronized(this) { nonGkOrders[requestId] = body.text("moid") ?: "" }
            val result = JsonObject()
            result.addProperty("requestId", requestId)
            result.addProperty("moid", body.text("moid"))
            result.addProperty("status", "UPDATED")
            Response(200, result.toString())
        }

        backend.route("POST", "/lorsalix/analytics") { req ->
            synchronized(this) { events += req.json().asJsonObject }
            reply(200, "OK")
        }
    }
}
