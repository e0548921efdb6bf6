// Part of the backend stand-in (see Backend.kt): the cart and order services behind the bag, checkout and
// order screens (cart-manager-ms, order-ms, the cancel reasons of search-ms). A cart belongs to an identifier
// (a member's id or a guest's hash; a signed-in member's request naming none is the member's); adding sends
// each product's quantity change (a negative one removes, a line at zero goes), priced from the catalogue
// (data/catalog.json; a line's prices in paise, the cart's amounts in rupees; a gift added under a parent line that offers
// it is a free product at no cost). Creating an order turns the cart into an
// order, and empties it once the order is confirmed (cash on delivery at once); a member's orders are listed
// newest first and can be cancelled until they ship. Cash on delivery is offered up to a payable limit, to the
// pincodes served. A partner's coupon code is checked against the product (by id or sku) and its end date, and
// priced from the catalogue. The cart's coupons are recommended by the amount they need the cart to reach. A placed
// order is tracked by the steps its status has reached, changes shades before it ships, is exchanged once delivered
// (when it offers an exchange), is paid again while pending (through the gateway's page) and gives its invoice once
// it has one.
// A bag's cart discount is the tier (data/cart.json's cartDiscounts) its amount reaches next, or the highest it reached,
// whose percentage comes off its payable amount; the same tiers are the buy-more-save-more steps (discountSteps, which
// G3Routes serves). A sold-out line stays in the bag but is not paid for; a member's bag says whether it comes before
// their first order. A good points coupon applies once the member has redeemed it (ShopRoutes), and an order with a
// coupon locked to a payment is placed only when paid that way.
// Carts, orders, cancel reasons, tracking steps and partner coupons start from data/cart.json and live in memory.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID

object CartRoutes : Routes {
    private const val ANY = "(?:/[\\w.-]+)*"
    private const val CANCELLED = 8
    private const val LAST_CANCELLABLE = 3
    private const val DELIVERED = 7
    private const val REPLACED = 14
    /** How many products the bag's upsell offers. */
    private const val UPSELL_PRODUCTS = 3

    /** The catalogue's prices (and a line's) are in paise, as a product's are read; the cart's amounts are in rupees, which CartUtils multiplies back. */
    private const val PAISE_PER_RUPEE = 100.0

    private val catalog = mutableMapOf<String, JsonObject>()
    private val carts = mutableMapOf<String, JsonObject>()
    private val orders = mutableListOf<JsonObject>()
    /** The cart coupon the checkout wrapper last priced each identifier's cart with, which its order is placed with. */
    private val checkoutCoupons = mutableMapOf<String, JsonObject>()
    private var cancelReasons = JsonArray()
    private var trackingSteps = listOf<JsonObject>()
    private var cod = JsonObject()
    private var partnerCoupons = listOf<JsonObject>()
    private var cartCoupons = listOf<JsonObject>()
    private var productOffers = listOf<JsonObject>()
    private var giftCards = listOf<JsonObject>()
    /** The cart discount tiers (cart.json's cartDiscounts): the bag amount each needs (rupees) and the percentage it takes off. */
    private var cartDiscounts = listOf<JsonObject>()
    /** The share of a member's bag paid back as good points (cart.json's commissionPercent). */
    private var commissionPercent = 0.0
    /** The good points rewards (data/shop.json) by their discount code: a cart coupon bought with points. */
    private var rewardsByCode = mapOf<String, JsonObject>()

    /** What [coupon] takes off a bag of [payable] rupees: its flat amount, or its percentage. */
    private fun discountOf(coupon: JsonObject, payable: Double): Double =
        coupon.get("discountAmount")?.asDouble ?: Math.round(payable * coupon.get("discountPercent").asInt / 100.0).toDouble()

    /** The cart discount tiers as the buy-more-save-more strip reads them (the cart service's discount config): each step unlocked at its tier's amount. */
    fun discountSteps(): JsonArray = synchronized(this) {
        JsonArray().apply {
            cartDiscounts.forEach { tier ->
                val off = "${tier.get("discountPercent").asInt}% off"
                val at = "${tier.get("amount").asInt}"
                add(JsonObject().apply {
                    addProperty("title", off)
                    addProperty("threshold", tier.get("amount").asDouble)
                    addProperty("upText", "Buy more, save more")
                    addProperty("itemsAddedText", "Shop for $at to get $off")
                    addProperty("remainingAmountText", "$off at $at")
                    addProperty("downText", "on your bag")
                    addProperty("congratsTitle", "Congrats!")
                    addProperty("congratsSubtitle", "$off is yours.")
                })
            }
        }
    }

    /** What the highest cart discount tier a bag of [amount] rupees reaches takes off it. */
    private fun tierDiscountOn(amount: Double): Double =
        cartDiscounts.lastOrNull { amount >= it.get("amount").asDouble }?.let { Math.round(amount * it.get("discountPercent").asInt / 100.0).toDouble() } ?: 0.0

