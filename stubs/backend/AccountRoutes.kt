// Stand-in for the member services behind the account's screens (members-ms, customer-profile-ms): a signed-in
// member's (StartRoutes' session) reward level, worked out from their sales against the levels' thresholds, with their
// points (the sum of their points history) and network (their referrals); their points history (with their network's
// direct and indirect referral counts), newest first, of the
// last week, month or all time, paged; their referrals (direct ones or all; no list for a member with none on
// record); the contacts they invite; the questions
// of a questionnaire tag (the skin preferences', the period tracker's) and the member's answers, which a first save
// creates and later saves change (each answer must be one of its question's choices, a date question's a date); the
// member's scratch cards (scratch-card-ms, newest first, an unscratched one's value hidden); and, on the scratch card
// socket (Sockets), the member's unscratched cards as it joins, their value hidden, and a card's value once the member
// scratches it (once). Everything starts from data/account.json and lives in memory.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.UUID

object AccountRoutes : Routes {
    private const val ANY = "(?:/[\\w.-]+)*"

    private var seed = JsonObject()
    private val members = mutableMapOf<String, JsonObject>()
    private val answers = mutableMapOf<String, JsonObject>()
    private val scratchCards = mutableListOf<JsonObject>()

    private fun json(status: Int, body: JsonElement) = Response(status, body.toString())

    private fun message(status: Int, text: String) = json(status, JsonObject().apply { addProperty("message", text) })

    private fun data(value: JsonElement) = json(200, JsonObject().apply { add("data", value) })

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    /** The member the path names, when the request's session is theirs. */
    private fun member(req: Request, id: String): JsonObject? =
        StartRoutes.member(req.headers["authorization"])?.takeIf { it.str("id") == id }

    private fun account(id: String) = members.getOrPut(id) { JsonObject() }

    private fun transactions(id: String) = account(id).getAsJsonArray("transactions")?.map { it.asJsonObject }.orEmpty()

    private fun referrals(id: String, directOnly: Boolean) =
        account(id).getAsJsonArray("referrals")?.map { it.asJsonObject }.orEmpty().filter { !directOnly || it.get("direct").asBoolean }

    private fun questions() = seed.getAsJsonArray("skinPreferenceQuestions").map { it.asJsonObject }

    /** An answer naming an unknown question or a choice its question does not offer; null when all are good. */
    private fun badAnswer(given: JsonObject): String? = given.entrySet().firstNotNullOfOrNull { (questionId, choices) ->
        val question = questions().firstOrNull { it.str("id") == questionId } ?: return@firstNotNullOfOrNull "No question $questionId"
        if (question.str("questionDesignType") == "DATE_PICKER") {
            return@firstNotNullOfOrNull choices.asJsonArray.map { it.asString }.firstOrNull { runCatching { LocalDate.parse(it) }.isFailure }?.let { "Not a date: $it" }
        }
        val codes = question.getAsJsonArray("choices").map { it.asJsonObject.str("code") }
        choices.asJsonArray.map { it.asString }.firstOrNull { it !in codes }?.let { "No choice $it for $questionId" }
    }

    /** A questionnaire tag's answer: the period tracker's service (tag periodtracker) answers in its v2 envelope, data within data. */
    private fun tagged(tag: String?, value: JsonElement) =
        if (tag == "periodtracker") data(JsonObject().apply { add("data", value) }) else data(value)

    private fun scratchMessage(card: JsonObject) = JsonObject().apply { addProperty("status", "success"); add("data", card) }

