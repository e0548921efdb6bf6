// Stand-in for the bounty game's services (quiz-ms bounty, members-ms non-registered numbers): a signed-in member's
// (StartRoutes' session) bounty counters (good points won, rewards, gifts, balance); which of the contacts they send
// are not members yet (each linked to an id of its number, and whether they buzzed it); and buzzing one such contact,
// once, which wins the next reward of the game's round (good points, a coupon or a free gift) and counts it, and files it
// in the member's good points transactions (wallet-ms), coupons or gifts, the three pages of the bounty, newest first.
// Everything starts from data/bounty.json and lives in memory.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object BountyRoutes : Routes {
    private const val ANY = "(?:/[\\w.-]+)*"

    private var seed = JsonObject()
    private val bounties = mutableMapOf<String, JsonObject>()

    private fun json(status: Int, body: JsonElement) = Response(status, body.toString())

    private fun message(status: Int, text: String) = json(status, JsonObject().apply { addProperty("message", text) })

    private fun data(value: JsonElement) = json(200, JsonObject().apply { add("data", value) })

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    private fun number(value: String?) = value.orEmpty().filter { it.isDigit() }.takeLast(10)

    /** The bounty's list [key] (transactions, coupons or gifts), oldest first; made empty on first use. */
    private fun list(bounty: JsonObject, key: String): JsonArray = bounty.getAsJsonArray(key) ?: JsonArray().also { bounty.add(key, it) }

    /** The page of [items], newest first, that the query's page (from 1) and limit (10) name. */
    private fun page(req: Request, items: JsonArray) = JsonArray().apply {
        val limit = req.query["limit"]?.toIntOrNull() ?: 10
        items.reversed().drop(((req.query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * limit).take(limit).forEach { add(it.deepCopy()) }
    }

    /** The signed-in member's bounty, if the path's member ([req]'s first group) is theirs. */
    private fun own(req: Request) = bounty(req)?.takeIf { StartRoutes.member(req.headers["authorization"])?.str("id") == req.groups[0] }

    private fun now() = java.time.Instant.now().toString().take(19) + ".000Z"

    /** The signed-in member's bounty, made empty on their first visit. */
    private fun bounty(req: Request): JsonObject? {
        val id = StartRoutes.member(req.headers["authorization"])?.str("id") ?: return null
        return bounties.getOrPut(id) {
            JsonObject().apply { listOf("goodPoints", "rewards", "gifts", "currentBalance").forEach { addProperty(it, 0) }; add("buzzed", JsonArray()) }
        }
    }

    override fun register(backend: Backend) {
        synchronized(this) {
            seed = backend.data("bounty").asJsonObject
            bounties.clear()
            seed.getAsJsonObject("bounties").entrySet().forEach { (id, bounty) -> bounties[id] = bounty.asJsonObject.deepCopy() }
        }

        backend.route("GET", "$ANY/quiz-ms/bounty/([\\w-]+)/detail") { req ->
            synchronized(this) {
                val bounty = bounty(req)?.takeIf { StartRoutes.member(req.headers["authorization"])?.str("id") == req.groups[0] }
                    ?: return@route message(401, "Please log in again")
                data(bounty.deepCopy().apply { remove("buzzed") })
            }
        }

        // The contacts sent (other and preferred) that are not members yet, each marked when the member buzzed it.
        backend.route("POST", "$ANY/members-ms/v2/members/nonRegistered/phoneNumbers") { req ->
            synchronized(this) {
                val bounty = bounty(req) ?: return@route message(401, "Please log in again")
                val body = req.json().asJsonObject
                val sent = listOf("preferred", "other").flatMap { body.getAsJsonArray(it)?.map { c -> c.asJsonObject }.orEmpty() }
                val buzzed = bounty.getAsJsonArray("buzzed").map { it.asString }
                data(JsonObject().apply {
                    add("members", JsonArray().apply {
                        sent.filter { !StartRoutes.isMember(number(it.str("phoneNumber"))) }.distinctBy { number(it.str("phoneNumber")) }.forEach {
                            add(JsonObject().apply {
                                addProperty("name", it.str("name"))
                                addProperty("phoneNumber", it.str("phoneNumber"))
                                addProperty("linkedUserId", "nr-" + number(it.str("phoneNumber")))
                                addProperty("isBuzzed", number(it.str("phoneNumber")) in buzzed)
                            })
                        }
                    })
                })
            }
        }

        // Buzzes a contact who is not a member, once: the round's next reward is won and counted.
        backend.route("POST", "$ANY/quiz-ms/bounty/([\\w-]+)/buzz") { req ->
            synchronized(this) {
                val bounty = bounty(req)?.takeIf { StartRoutes.member(req.headers["authorization"])?.str("id") == req.groups[0] }
                    ?: return@route message(401, "Please log in again")
                val phone = number(req.json().asJsonObject.str("phoneNumber"))
                if (phone.isEmpty() || StartRoutes.isMember(phone)) return@route message(400, "Only a contact who is not a member can be buzzed")
                val buzzed = bounty.getAsJsonArray("buzzed")
                if (buzzed.any { it.asString == phone }) return@route message(409, "Already buzzed")
                val round = seed.getAsJsonArray("rewards")
                val reward = round[buzzed.size() % round.size()].asJsonObject
                buzzed.add(phone)
                when (reward.str("type")) {
                    "glammPoints" -> listOf("goodPoints", "currentBalance").forEach { bounty.addProperty(it, bounty.get(it).asInt + reward.get("points").asInt) }
                    "discount" -> bounty.addProperty("rewards", bounty.get("rewards").asInt + 1)
                    else -> bounty.addProperty("gifts", bounty.get("gifts").asInt + 1)
                }
                val name = req.json().asJsonObject.str("name") ?: phone
                val won = JsonObject().apply { addProperty("_id", "b" + buzzed.size()); addProperty("createdAt", now()); addProperty("vendorCode", seed.str("brand")) }
                when (reward.str("type")) {
                    "glammPoints" -> list(bounty, "transactions").add(won.apply {
                        addProperty("comments", "Won by buzzing $name"); addProperty("transactionAmount", reward.get("points").asInt)
                    })
                    "discount" -> list(bounty, "coupons").add(won.apply {
                        add("value", JsonObject().apply {
                            addProperty("topText", "Won by buzzing $name"); addProperty("middleText", "Rs ${reward.get("amount").asInt} off")
                            addProperty("bottomText", "Code ${reward.str("code")}")
                        })
                    })
                    else -> list(bounty, "giftList").add(won.apply {
                        add("value", JsonObject().apply {
                            addProperty("header", reward.str("giftName")); addProperty("title", "Won by buzzing $name")
                            addProperty("footer", "Claimed: it comes with your next order")
                        })
                    })
                }
                data(JsonObject().apply { add("reward", reward.deepCopy()); addProperty("brand", seed.str("brand")) })
            }
        }

        // The member's good points transactions (the bounty's good points page), as the wallet lists them.
        backend.route("GET", "$ANY/wallet-ms/wallet/consumerWalletDetail") { req ->
            synchronized(this) {
                val bounty = bounty(req)?.takeIf { StartRoutes.member(req.headers["authorization"])?.str("id") == where(req)?.str("identifier") }
                    ?: return@route message(401, "Please log in again")
                data(JsonObject().apply {
                    addProperty("currentBalance", bounty.get("currentBalance").asInt)
                    addProperty("totalRecords", list(bounty, "transactions").size())
                    add("walletTransactionsResponses", page(req, list(bounty, "transactions")))
                })
            }
        }

        // The member's gifts, then their other rewards (coupons), with the vendors' details by vendor code.
        backend.route("GET", "$ANY/quiz-ms/bounty/([\\w-]+)/rewards/gifts") { req ->
            synchronized(this) {
                val bounty = own(req) ?: return@route message(401, "Please log in again")
                data(JsonObject().apply { addProperty("count", list(bounty, "giftList").size()); add("data", page(req, list(bounty, "giftList"))) })
            }
        }

        backend.route("GET", "$ANY/quiz-ms/bounty/([\\w-]+)/rewards/(?!gifts$)[\\w-]+") { req ->
            synchronized(this) {
                val bounty = own(req) ?: return@route message(401, "Please log in again")
                data(JsonObject().apply {
                    add("data", page(req, list(bounty, "coupons")))
                    add("relationalData", JsonObject().apply { add("vendorCode", seed.getAsJsonObject("vendors").deepCopy()) })
                })
            }
        }
    }
}