    /**
     * The discounts of a [shown] cart: what its reached tier takes off, and its cart discount, the next tier its amount
     * has yet to reach (its text says how much more), else the highest tier it reached.
     */
    private fun discountsOf(shown: JsonObject): JsonObject = JsonObject().apply {
        val amount = shown.get("netAmount").asDouble + shown.get("additionalDiscount").asDouble
        add("discountAmount", shown.get("additionalDiscount"))
        val tier = cartDiscounts.firstOrNull { amount < it.get("amount").asDouble } ?: cartDiscounts.lastOrNull() ?: return@apply
        val more = String.format(java.util.Locale.ROOT, "%,d", Math.ceil(tier.get("amount").asDouble - amount).toInt())
        add("cartDiscount", JsonObject().apply {
            add("id", tier.get("id"))
            add("systemRules", JsonObject().apply { add("amount", tier.get("amount")) })
            add("discountValue", JsonObject().apply { add("value", tier.get("discountPercent")) })
            add("cms", JsonArray().apply {
                add(JsonObject().apply {
                    add("content", JsonObject().apply {
                        addProperty("cartTextBeforeOfferEligibility", tier.str("textBefore")!!.replace("{more}", more))
                        add("cartTextAfterOfferEligibility", tier.get("textAfter"))
                    })
                })
            })
        })
    }

    private fun message(status: Int, text: String) =
        json(status, JsonObject().apply { addProperty("status", false); addProperty("message", text) })

    /** The cart a request names: its identifier, or the signed-in member's own cart when it names none (a member fresh from sign-in). */
    private fun identifierOf(req: Request, sent: String?): String? =
        sent?.takeUnless { it.isBlank() || it == "null" } ?: StartRoutes.memberOf(req.headers["authorization"])

    private fun cartOf(identifier: String) = carts.getOrPut(identifier) {
        JsonObject().apply { addProperty("identifier", identifier); add("products", JsonArray()) }
    }

    private fun inStock(line: JsonObject) = catalog[line.str("productId")]?.get("inStock")?.asBoolean != false

    /** Whether [line] is a free gift its parent line in [lines] offers (the parent's discountDetails: its gifts' category or ids). */
    private fun isGiftOf(line: JsonObject, lines: List<JsonObject>): Boolean {
        val parent = line.str("parentId")?.takeIf { id -> lines.any { it.str("productId") == id && it.str("parentId") == null } } ?: return false
        val gifts = catalog[parent]?.getAsJsonObject("discountDetails")?.getAsJsonObject(parent)?.getAsJsonObject("discountValue")
            ?.getAsJsonObject("freeProducts") ?: return false
        val gift = catalog[line.str("productId")] ?: return false
        val key = if (gifts.str("type") == "category") gift.str("productTag") else gift.str("id")
        return gifts.getAsJsonArray("ids")?.any { it.asString == key } == true
    }

    /** The cart as the app reads it: its lines priced from the catalogue (a parent's free gift at no cost, among its free products), the counts and the amounts. */
    private fun view(cart: JsonObject): JsonObject = cart.deepCopy().apply {
        addProperty("id", cart.str("identifier"))
        val all = getAsJsonArray("products").map { it.asJsonObject }
        val gifts = all.filter { isGiftOf(it, all) }
        add("products", JsonArray().apply { (all - gifts.toSet()).forEach { add(it) } })
        add("freeProducts", JsonArray().apply { gifts.forEach { add(it) } })
        val lines = all
        lines.forEach { line ->
            val product = catalog.getValue(line.str("productId")!!)
            line.addProperty("id", line.str("productId"))
            listOf("sku", "name", "price", "offerPrice", "brandName", "vendorCode", "inStock", "urlManager").forEach { key ->
                product.get(key)?.let { line.add(key, it) }
            }
            // shown across the site (its page can open) unless the catalogue says otherwise
            line.addProperty("displaySiteWide", product.get("displaySiteWide")?.asBoolean != false)
            product.getAsJsonArray("assets")?.firstOrNull()?.asJsonObject?.getAsJsonObject("imageUrl")
                ?.get("original")?.let { line.add("imageUrl", it) }
            // a combo's chosen children (each its id, or an object naming it, as the try-on's shades), as the catalogue's products
            line.getAsJsonArray("childProducts")?.let { ids ->
                line.add("childProducts", JsonArray().apply { ids.mapNotNull { catalog[(if (it.isJsonObject) it.asJsonObject.get("id") else it).asString] }.forEach { add(it.deepCopy()) } })
            }
            if (line in gifts) line.addProperty("offerPrice", 0)
            line.addProperty("totalPrice", (if (line in gifts) 0.0 else (product.get("offerPrice") ?: product.get("price")).asDouble) * line.get("quantity").asInt)
            if (!inStock(line)) { line.addProperty("errorFlag", true); line.addProperty("errorMessage", "Out of stock") }
        }
        val count = lines.sumOf { it.get("quantity").asInt }
        // a sold-out line stays in the bag (flagged) but is not paid for
        val paid = lines.filter { inStock(it) }
        val payable = paid.sumOf { it.get("totalPrice").asDouble } / PAISE_PER_RUPEE
        addProperty("productCount", count)
        addProperty("totalQuantity", count)
        addProperty("grossAmount", (paid - gifts.toSet()).sumOf { it.get("price").asDouble * it.get("quantity").asInt } / PAISE_PER_RUPEE)
        // the cart discount tier the lines reach comes off (additionalDiscount)
        addProperty("additionalDiscount", tierDiscountOn(payable))
        addProperty("netAmount", payable - tierDiscountOn(payable))
        addProperty("payableAmount", payable - tierDiscountOn(payable))
        addProperty("cartAmount", payable.toInt())
        // a member's bag before their first order (they have placed none)
        addProperty("firstOrder", StartRoutes.memberById(cart.str("identifier")!!) != null && orders.none { it.getAsJsonObject("userInfo").str("identifier") == cart.str("identifier") })
    }