    override fun register(backend: Backend) {
        synchronized(this) {
            seed = backend.data("account").asJsonObject
            members.clear()
            answers.clear()
            scratchCards.clear()
            seed.getAsJsonArray("scratchCards").forEach { scratchCards += it.asJsonObject.deepCopy() }
            seed.getAsJsonObject("members").entrySet().forEach { (id, member) -> members[id] = member.asJsonObject.deepCopy() }
        }

        // The member's reward level: the highest level their sales reach, the next one, their points and network.
        backend.route("GET", "$ANY/members-ms/members/([\\w-]+)/reward-level") { req ->
            synchronized(this) {
                val id = req.groups[0]
                val member = member(req, id) ?: return@route message(401, "Please log in again")
                val sales = account(id).get("sales")?.asDouble ?: 0.0
                val levels = seed.getAsJsonArray("rewardLevels").map { it.asJsonObject }
                val current = levels.last { it.getAsJsonObject("sales").get("amount").asDouble <= sales }
                val next = levels.firstOrNull { it.get("level").asInt > current.get("level").asInt }
                data(JsonObject().apply {
                    addProperty("currentRewardLevel", current.get("level").asInt)
                    addProperty("currentRewardLevelDetailLabel", current.str("rewardName"))
                    next?.let { addProperty("nextMembershipLevel", it.get("level").asInt); addProperty("nextMembershipLevelDetailLabel", it.str("rewardName")) }
                    addProperty("glammPoints", transactions(id).sumOf { it.get("points").asInt })
                    addProperty("networkCount", referrals(id, false).size)
                    addProperty("referenceCode", member.str("referenceCode"))
                    addProperty("shareUrl", member.str("shareUrl"))
                    addProperty("twShareTitle", seed.str("twShareTitle"))
                    add("levelDetails", JsonArray().apply { levels.forEach { add(it) } })
                    val monthAgo = Instant.now().minus(30, ChronoUnit.DAYS)
                    add("currentMonth", JsonObject().apply {
                        add("personal", JsonObject().apply {
                            addProperty("points", transactions(id).filter { Instant.parse(it.str("createdAt")).isAfter(monthAgo) }.sumOf { it.get("points").asInt })
                        })
                    })
                })
            }
        }

        // A page of the member's points history, newest first; timeFrame 0 is the last week, 1 the last month, else all.
        backend.route("GET", "$ANY/members-ms/membersRewardPoints/([\\w-]+)") { req ->
            synchronized(this) {
                val id = req.groups[0]
                val member = member(req, id) ?: return@route message(401, "Please log in again")
                val filter = JsonParser.parseString(req.query["filter"] ?: "{}").asJsonObject
                val limit = filter.get("limit")?.asInt ?: 10
                val since = when (filter.get("timeFrame")?.asInt) {
                    0 -> Instant.now().minus(7, ChronoUnit.DAYS)
                    1 -> Instant.now().minus(30, ChronoUnit.DAYS)
                    else -> Instant.EPOCH
                }
                val page = transactions(id).filter { !Instant.parse(it.str("createdAt")).isBefore(since) }
                    .sortedByDescending { it.str("createdAt") }
                    .drop((filter.get("page")?.asInt ?: 0) * limit).take(limit)
                data(JsonObject().apply {
                    add("rewardList", JsonArray().apply { page.forEach { add(it) } })
                    // The member's network (the dashboard's referral counts): their direct and indirect referrals.
                    add("circlePoints", JsonObject().apply {
                        val direct = referrals(id, true).size
                        listOf("directReferrals" to direct, "indirectReferrals" to referrals(id, false).size - direct).forEach { (key, count) ->
                            add(key, JsonObject().apply { addProperty("count", count); addProperty("referCode", member.str("referenceCode")) })
                        }
                        addProperty("total", referrals(id, false).size)
                    })
                })
            }
        }

        // The members the member referred: only their direct referrals when asked (getDirectChild), else all.
        backend.route("GET", "$ANY/members-ms/members/([\\w-]+)/referrals") { req ->
            synchronized(this) {
                val id = req.groups[0]
                member(req, id) ?: return@route message(401, "Please log in again")
                val chosen = referrals(id, req.query["getDirectChild"] == "true")
                data(JsonObject().apply {
                    addProperty("totalRegistered", referrals(id, false).size)
                    addProperty("onlyRegisteredCount", chosen.size)
                    // A member with no referrals on record gets no list of them.
                    if (account(id).has("referrals")) add("onlyRegisteredConsumers", JsonArray().apply {
                        chosen.forEach { add(JsonObject().apply { addProperty("name", it.str("name")); addProperty("registeredOn", it.str("registeredOn")) }) }
                    })
                })
            }
        }

        // The member invites the contacts they chose (members-ms/sync-contacts); each number is kept among their invites once.
        backend.route("POST", "$ANY/members-ms/sync-contacts") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val id = body.str("memberId") ?: return@route message(400, "memberId is required")
                member(req, id) ?: return@route message(401, "Please log in again")
                val chosen = body.getAsJsonArray("referrals")?.map { it.asJsonObject }.orEmpty()
                if (chosen.isEmpty()) return@route message(400, "No contacts to invite")
                val invites = account(id).getAsJsonArray("invites") ?: JsonArray().also { account(id).add("invites", it) }
                chosen.filter { contact -> invites.none { it.asJsonObject.str("phoneNumber") == contact.str("phoneNumber") } }
                    .forEach { invites.add(JsonObject().apply { addProperty("phoneNumber", it.str("phoneNumber")); addProperty("name", it.str("name")) }) }
                data(JsonObject().apply { addProperty("invited", invites.size()) })
            }
        }

        // The member's scratch cards, newest first; those not yet scratched without their value.
        backend.route("GET", "$ANY/scratch-card-ms/scratchCards/([\\w-]+)") { req ->
            synchronized(this) {
                val id = req.groups[0]
                member(req, id) ?: return@route message(401, "Please log in again")
                val cards = scratchCards.filter { it.str("identifier") == id }.sortedByDescending { it.str("createdAt") }
                    .map { card -> card.deepCopy().apply { if (get("statusId").asInt == 1) remove("value") } }
                data(JsonObject().apply { addProperty("count", cards.size); add("data", JsonArray().apply { cards.forEach { add(it) } }) })
            }
        }

        // A member's socket joins: each of their unscratched cards is sent, its value kept back until it is scratched.
        Sockets.on("connection") { token, _ ->
            val id = StartRoutes.member(token)?.str("id") ?: return@on
            synchronized(this) { scratchCards.filter { it.str("identifier") == id && it.get("statusId").asInt == 1 } }
                .forEach { Sockets.emit(token, "scratchCard", scratchMessage(it.deepCopy().apply { remove("value") })) }
        }

        // The member scratches one of their cards ({"id"}): it is scratched (statusId 2) and its value sent; once only.
        Sockets.on("scratch") { token, body ->
            val id = StartRoutes.member(token)?.str("id") ?: return@on
            val message = synchronized(this) {
                val card = scratchCards.firstOrNull { it.str("identifier") == id && it.str("id") == (body as? JsonObject)?.str("id") }
                when {
                    card == null -> JsonObject().apply { addProperty("status", "error"); addProperty("error", "No such scratch card") }
                    card.get("statusId").asInt != 1 -> JsonObject().apply { addProperty("status", "error"); addProperty("error", "Already scratched") }
                    else -> scratchMessage(card.apply { addProperty("statusId", 2) }.deepCopy())
                }
            }
            Sockets.emit(token, "scratchCard", message)
        }

        // The questions of a questionnaire tag (the filter's or the query's; the skin preferences' is "myprofile").
        backend.route("GET", "$ANY/customer-profile-ms/questionnaire") { req ->
            val tag = req.query["filter"]?.let { JsonParser.parseString(it).asJsonObject.str("tag") } ?: req.query["tag"]
            tagged(tag, JsonArray().apply { questions().filter { it.str("tag") == tag }.forEach { add(it) } })
        }

        // The member's (identifier's) answers to a tag's questions; none until their first save.
        backend.route("GET", "$ANY/customer-profile-ms/questionnaireAnswer") { req ->
            synchronized(this) {
                StartRoutes.member(req.headers["authorization"]) ?: return@route message(401, "Please log in again")
                tagged(req.query["tag"], answers.values.firstOrNull { it.str("identifier") == req.query["identifier"] && it.str("tag") == req.query["tag"] } ?: JsonObject())
            }
        }

        // A member's first save of their answers makes their record.
        backend.route("POST", "$ANY/customer-profile-ms/questionnaireAnswer") { req ->
            synchronized(this) {
                val member = StartRoutes.member(req.headers["authorization"]) ?: return@route message(401, "Please log in again")
                val body = req.json().asJsonObject
                badAnswer(body.getAsJsonObject("answers") ?: JsonObject())?.let { return@route message(400, it) }
                if (body.str("identifier") != member.str("id")) return@route message(403, "Not your answers")
                if (answers.values.any { it.str("identifier") == body.str("identifier") && it.str("tag") == body.str("tag") }) {
                    return@route message(409, "Answers already saved")
                }
                val id = "qa-" + UUID.randomUUID()
                answers[id] = body.deepCopy().apply { addProperty("id", id) }
                data(answers.getValue(id))
            }
        }

        // A later save changes the member's record.
        backend.route("PATCH", "$ANY/customer-profile-ms/questionnaireAnswer/([\\w-]+)") { req ->
            synchronized(this) {
                val member = StartRoutes.member(req.headers["authorization"]) ?: return@route message(401, "Please log in again")
                val record = answers[req.groups[0]] ?: return@route message(404, "No answers ${req.groups[0]}")
                if (record.str("identifier") != member.str("id")) return@route message(403, "Not your answers")
                val given = req.json().asJsonObject.getAsJsonObject("answers") ?: JsonObject()
                badAnswer(given)?.let { return@route message(400, it) }
                record.add("answers", given.deepCopy())
                json(200, JsonObject().apply { addProperty("code", 200); addProperty("message", "Answers updated") })
            }
        }
    }
}
