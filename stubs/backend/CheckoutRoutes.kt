// Part of the backend stand-in (see Backend.kt): what the checkout asks besides the cart and the order (CartRoutes):
// a member's delivery addresses (members-ms/membersAddresses: the active ones of an identifier, newest first; an
// address added becomes the member's, and the default one when it says so), the cities of a country (location-ms),
// the payment methods offered and their bank offers (payment-v2-ms), the pincodes the shop delivers to (tms-v2-ms), and the order service's payment message on the order socket (Sockets)
// once an order is placed: cash on delivery is confirmed, a Paytm payment gets its transaction for the app's Paytm SDK,
// a payment through the gateway (Juspay) its payment page (a card paid by the token the gateway's tokenizer gave it); a cash order the shop offers to have paid now (by UPI, the
// COD-to-prepaid experiment) is handed to Lorsalix (LorsalixRoutes), whose checkout the app opens, and confirmed once paid. The gateway stands in here too: its page takes the bank's
// answer (pending, unless a test set it with respondWith) and sends the browser back to the shop's return page; the
// payment service tells the order's status at the gateway, and a charged order is confirmed (CartRoutes.orderPaid).
// Addresses, cities, payment methods, the Paytm merchant, the gateway's return page and the shop's Lorsalix merchant
// start from data/checkout.json
// and live in memory.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLDecoder
import java.time.Instant
import java.time.YearMonth
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object CheckoutRoutes : Routes {
    private const val ANY = "(?:/[\\w.-]+)*"

    private val addresses = mutableListOf<JsonObject>()
    private var cities = listOf<JsonObject>()
    private var paymentMethods = JsonArray()
    private var bankOffers = listOf<JsonObject>()
    private var paytm = JsonObject()
    private var juspay = JsonObject()
    private var lorsalix = JsonObject()
    private var serviceable = setOf<String>()

    /** The cash orders handed to Lorsalix to be paid now, by their request id: the placing session's token and the order. */
    private val prepaid = mutableMapOf<String, Pair<String?, JsonObject>>()

    /** The gateway's status of each order paid through it (by the order's id), and the status ids it reports. */
    private val gateway = mutableMapOf<String, String>()
    private val statusIds = mapOf("NEW" to 10, "CHARGED" to 21, "PENDING_VBV" to 23, "AUTHORIZATION_FAILED" to 27)
    private var nextAnswer: String? = null

    /** The bank's answer (a gateway status: CHARGED, AUTHORIZATION_FAILED, …) to the next payment on the gateway's page, as a test sets it. */
    fun respondWith(status: String?) {
        nextAnswer = status
    }
    private val messages = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }

    private fun message(status: Int, text: String) =
        json(status, JsonObject().apply { addProperty("status", false); addProperty("message", text) })

    override fun register(backend: Backend) {
        val seed = backend.data("checkout").asJsonObject
        synchronized(this) {
            addresses.clear()
            seed.getAsJsonArray("addresses").forEach { addresses.add(it.asJsonObject.deepCopy()) }
            cities = seed.getAsJsonArray("cities").map { it.asJsonObject }
            paymentMethods = seed.getAsJsonArray("paymentMethods")
            bankOffers = seed.getAsJsonArray("bankOffers").map { it.asJsonObject }
            paytm = seed.getAsJsonObject("paytm")
            juspay = seed.getAsJsonObject("juspay")
            lorsalix = seed.getAsJsonObject("lorsalix")
            serviceable = seed.getAsJsonArray("serviceablePincodes").map { it.asString }.toSet()
            prepaid.clear()
            gateway.clear()
            nextAnswer = null
        }

        backend.route("GET", "$ANY/payment-v2-ms/v1/juspay/getPaymentMethods") { _ ->
            json(200, wrap(JsonObject().apply { addProperty("paymentMethodName", "juspay"); add("paymentMethods", paymentMethods) }))
        }

        // The gateway's payment page of an order: the bank answers (pending unless a test set the answer) and the page
        // sends the browser back to the shop's return page with the order's status there.
        backend.route("GET", "/juspay/pay/([\\w-]+)") { req ->
            val id = req.groups[0]
            val status = synchronized(this) {
                if (gateway[id] == null) return@route message(404, "No such payment")
                (nextAnswer ?: "PENDING_VBV").also { gateway[id] = it; nextAnswer = null }
            }
            if (status == "CHARGED") CartRoutes.orderPaid(id)
            val back = juspay.str("returnUrl") + "?order_id=$id&status=$status&status_id=${statusIds[status]}"
            Response(200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url=$back\"></head></html>", "text/html")
        }

        // The gateway's card tokenizer: a card of a valid number, not expired, with its security code, gets a token.
        backend.route("POST", "$ANY/card/tokenize") { req ->
            val card = req.body.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val number = card["card_number"].orEmpty()
            val expiry = YearMonth.of(2000 + (card["card_exp_year"]?.toIntOrNull() ?: 0) % 100, (card["card_exp_month"]?.toIntOrNull() ?: 1).coerceIn(1, 12))
            val luhn = number.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> d / 10 + d % 10 } else it } }.sum() % 10 == 0
            when {
                !number.matches(Regex("\\d{12,19}")) || !luhn -> json(400, JsonObject().apply { addProperty("error_message", "Invalid card number") })
                expiry < YearMonth.now() -> json(400, JsonObject().apply { addProperty("error_message", "Card expired") })
                !card["card_security_code"].orEmpty().matches(Regex("\\d{3,4}")) -> json(400, JsonObject().apply { addProperty("error_message", "Invalid security code") })
                else -> json(200, JsonObject().apply { addProperty("token", "tkn_" + UUID.randomUUID().toString().replace("-", "")) })
            }
        }

        // Whether the payment providers the app asks about (CRED and the like) may pay: those among the methods offered.
        backend.route("POST", "$ANY/payment-v2-ms/v1/juspay/paymentMethodConsumer/eligibility") { req ->
            val offered = paymentMethods.mapNotNull { it.asJsonObject.str("name")?.uppercase() }
            json(200, wrap(JsonArray().apply {
                req.json().asJsonObject.getAsJsonArray("paymentMethods")?.forEach { asked ->
                    val provider = asked.asJsonObject.str("provider")
                    add(JsonObject().apply {
                        addProperty("paymentMethod", provider)
                        add("metadata", JsonObject().apply { addProperty("enabled", provider?.uppercase() in offered) })
                    })
                }
            }))
        }

        // The bank offers on the payable amount for the methods asked about (payment-v2-ms offers/multiple): those of
        // bankOffers whose method is asked and whose minimum the amount reaches (none are seeded: the list is empty).
        backend.route("POST", "$ANY/payment-v2-ms/v1/juspay/offers/multiple") { req ->
            val body = req.json().asJsonObject
            val amount = body.get("amount")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
            json(200, wrap(JsonArray().apply {
                bankOffers.filter { offer -> (body.str("paymentMethodName") == null || offer.str("paymentMethodType") == body.str("paymentMethodName")) &&
                    amount >= (offer.get("minAmount")?.asDouble ?: 0.0) }.forEach { add(it.deepCopy()) }
            }))
        }

        // The best bank offer for one method (and its bank or app) on the payable amount: the first of bankOffers for
        // it whose minimum the amount reaches; none applies when there is none.
        backend.route("POST", "$ANY/payment-v2-ms/v1/juspay/getOffersList") { req ->
            val body = req.json().asJsonObject
            val amount = body.get("amount")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
            val type = body.str("paymentMethodType") ?: body.str("paymentMethodName")
            val best = bankOffers.firstOrNull { offer -> offer.str("paymentMethodType") == type &&
                (body.str("paymentMethodCode") == null || offer.str("paymentMethodCode") in listOf(null, body.str("paymentMethodCode"))) &&
                amount >= (offer.get("minAmount")?.asDouble ?: 0.0) }
            json(200, wrap(best?.deepCopy()?.apply { addProperty("isApplicable", true) } ?: JsonObject().apply {
                addProperty("paymentMethodType", type)
                addProperty("paymentMethodCode", body.str("paymentMethodCode"))
                addProperty("isApplicable", false)
            }))
        }

        // Whether Simpl may pay: only when it is among the methods offered.
        backend.route("POST", "$ANY/payment-ms/isSimplEligible") { _ ->
            json(200, wrap(JsonObject().apply { addProperty("isEligible", paymentMethods.any { it.asJsonObject.str("name").equals("SIMPL", true) }) }))
        }

        // The payment service's status of an order paid through the gateway.
        backend.route("GET", "$ANY/payment-v2-ms/v1/juspay/getOrderStatus/([\\w-]+)") { req ->
            synchronized(this) {
                val status = gateway[req.groups[0]] ?: return@route message(404, "Order not found")
                json(200, wrap(JsonObject().apply {
                    addProperty("orderStatus", statusIds[status])
                    addProperty("statusId", statusIds[status].toString())
                    // what the user is told of the status (data/checkout.json), not the gateway's raw status
                    addProperty("message", juspay.getAsJsonObject("statusMessages")?.str(status) ?: status)
                }))
            }
        }

        // The identifier's active addresses (statusId 1), newest first.
        backend.route("GET", "$ANY/members-ms/membersAddresses") { req ->
            synchronized(this) {
                val identifier = where(req)?.str("identifier") ?: return@route message(400, "identifier is required")
                val mine = addresses.filter { it.str("identifier") == identifier && it.get("statusId")?.asInt == 1 }
                    .sortedByDescending { it.str("createdAt") }
                json(200, wrap(JsonObject().apply { add("addresses", JsonArray().apply { mine.forEach { add(it.deepCopy()) } }) }))
            }
        }

        // Adds an address to the identifier's; a default one takes the default from the others.
        backend.route("POST", "$ANY/members-ms/membersAddresses") { req ->
            synchronized(this) {
                val address = req.json().asJsonObject
                val identifier = address.str("identifier") ?: return@route message(400, "identifier is required")
                if (address.str("name").isNullOrBlank() || address.str("zipcode").isNullOrBlank())
                    return@route message(422, "Name and pincode are required")
                if (address.str("defaultFlag") == "true")
                    addresses.filter { it.str("identifier") == identifier }.forEach { it.addProperty("defaultFlag", "false") }
                address.addProperty("id", "a-" + UUID.randomUUID())
                address.addProperty("statusId", 1)
                address.addProperty("createdAt", Instant.now().toString())
                addresses.add(address)
                json(200, wrap(address.deepCopy()))
            }
        }

        // The cities of the filter's country.
        backend.route("GET", "$ANY/location-ms/cities") { req ->
            synchronized(this) {
                val country = where(req)?.get("countryId")?.asInt
                json(200, wrap(JsonArray().apply { cities.filter { country == null || it.get("countryId").asInt == country }.forEach { add(it) } }))
            }
        }

        // Whether the shop delivers to a pincode (the product page's delivery check): one of the pincodes it serves.
        backend.route("GET", "$ANY/tms-v2-ms/isServiceable/pinCode/(\\d+)") { req ->
            json(200, wrap(JsonObject().apply { addProperty("isServiceable", serviceable.contains(req.groups[0])) }))
        }
    }

    /** Lorsalix has the cash order of request [requestId] paid: it is confirmed, and its payment message follows. */
    fun prepaidPaid(requestId: String) {
        val (token, order) = synchronized(this) { prepaid.remove(requestId) } ?: return
        CartRoutes.orderPaid(order.str("id")!!)
        orderPlaced(token, null, order)
    }

    /** The pincode of the saved address [id] (the cash on delivery check of a member's address, CartRoutes). */
    fun zipcodeOf(id: String): String? = synchronized(this) { addresses.firstOrNull { it.str("id") == id }?.str("zipcode") }

    /** The saved address [id] (the shipping address of an order placed to it, CartRoutes). */
    fun addressOf(id: String): JsonObject? = synchronized(this) { addresses.firstOrNull { it.str("id") == id }?.deepCopy() }

    /**
     * The order service's payment message for an [order] just placed (CartRoutes), sent a moment later (as the order is
     * processed) on the sockets of the session ([token]) that placed it: each payment of the order as a payment mode;
     * a Paytm one carries the transaction the app's Paytm SDK pays (its order, merchant, amount and token); one through
     * the gateway ("juspay") the gateway's payment page, on this server ([host]). A cash order to be paid now ([toPrepaid])
     * gets Lorsalix's checkout (a UPI payment of the order's amount) instead, its payment message once Lorsalix has it paid.
     */
    fun orderPlaced(token: String?, host: String?, order: JsonObject, toPrepaid: Boolean = false) {
        if (toPrepaid) {
            val requestId = order.str("orderNumber")!!
            LorsalixRoutes.checkoutRequest(requestId, lorsalix.str("mid")!!, order.getAsJsonObject("address")?.str("phoneNumber"))
            synchronized(this) { prepaid[requestId] = token to order }
            val checkout = JsonObject().apply {
                addProperty("orderType", "upi")
                addProperty("platform", "android")
                addProperty("mid", lorsalix.str("mid"))
                addProperty("requestId", requestId)
                addProperty("moid", requestId)
                addProperty("total", order.getAsJsonObject("paymentDetails").get("paymentAmount").asDouble.toString())
            }
            val message = JsonObject().apply {
                addProperty("type", "lorsalix")
                add("data", JsonObject().apply { add("data", checkout) })
            }
            messages.schedule({ Sockets.emit(token, "message", message) }, 1, TimeUnit.SECONDS)
            return
        }
        val placed = order.deepCopy().apply { addProperty("orderId", str("id")) }
        val details = placed.getAsJsonObject("paymentDetails")
        if (details.getAsJsonArray("paymentMethods").any { it.asJsonObject.str("type") == "juspay" }) {
            synchronized(this) { gateway[order.str("id")!!] = "NEW" }
            placed.addProperty("paymentUrl", "http://$host/juspay/pay/${order.str("id")}")
        }
        details.add("paymentModes", JsonArray().apply {
            details.getAsJsonArray("paymentMethods").map { it.asJsonObject }.forEach { payment ->
                add(JsonObject().apply {
                    add("modeName", payment.get("type"))
                    add("paidAmount", payment.get("value"))
                    if (payment.str("type") == "paytm") add("meta", JsonObject().apply {
                        add("logs", JsonObject().apply {
                            add("paytmObj", JsonObject().apply {
                                addProperty("ORDER_ID", order.str("orderNumber"))
                                add("MID", paytm.get("mid"))
                                addProperty("TXN_AMOUNT", details.get("paymentAmount").asDouble.toString())
                                addProperty("CALLBACK_URL", paytm.str("callbackUrl") + order.str("orderNumber"))
                            })
                            addProperty("txnToken", UUID.randomUUID().toString())
                        })
                    })
                })
            }
        })
        val message = JsonObject().apply {
            addProperty("type", "payment")
            addProperty("status", "Success")
            add("data", placed)
        }
        messages.schedule({ Sockets.emit(token, "message", message) }, 1, TimeUnit.SECONDS)
    }
}