    private fun cartResponse(cart: JsonObject) = json(200, wrap(JsonObject().apply { view(cart).let { add("cart", it); add("discounts", discountsOf(it)) } }))

    /** Applies one product's quantity change to the cart; null when done, else the refusal. */
    private fun change(cart: JsonObject, request: JsonObject): Response? {
        val productId = request.str("productId") ?: return message(400, "productId is required")
        val product = catalog[productId] ?: return message(404, "Product $productId not found")
        val delta = request.get("quantity")?.asInt ?: 1
        val lines = cart.getAsJsonArray("products")
        // a gift under a parent product is a line of its own (the same product may be bought too)
        val parentId = request.str("parentId")
        val line = lines.map { it.asJsonObject }.firstOrNull { it.str("productId") == productId && it.str("parentId") == parentId }
        if (delta > 0 && product.get("inStock")?.asBoolean == false) return message(409, "${product.str("name")} is out of stock")
        val quantity = (line?.get("quantity")?.asInt ?: 0) + delta
        when {
            quantity <= 0 -> line?.let { lines.remove(it) }
            line != null -> line.addProperty("quantity", quantity)
            else -> lines.add(JsonObject().apply {
                addProperty("productId", productId)
                addProperty("quantity", quantity)
                addProperty("type", request.get("type")?.asInt ?: 1)
                addProperty("subProductType", request.get("subProductType")?.asInt ?: 1)
                // a combo's chosen children
                request.get("childProducts")?.let { add("childProducts", it) }
                parentId?.let { addProperty("parentId", it) }
            })
        }
        return null
    }

    private fun stamp() = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now())

    /** A one-page PDF showing [lines] of plain text. */
    private fun pdf(lines: List<String>): ByteArray {
        val text = lines.mapIndexed { i, line -> "BT /F1 12 Tf 50 ${780 - 20 * i} Td (${line.replace(Regex("[()\\\\]"), "")}) Tj ET" }.joinToString("\n")
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /** The gateway charged order [id] (CheckoutRoutes): it is confirmed, as a cash one is at once, and its cart emptied. */
    fun orderPaid(id: String) = synchronized(this) {
        orders.firstOrNull { it.str("id") == id }?.let {
            it.addProperty("statusId", "3")
            checkoutCoupons.remove(it.getAsJsonObject("userInfo").str("identifier"))
            carts.remove(it.getAsJsonObject("userInfo").str("identifier"))
        }
    }

    private fun orderOf(member: String, id: String) =
        orders.firstOrNull { it.str("id") == id && it.getAsJsonObject("userInfo").str("identifier") == member }

    override fun register(backend: Backend) {
        val seed = backend.data("cart").asJsonObject
        synchronized(this) {
            catalog.clear(); carts.clear(); orders.clear(); checkoutCoupons.clear()
            backend.data("catalog").asJsonObject.getAsJsonArray("products").forEach {
                catalog[it.asJsonObject.str("id")!!] = it.asJsonObject
            }
            seed.getAsJsonArray("carts").forEach { carts[it.asJsonObject.str("identifier")!!] = it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("orders").forEach { orders.add(it.asJsonObject.deepCopy()) }
            cancelReasons = seed.getAsJsonArray("cancelReasons").deepCopy()
            trackingSteps = seed.getAsJsonArray("trackingSteps").map { it.asJsonObject }
            cod = seed.getAsJsonObject("cod").deepCopy()
            partnerCoupons = seed.getAsJsonArray("partnershipCoupons").map { it.asJsonObject.deepCopy() }
            cartDiscounts = seed.getAsJsonArray("cartDiscounts").map { it.asJsonObject }.sortedBy { it.get("amount").asDouble }
            cartCoupons = seed.getAsJsonArray("cartCoupons").map { it.asJsonObject.deepCopy() }
            productOffers = seed.getAsJsonArray("productOffers").map { it.asJsonObject.deepCopy() }
            // the gift cards the cart offers are the cart service's own products
            giftCards = seed.getAsJsonArray("giftCards").map { it.asJsonObject.deepCopy() }
            giftCards.forEach { catalog[it.str("id")!!] = it }
            commissionPercent = seed.get("commissionPercent").asDouble
            rewardsByCode = backend.data("shop").asJsonObject.getAsJsonArray("rewards").map { it.asJsonObject }.associateBy { it.str("discountCode")!! }
        }

        // The coupons for an identifier's cart: those its payable amount reaches (with their discount on it) are
        // available, the others unavailable with the amount still to add; expired ones are left out.
        backend.route("GET", "$ANY/cart-manager-ms/v2/recommendCouponList") { req ->
            synchronized(this) {
                val payable = view(cartOf(identifierOf(req, req.query["identifier"]).orEmpty())).get("payableAmount").asDouble
                val today = Instant.now().toString().take(10)
                val (available, unavailable) = cartCoupons.filter { it.str("endDate")!! >= today }
                    .partition { payable >= it.get("minCartValue").asDouble }
                fun couponArray(coupons: List<JsonObject>, fill: JsonObject.(JsonObject) -> Unit) = JsonArray().apply {
                    coupons.forEach { coupon ->
                        add(JsonObject().apply {
                            listOf("couponCode", "couponName", "couponDescription", "endDate").forEach { key -> add(key, coupon.get(key)) }
                            fill(coupon)
                        })
                    }
                }
                json(200, wrap(JsonObject().apply {
                    add("availableCouponList", couponArray(available) { coupon ->
                        addProperty("discountAmount", discountOf(coupon, payable))
                        // one bought with good points carries its reward
                        rewardsByCode[coupon.str("couponCode")]?.let { add("rewardDetails", it.deepCopy()) }
                    })
                    add("unavailableCouponList", couponArray(unavailable) { coupon ->
                        addProperty("message", "Add ₹${Math.ceil(coupon.get("minCartValue").asDouble - payable).toInt()} more to use this coupon")
                    })
                }))
            }
        }

        // The good points a member's bag of the amount asked earns (its commission, at commissionPercent); a guest earns none.
        backend.route("POST", "$ANY/members-ms/members/productsCommissionEarnings") { req ->
            val body = req.json().asJsonObject
            val amount = if (body.get("isGuestUser")?.asBoolean == true) 0.0 else body.get("unitPrice")?.asDouble ?: 0.0
            json(200, wrap(JsonObject().apply { addProperty("commission", Math.floor(amount * commissionPercent / 100.0)) }))
        }

        // A product's offers in force (its page's coupon): each a price discount, with the price it leaves (paise).
        backend.route("GET", "$ANY/cart-manager-ms/subscriptions/offers") { req ->
            synchronized(this) {
                val product = catalog.values.firstOrNull { it.str("id") == req.query["productSKU"] || it.str("sku") == req.query["productSKU"] }
                    ?: return@route message(404, "Product not found")
                val price = (product.get("offerPrice") ?: product.get("price")).asDouble
                val today = Instant.now().toString().take(10)
                val offers = JsonArray()
                productOffers.filter { offer -> offer.str("endDate")!! >= today && offer.getAsJsonArray("productIds").any { it.asString == product.str("id") } }
                    .forEach { offer ->
                        val discount = Math.round(price * offer.get("discountPercent").asInt / 100.0).toDouble()
                        offers.add(JsonObject().apply {
                            listOf("couponCode", "couponName", "couponDescription", "offerText", "endDate").forEach { key -> add(key, offer.get(key)) }
                            addProperty("couponOfferType", "PRICE_DISCOUNT")
                            addProperty("discountAmount", discount)
                            addProperty("payableAmount", price - discount)
                        })
                    }
                json(200, wrap(JsonObject().apply { add("couponList", offers) }))
            }
        }

        // The cart of an identifier; one without a cart has an empty one.
        backend.route("GET", "$ANY/cart-manager-ms/cart") { req ->
            synchronized(this) {
                val identifier = identifierOf(req, req.query["identifier"]) ?: return@route message(400, "identifier is required")
                cartResponse(cartOf(identifier))
            }
        }

        // Quantity changes of one or more products; a guest without a hash gets a new cart and identifier.
        backend.route("POST", "$ANY/cart-manager-ms/add") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val identifier = identifierOf(req, body.str("identifier"))
                    ?: ("guest-" + UUID.randomUUID()).takeIf { body.get("isGuest")?.asBoolean == true }
                    ?: return@route message(400, "identifier is required")
                val cart = cartOf(identifier).deepCopy()
                body.getAsJsonArray("products")?.forEach { product ->
                    if (product.asJsonObject.has("productId")) change(cart, product.asJsonObject)?.let { return@route it }
                }
                carts[identifier] = cart
                cartResponse(cart)
            }
        }

        // A bag line's shade changed: the line of the old SKU becomes the new SKU's product, another shade of its
        // family (same product tag) in stock, with the line's quantity.
        backend.route("POST", "$ANY/cart-manager-ms/replaceProductInCart") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val identifier = identifierOf(req, body.str("identifier")) ?: return@route message(400, "identifier is required")
                val cart = cartOf(identifier)
                val old = catalog.values.firstOrNull { it.str("sku") == body.str("oldSKU") } ?: return@route message(404, "Product not found")
                val shade = catalog.values.firstOrNull { it.str("sku") == body.str("newSKU") && it.str("productTag") == old.str("productTag") }
                    ?: return@route message(404, "${body.str("newSKU")} is not a shade of ${old.str("name")}")
                if (shade.get("inStock")?.asBoolean == false) return@route message(409, "${shade.str("name")} is out of stock")
                val line = cart.getAsJsonArray("products").map { it.asJsonObject }.firstOrNull { it.str("productId") == old.str("id") }
                    ?: return@route message(404, "${old.str("name")} is not in the bag")
                line.addProperty("productId", shade.str("id"))
                cartResponse(cart)
            }
        }

        // Which of the asked SKUs have other shades (other products of their product tag).
        backend.route("POST", "$ANY/cart-manager-ms/checkProductShade") { req ->
            synchronized(this) {
                val skus = req.json().asJsonObject.getAsJsonArray("skus")?.map { it.asString }.orEmpty()
                json(200, JsonObject().apply {
                    add("shadeMap", JsonObject().apply {
                        skus.forEach { sku ->
                            val tag = catalog.values.firstOrNull { it.str("sku") == sku }?.str("productTag")
                            addProperty(sku, tag != null && catalog.values.count { it.str("productTag") == tag } > 1)
                        }
                    })
                })
            }
        }

        // The gift card offered with the bag (the payment step's upsell, or with shipping charged): the cart's gift cards.
        // The bag's own upsell (cartUpsell asking for no gift card): the catalogue's products in stock that the bag does
        // not hold yet, single products only, the cheapest first.
        backend.route("POST", "$ANY/upsell-personalization-ms/(?:cartUpsell|upsell/giftCard)") { req ->
            if (req.path.endsWith("cartUpsell") && req.query["showGiftCard"] == null) synchronized(this) {
                val body = req.json().asJsonObject
                val held = identifierOf(req, body.str("identifier") ?: body.str("cartId"))?.let { carts[it] }
                    ?.getAsJsonArray("products")?.map { it.asJsonObject.str("productId") }.orEmpty()
                val offered = catalog.values.filter { p ->
                    p.str("id") !in held && p.get("inStock")?.asBoolean != false && (p.get("type")?.asInt ?: 1) == 1 &&
                        giftCards.none { it.str("id") == p.str("id") }
                }.sortedBy { it.get("offerPrice").asInt }.take(UPSELL_PRODUCTS)
                return@route json(200, wrap(JsonObject().apply {
                    addProperty("success", true)
                    addProperty("upsellKey", "cart-upsell")
                    add("products", JsonArray().apply { offered.forEach { add(it.deepCopy()) } })
                }))
            }
            json(200, wrap(JsonObject().apply {
                addProperty("upsellId", "gift-card")
                addProperty("variantValue", "gift-card")
                add("products", JsonArray().apply { giftCards.forEach { add(it.deepCopy()) } })
            }))
        }

        // The checkout wrapper: the cart checked against the catalogue's stock; lines out of stock are
        // flagged, or dropped when removeErroredProducts is set. The request's coupon, when it is a cart coupon
        // in force that the payable amount reaches, comes back as the user-specific discount (its percentage of
        // the payable amount, and the payment methods it is locked to); any other coupon is refused with the reason.
        backend.route("POST", "$ANY/cart-manager-ms/checkout") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val identifier = identifierOf(req, body.str("identifier")) ?: return@route message(400, "identifier is required")
                val cart = cartOf(identifier)
                if (req.query["removeErroredProducts"] == "true") cart.getAsJsonArray("products").removeAll { !inStock(it.asJsonObject) }
                val code = body.str("coupon").orEmpty()
                if (code.isBlank()) return@route cartResponse(cart).also { checkoutCoupons.remove(identifier) }
                val shown = view(cart)
                val payable = shown.get("payableAmount").asDouble
                val coupon = cartCoupons.firstOrNull { it.str("couponCode").equals(code, ignoreCase = true) }
                    ?: return@route message(404, "Invalid coupon code")
                if (coupon.str("endDate")!! < Instant.now().toString().take(10)) return@route message(409, "This coupon has expired")
                val minimum = coupon.get("minCartValue").asDouble
                if (payable < minimum) return@route message(409, "Add ₹${Math.ceil(minimum - payable).toInt()} more to use this coupon")
                // a coupon bought with good points applies only once the member has redeemed their points for it
                if (coupon.str("couponCode") in rewardsByCode && StartRoutes.memberById(identifier)?.getAsJsonArray("redeemedCodes")?.any { it.asString == coupon.str("couponCode") } != true)
                    return@route message(409, "Redeem your good points for this coupon first")
                checkoutCoupons[identifier] = coupon
                json(200, wrap(JsonObject().apply {
                    add("cart", shown)
                    add("discounts", discountsOf(shown))
                    add("userSpecificDiscount", JsonObject().apply {
                        add("couponCode", coupon.get("couponCode"))
                        add("couponDescription", coupon.get("couponDescription"))
                        addProperty("userDiscount", discountOf(coupon, payable))
                        add("cms", JsonArray())
                        // the payment methods (and banks) the coupon can only be paid with
                        coupon.get("paymentLockingData")?.let { add("paymentLockingData", it.deepCopy()) }
                    })
                }))
            }
        }

        // Cash on delivery for the identifier's cart: up to the payable limit, to the pincodes served.
        backend.route("GET", "$ANY/cart-manager-ms/isCoDApplicable/?") { req ->
            synchronized(this) {
                val identifier = identifierOf(req, req.query["identifier"]) ?: return@route message(400, "identifier is required")
                val payable = view(cartOf(identifier)).get("payableAmount").asDouble
                // A member's saved address is named by its id (its pincode is the address's).
                val pincode = req.query["pincode"] ?: req.query["addressId"]?.let { CheckoutRoutes.zipcodeOf(it) }
                val served = pincode == null || cod.getAsJsonArray("pincodes").any { it.asString == pincode }
                val limit = cod.get("maxAmount").asDouble
                json(200, wrap(JsonObject().apply {
                    addProperty("isCod", served && payable <= limit)
                    add("codCharges", cod.get("charges"))
                    addProperty("codMessage", when {
                        !served -> "Cash on delivery is not available for this pincode"
                        payable > limit -> "Cash on delivery is available up to ${limit.toInt()}"
                        else -> ""
                    })
                }))
            }
        }

        // Places the identifier's cart as an order; a confirmed (cash) order empties the cart, one left to pay keeps it.
        // The order's payment message follows on the session's socket (CheckoutRoutes.orderPlaced).
        backend.route("PUT", "$ANY/order-ms/order") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val identifier = identifierOf(req, body.str("identifier")) ?: return@route message(400, "identifier is required")
                val cart = view(cartOf(identifier))
                if (cart.getAsJsonArray("products").size() == 0) return@route message(400, "Your bag is empty")
                if (cart.getAsJsonArray("products").any { !inStock(it.asJsonObject) })
                    return@route message(409, "Remove the products that are out of stock")
                // Cash on delivery confirms the order at once, unless the shop offers to have it paid now instead (the
                // COD-to-prepaid experiment, through Lorsalix: CheckoutRoutes, for bags from cod.prepaidFrom); any other payment
                // leaves it pending until paid.
                val isCod = body.getAsJsonArray("paymentData")?.any { it.asJsonObject.str("type").equals("cash", true) } == true
                // the cart coupon the checkout priced the cart with comes off
                val coupon = checkoutCoupons[identifier]
                val payable = cart.get("payableAmount").asDouble - (coupon?.let { discountOf(it, cart.get("payableAmount").asDouble) } ?: 0.0)
                val toPrepaid = isCod && body.getAsJsonObject("meta")?.str("codExperimentVariant") == "enabled" &&
                    payable >= cod.get("prepaidFrom").asDouble
                if (isCod && payable > cod.get("maxAmount").asDouble)
                    return@route message(409, "Cash on delivery is not available for this amount")
                // a coupon locked to a payment (a method, and the bank it names) is paid that way only
                coupon?.getAsJsonArray("paymentLockingData")?.map { it.asJsonObject }?.let { locks ->
                    val paid = body.getAsJsonArray("paymentData")?.map { it.asJsonObject }.orEmpty().filter { it.str("type") != "glamm" }
                    val allowed = paid.isNotEmpty() && paid.all { payment ->
                        val method = payment.getAsJsonObject("meta")?.getAsJsonObject("paymentMethod")
                        val bank = method?.getAsJsonObject("details")?.getAsJsonObject("value")?.str("bank_code")
                        locks.any { lock -> lock.str("paymentMethod").equals(method?.str("method") ?: payment.str("type"), true) && (lock.str("paymentMode") == null || lock.str("paymentMode") == bank) }
                    }
                    if (!allowed) return@route message(409, "${coupon.str("couponCode")} can only be paid by the payment it is locked to")
                }
                val id = UUID.randomUUID().toString()
                val order = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("orderNumber", "ORD" + (1000 + orders.size))
                    addProperty("statusId", if (isCod && !toPrepaid) "3" else "1")
                    // an order left to pay says so on its row (its payment label and message)
                    if (!isCod || toPrepaid) {
                        addProperty("paymentLabel", "Payment pending")
                        addProperty("paymentMessage", "Complete your payment to confirm the order")
                    }
                    addProperty("createdAt", stamp())
                    add("products", cart.getAsJsonArray("products"))
                    // a member's saved address (named by its id) is the order's shipping address
                    add("address", body.getAsJsonObject("address")?.str("shippingAddressId")?.let { CheckoutRoutes.addressOf(it) }
                        ?.let { address -> JsonObject().apply { add("shippingAddress", address) } } ?: body.get("address"))
                    add("userInfo", JsonObject().apply { addProperty("identifier", identifier) })
                    add("paymentDetails", JsonObject().apply {
                        add("paymentMethods", body.getAsJsonArray("paymentData") ?: JsonArray())
                        // each payment as the mode it was paid by (as its payment message gives them)
                        add("paymentModes", JsonArray().apply {
                            body.getAsJsonArray("paymentData")?.forEach { payment ->
                                add(JsonObject().apply { add("modeName", payment.asJsonObject.get("type")); add("paidAmount", payment.asJsonObject.get("value")) })
                            }
                        })
                        addProperty("paymentAmount", payable)
                        // the bag's amount and the amount payable in paise, as an order's are read
                        addProperty("amount", Math.round(cart.get("grossAmount").asDouble * PAISE_PER_RUPEE))
                        addProperty("total", Math.round(payable * PAISE_PER_RUPEE))
                        add("couponCode", coupon?.get("couponCode") ?: body.get("couponCode"))
                    })
                }
                orders.add(order)
                if (isCod && !toPrepaid) carts.remove(identifier).also { checkoutCoupons.remove(identifier) }
                CheckoutRoutes.orderPlaced(req.headers["authorization"], req.headers["host"], order, toPrepaid)
                json(200, wrap(JsonObject().apply {
                    addProperty("orderId", id)
                    add("products", order.getAsJsonArray("products"))
                    addProperty("valid", true)
                }))
            }
        }

        // A member's orders, newest first, paged by the filter's limit and offset.
        backend.route("GET", "$ANY/order-ms/order") { req ->
            synchronized(this) {
                val filter = req.query["filter"]?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
                val member = filter?.getAsJsonObject("where")?.str("userInfo.identifier")
                    ?: return@route message(400, "userInfo.identifier is required")
                val mine = orders.filter { it.getAsJsonObject("userInfo").str("identifier") == member }.reversed()
                val page = mine.drop(filter.get("offset")?.asInt ?: 0).take(filter.get("limit")?.asInt ?: mine.size)
                json(200, wrap(JsonArray().apply { page.forEach { add(it.deepCopy()) } }).apply { addProperty("count", mine.size) })
            }
        }

        backend.route("GET", "$ANY/order-ms/member/([\\w-]+)/order/([\\w-]+)") { req ->
            synchronized(this) {
                val order = orderOf(req.groups[0], req.groups[1]) ?: return@route message(404, "Order not found")
                json(200, wrap(order))
            }
        }

        // Before it ships, an order gets a new delivery address and swaps ordered products for other shades in stock.
        backend.route("POST", "$ANY/order-ms/updateOrderAddressAndShade/member/([\\w-]+)/order/([\\w-]+)") { req ->
            synchronized(this) {
                val order = orderOf(req.groups[0], req.groups[1]) ?: return@route message(404, "Order not found")
                if ((order.str("statusId")?.toIntOrNull() ?: 0) > LAST_CANCELLABLE) return@route message(409, "The order has shipped")
                val body = req.json().asJsonObject
                body.get("address")?.takeIf { it.isJsonObject }?.let { order.add("address", JsonObject().apply { add("shippingAddress", it) }) }
                body.getAsJsonArray("products")?.forEach { item ->
                    val change = item.asJsonObject
                    val line = order.getAsJsonArray("products").map { it.asJsonObject }
                        .firstOrNull { it.str("productId") == change.str("productId") } ?: return@route message(404, "Product not in the order")
                    val shade = change.str("newProductId") ?: return@forEach
                    val product = catalog[shade] ?: return@route message(404, "Product $shade not found")
                    if (product.get("inStock")?.asBoolean == false) return@route message(409, "${product.str("name")} is out of stock")
                    line.addProperty("productId", shade)
                    listOf("id", "name", "sku").forEach { key -> product.get(key)?.let { line.add(key, it) } }
                }
                json(200, wrap(order.deepCopy()))
            }
        }

        // Changes an order's status (updatedAt, the date a row shows it cancelled on); a cancellation (with its reason in meta) only before it ships.
        backend.route("PATCH", "$ANY/order-ms/member/([\\w-]+)/order/([\\w-]+)/updateStatus/(\\d+)") { req ->
            synchronized(this) {
                val order = orderOf(req.groups[0], req.groups[1]) ?: return@route message(404, "Order not found")
                val status = req.groups[2].toInt()
                if (status == CANCELLED && order.str("statusId")!!.toInt() > LAST_CANCELLABLE)
                    return@route message(409, "This order can no longer be cancelled")
                order.addProperty("statusId", status.toString())
                order.addProperty("updatedAt", stamp())
                req.json().asJsonObject.getAsJsonObject("meta")?.let { order.add("meta", it) }
                json(200, JsonObject().apply { add("data", order); addProperty("success", true) })
            }
        }

        // An order's tracking: its steps, those its status has reached completed (an order that ended otherwise than
        // delivered has reached its placing only).
        backend.route("GET", "$ANY/order-ms/orders-trackings/([\\w-]+)/([\\w-]+)") { req ->
            synchronized(this) {
                val order = orderOf(req.groups[0], req.groups[1]) ?: return@route message(404, "Order not found")
                val reached = order.str("statusId")!!.toInt().let { if (it > DELIVERED) 1 else it }
                json(200, wrap(JsonArray().apply {
                    trackingSteps.forEach { step ->
                        add(JsonObject().apply {
                            add("status", step.get("status"))
                            addProperty("completed", step.get("statusId").asInt <= reached)
                        })
                    }
                }))
            }
        }

        // An order's products, each with the shades it may change to: its family's products (same product tag).
        backend.route("GET", "$ANY/order-ms/shadeChange/member/([\\w-]+)/order/([\\w-]+)") { req ->
            synchronized(this) {
                val order = orderOf(req.groups[0], req.groups[1])?.deepCopy() ?: return@route message(404, "Order not found")
                order.getAsJsonArray("products").forEach { item ->
                    val line = item.asJsonObject
                    val tag = catalog[line.str("productId")]?.str("productTag")
                    val family = catalog.values.filter { tag != null && it.str("productTag") == tag }
                    line.addProperty("shadeChangeOption", family.size > 1)
                    line.add("shades", JsonArray().apply {
                        family.forEach { shade ->
                            add(JsonObject().apply {
                                add("id", shade.get("id"))
                                add("name", shade.get("name"))
                                addProperty("shadeName", shade.str("shadeLabel") ?: shade.str("name"))
                                addProperty("isAvailable", shade.get("inStock")?.asBoolean != false)
                            })
                        }
                    })
                }
                json(200, wrap(JsonObject().apply { add("orderData", order) }))
            }
        }

        // A delivered order that offers an exchange has the products asked for replaced: the order becomes replaced
        // (updatedAt, the date its row shows) and offers no further exchange.
        backend.route("POST", "$ANY/order-ms/order/replace") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val order = orders.firstOrNull { it.str("id") == body.str("orderId") } ?: return@route message(404, "Order not found")
                if (order.get("hasExchange")?.asBoolean != true || order.str("statusId") != DELIVERED.toString())
                    return@route message(409, "This order cannot be exchanged")
                val ids = body.getAsJsonArray("productIds")?.map { it.asString }.orEmpty()
                if (ids.isEmpty() || ids.any { id -> order.getAsJsonArray("products").none { it.asJsonObject.str("productId") == id } })
                    return@route message(400, "Choose the products of the order to exchange")
                order.addProperty("statusId", REPLACED.toString())
                order.addProperty("hasExchange", false)
                order.addProperty("updatedAt", stamp())
                json(200, JsonObject().apply { addProperty("status", true); addProperty("message", "Your exchange has been placed") })
            }
        }

        // Paying a pending order again: nothing is paid here, so the answer is the gateway's page to pay it on.
        backend.route("POST", "$ANY/order-ms/myOrdersPayment/retry") { req ->
            synchronized(this) {
                val order = orders.firstOrNull { it.str("id") == req.json().asJsonObject.str("orderId") } ?: return@route message(404, "Order not found")
                if (order.str("statusId") != "1") return@route message(409, "This order is not awaiting payment")
                json(200, wrap(JsonObject().apply {
                    addProperty("success", false)
                    addProperty("paymentUrl", "http://${req.headers["host"]}/order-ms/myOrdersPayment/pay/${order.str("id")}")
                }))
            }
        }

        // The gateway's page for a pending order: the amount to pay (no payment is taken here).
        backend.route("GET", "$ANY/order-ms/myOrdersPayment/pay/([\\w-]+)") { req ->
            synchronized(this) {
                val order = orders.firstOrNull { it.str("id") == req.groups[0] } ?: return@route message(404, "Order not found")
                Response(200, "<html><body><h1>Pay ${order.getAsJsonObject("paymentDetails").get("paymentAmount")} for ${order.str("orderNumber")}</h1></body></html>", "text/html")
            }
        }

        // A member's order's invoice, once it has one (its meta's invoiceFlag): where to download it.
        backend.route("GET", "$ANY/order-ms/getOrderInvoice/([\\w-]+)") { req ->
            synchronized(this) {
                val order = orderOf(req.query["memberId"].orEmpty(), req.groups[0]) ?: return@route message(404, "Order not found")
                if (order.getAsJsonObject("meta")?.str("invoiceFlag") != "1") return@route message(409, "The invoice is not ready yet")
                json(200, wrap(JsonObject().apply { addProperty("path", "http://${req.headers["host"]}/order-ms/invoices/${order.str("id")}.pdf") }))
            }
        }

        // The invoice itself: a one-page PDF of the order's invoice and order numbers, its products and its total.
        backend.route("GET", "$ANY/order-ms/invoices/([\\w-]+)\\.pdf") { req ->
            synchronized(this) {
                val order = orders.firstOrNull { it.str("id") == req.groups[0] && it.str("invoiceNumber") != null } ?: return@route message(404, "Invoice not found")
                val lines = listOf("Invoice ${order.str("invoiceNumber")}", "Order ${order.str("orderNumber")}") +
                    order.getAsJsonArray("products").map { it.asJsonObject }.map { "${it.str("name")} x ${it.str("quantity")}" } +
                    "Total ${order.getAsJsonObject("paymentDetails").get("paymentAmount")}"
                pdf(lines).let { Response(200, "", "application/pdf", it) }
            }
        }

        backend.route("GET", "$ANY/search-ms/order/cancelReasons") { _ ->
            synchronized(this) { json(200, wrap(cancelReasons)) }
        }

        // A partner's coupon for a product: the coupon with its discount and the product's price after it.
        backend.route("GET", "$ANY/discount-v2-ms/v1/discounts/partnershipDiscount") { req ->
            synchronized(this) {
                val code = req.query["couponCode"].orEmpty()
                val ids = req.query["productId"].orEmpty().split(",")
                if (ids.size > 1) {
                    // A listing's products at once (the collection page): the coupon priced for each product it covers.
                    val coupon = partnerCoupons.firstOrNull { it.str("couponCode").equals(code, ignoreCase = true) }
                        ?.takeIf { it.str("endDate")!! >= Instant.now().toString().take(10) }
                    val priced = JsonArray()
                    ids.mapNotNull { id -> catalog.values.firstOrNull { it.str("id") == id || it.str("sku") == id } }
                        .filter { product -> coupon != null && coupon.getAsJsonArray("productIds").any { it.asString == product.str("id") } }
                        .forEach { product ->
                            val price = (product.get("offerPrice") ?: product.get("price")).asDouble
                            val discount = Math.round(price * coupon!!.get("discountPercent").asInt / 100.0).toDouble()
                            priced.add(JsonObject().apply {
                                listOf("couponCode", "couponName", "couponDescription", "endDate").forEach { key -> add(key, coupon.get(key)) }
                                addProperty("productId", product.str("id"))
                                addProperty("discountAmount", discount)
                                addProperty("offerPrice", price - discount)
                                addProperty("payableAmount", price - discount)
                            })
                        }
                    return@route json(200, wrap(JsonObject().apply { add("couponList", priced); addProperty("success", priced.size() > 0) }))
                }
                val product = catalog.values.firstOrNull { it.str("id") == req.query["productId"] || it.str("sku") == req.query["productId"] }
                    ?: return@route message(404, "Product not found")
                val coupon = partnerCoupons.firstOrNull { it.str("couponCode").equals(code, ignoreCase = true) }
                    ?: return@route message(404, "Invalid coupon code")
                if (coupon.getAsJsonArray("productIds").none { it.asString == product.str("id") })
                    return@route message(409, "This coupon is not valid on this product")
                if (coupon.str("endDate")!! < Instant.now().toString().take(10)) return@route message(409, "This coupon has expired")
                val price = (product.get("offerPrice") ?: product.get("price")).asDouble
                val discount = Math.round(price * coupon.get("discountPercent").asInt / 100.0).toDouble()
                json(200, wrap(JsonObject().apply {
                    add("couponList", JsonArray().apply {
                        add(JsonObject().apply {
                            listOf("couponCode", "couponName", "couponDescription", "endDate").forEach { key -> add(key, coupon.get(key)) }
                            addProperty("productId", product.str("id"))
                            addProperty("discountAmount", discount)
                            addProperty("offerPrice", price - discount)
                            addProperty("payableAmount", price - discount)
                        })
                    })
                }))
            }
        }
    }
}
