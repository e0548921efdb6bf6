// Stand-in for the services the app's start calls: the configuration service (configuration-ms, config per
// identifier with country and language overrides), the navigation service (navigation-ms, bottom and side
// menus by slug), the home widget pages (search-ms/widget, paged) and the popular good points rewards, the country and language lists
// (location-ms) and sign-in by OTP (otp/generate, members/login, members/registration with its e-mail
// check, guest-login, a signed-in member's share link, language, gender and date of birth); the
// cart behind the bag count is CartRoutes'. The paths match with any base-URL prefix in front.
// The members (with their wallet's good points) and their sessions (the seeded ones too, some of them expired)
// are the one store of them: the other parts read and change them only through memberOf, renew, member and
// updateMember, which take this part's lock and no other.
// The G3 module reads the same config service at "configuration-ms/v3/config/" (with the slash), which
// G3Routes answers; this part, registered before it, answers the app's "configuration-ms/v3/config".
// Everything starts from data/start.json and lives in memory: a config changed through PUT stays changed,
// an OTP is issued per number and used up by a good login, a new number gets a registration token and
// becomes a member once it registers. Numbers listed under "testNumbers" always get their listed OTP
// (the way test accounts of an SMS service do); any other number gets a random one.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID
import kotlin.random.Random

object StartRoutes : Routes {
    private const val ANY = "(?:/[\\w.-]+)*"
    private const val MAX_OTP_TRIES = 3

    private class Otp(val code: String, var tries: Int = 0)

    private val configs = mutableListOf<JsonObject>()
    private val navigations = mutableListOf<JsonObject>()
    private val widgetPages = mutableListOf<JsonObject>()
    private var popularRewards = JsonObject()
    private val countries = mutableListOf<JsonObject>()
    private val testNumbers = mutableMapOf<String, String>()
    private val members = mutableMapOf<String, JsonObject>()
    private val otps = mutableMapOf<String, Otp>()
    private val registrations = mutableMapOf<String, String>()
    private val sessions = mutableMapOf<String, String>()
    private val expired = mutableSetOf<String>()

    /** The member a live session's token belongs to (null for none, a guest's or an expired one), for the other
     * parts' member routes (the community's services know their member by it). */
    fun memberOf(token: String?): String? =
        synchronized(this) { token?.takeUnless { it in expired }?.let { sessions[it] }?.takeIf { it.isNotEmpty() } }

    /** An expired session's token swapped for a fresh one, which the client must use from now on (the old one then
     * stops working); null when [token] is no expired session. */
    fun renew(token: String?): String? = synchronized(this) {
        if (token == null || !expired.remove(token)) return null
        val fresh = "tok-" + UUID.randomUUID()
        sessions[fresh] = sessions.remove(token)!!
        fresh
    }

    /** A member as signed in and updated here (the member service's reads show it). */
    fun memberById(id: String): JsonObject? = synchronized(this) { members[id]?.deepCopy() }

    /** Changes a member of a live session ([memberOf]) under this part's lock; [change] takes no other lock. */
    fun <T> updateMember(id: String, change: (JsonObject) -> T): T = synchronized(this) { change(members.getValue(id)) }

    private fun message(status: Int, text: String, success: Boolean = false) = json(status, JsonObject().apply {
        addProperty("success", success)
        addProperty("message", text)
    })

    private fun matches(item: JsonObject, where: JsonObject?): Boolean =
        where == null || where.entrySet().all { (key, value) -> item.get(key) == value }

    private fun deepCopy(value: JsonElement): JsonElement = value.deepCopy()

    private fun merge(into: JsonObject, from: JsonObject) {
        from.entrySet().forEach { (key, value) -> into.add(key, deepCopy(value)) }
    }

    /** A number's key: its digits (the app sends the country code apart, as "91" or "+91"). */
    private fun phoneKey(number: String?) = number.orEmpty().filter { it.isDigit() }

    private fun memberByPhone(number: String): JsonObject? =
        members.values.firstOrNull { it.str("phoneNumber") == number }

    private fun userOf(member: JsonObject) = member.deepCopy().apply { addProperty("userId", member.str("id")) }

    /** The signed-in member a session token names, for the parts that serve a member (AccountRoutes); null for none. */
    fun member(token: String?): JsonObject? = synchronized(this) { sessions[token]?.let { members[it] } }

    /** Whether a phone number (its digits) is a member's (the bounty game buzzes only those who are not). */
    fun isMember(number: String?): Boolean = synchronized(this) { memberByPhone(phoneKey(number)) != null }

    override fun register(backend: Backend) {
        val seed = backend.data("start").asJsonObject
        synchronized(this) {
            configs.clear(); navigations.clear(); widgetPages.clear(); countries.clear()
            testNumbers.clear(); members.clear(); otps.clear(); registrations.clear(); sessions.clear(); expired.clear()
            seed.getAsJsonArray("configs").forEach { configs += it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("navigations").forEach { navigations += it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("widgetPages").forEach { widgetPages += it.asJsonObject.deepCopy() }
            popularRewards = seed.getAsJsonObject("popularRewards").deepCopy()
            seed.getAsJsonArray("countries").forEach { countries += it.asJsonObject.deepCopy() }
            seed.getAsJsonObject("testNumbers").entrySet().forEach { (number, code) -> testNumbers[number] = code.asString }
            seed.getAsJsonArray("members").forEach { members[it.asJsonObject.str("id")!!] = it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("sessions").map { it.asJsonObject }.forEach { session ->
                sessions[session.str("token")!!] = session.str("memberId")!!
                if (session.get("expired").asBoolean) expired += session.str("token")!!
            }
        }

        // Config of one identifier: the entry for every country and language ("*"), then the country's
        // entry, then the country-and-language entry, each overriding the keys of the one before.
        backend.route("GET", "$ANY/configuration-ms/v3/config") { req ->
            synchronized(this) {
                val identifier = req.query["identifierFilter"]
                    ?: return@route message(400, "identifierFilter is required")
                val country = req.query["countryFilter"].orEmpty()
                val language = req.query["languageFilter"].orEmpty()
                val entries = configs.filter { it.str("identifier") == identifier }
                if (entries.isEmpty()) return@route message(404, "No config for $identifier")
                val merged = JsonObject()
                for ((c, l) in listOf("*" to "*", country to "*", country to language)) {
                    entries.firstOrNull { it.str("country") == c && it.str("language") == l }
                        ?.let { merge(merged, it.getAsJsonObject("data")) }
                }
                json(200, JsonObject().apply { add("data", merged) })
            }
        }

        // Changes keys of one identifier's config for every country and language (how the shop's
        // operators change it, e.g. the list of app versions still allowed).
        backend.route("PUT", "$ANY/configuration-ms/v3/config/([\\w-]+)") { req ->
            synchronized(this) {
                val identifier = req.groups[0]
                val entry = configs.firstOrNull {
                    it.str("identifier") == identifier && it.str("country") == "*" && it.str("language") == "*"
                } ?: JsonObject().apply {
                    addProperty("identifier", identifier); addProperty("country", "*"); addProperty("language", "*")
                    add("data", JsonObject())
                    configs += this
                }
                merge(entry.getAsJsonObject("data"), req.json().asJsonObject)
                json(200, JsonObject().apply { add("data", entry.getAsJsonObject("data").deepCopy()) })
            }
        }

        // Menus (bottom navigation, side menu) whose fields equal the filter's "where".
        backend.route("GET", "$ANY/navigation-ms/navigations") { req ->
            synchronized(this) {
                val where = where(req)
                val found = JsonArray().apply { navigations.filter { matches(it, where) }.forEach { add(it.deepCopy()) } }
                json(200, wrap(found))
            }
        }

        // A widget page by slug or id: its live widgets (statusId 1) that carry one of the asked tags (or no
        // tags at all), paged by skip and limit.
        backend.route("GET", "$ANY/search-ms/widget") { req ->
            synchronized(this) {
                val where = where(req) ?: return@route message(400, "filter is required")
                val slugOrId = where.str("slugOrId")
                val page = widgetPages.firstOrNull { it.str("slug") == slugOrId || it.str("id") == slugOrId }
                    ?: return@route message(404, "No widget page $slugOrId")
                val askedTags = where.get("tag")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
                val live = page.getAsJsonArray("widget").map { it.asJsonObject }.filter { widget ->
                    val tags = widget.getAsJsonArray("tags")?.map { it.asString }.orEmpty()
                    widget.get("statusId")?.asInt == 1 && (tags.isEmpty() || tags.any { it in askedTags })
                }
                val skip = req.query["skip"]?.toIntOrNull() ?: 0
                val limit = req.query["limit"]?.toIntOrNull() ?: live.size
                val pageOfWidgets = JsonArray().apply { live.drop(skip).take(limit).forEach { add(it.deepCopy()) } }
                json(200, wrap(JsonObject().apply {
                    add("id", page.get("id")); add("slug", page.get("slug")); add("widget", pageOfWidgets)
                }).apply { addProperty("name", page.str("slug")) })
            }
        }

        // The good points rewards the home shows as most loved, with their vendors when relational data is asked for.
        backend.route("GET", "$ANY/search-ms/burnCouponConfig/popularRewards") { req ->
            synchronized(this) {
                json(200, wrap(JsonObject().apply {
                    add("data", popularRewards.getAsJsonArray("rewards").deepCopy())
                    if (req.query["getRelationalData"] == "true") add("relationalData", popularRewards.getAsJsonObject("relationalData").deepCopy())
                }))
            }
        }

        // The countries a vendor sells in (or one country, by its 2- or 3-letter code), each with its languages.
        backend.route("GET", "$ANY/location-ms/g3CountrySelectionsLive") { req ->
            synchronized(this) {
                val vendor = req.query["vendorCode"]
                val code = req.query["countryCode"]
                val found = countries.filter {
                    (vendor == null || it.str("countryVendorCode") == vendor) &&
                        (code == null || code.equals(it.str("countryCode"), true) || code.equals(it.str("isoCode3"), true))
                }
                json(200, wrap(JsonArray().apply { found.forEach { add(it.deepCopy()) } }))
            }
        }

        // One country's details and languages, by its id.
        backend.route("GET", "$ANY/location-ms/g3CountryLanguageDetailsLive") { req ->
            synchronized(this) {
                val id = req.query["defaultCountryId"]?.toIntOrNull()
                val found = countries.filter { id == null || it.get("id")?.asInt == id }
                json(200, wrap(JsonArray().apply { found.forEach { add(it.deepCopy()) } }))
            }
        }

        backend.route("POST", "$ANY/guest-login") { _ ->
            synchronized(this) {
                val token = "guest-" + UUID.randomUUID()
                sessions[token] = ""
                json(200, JsonObject().apply {
                    addProperty("success", true)
                    addProperty("token", token)
                    add("data", JsonObject().apply { addProperty("token", token) })
                })
            }
        }

        // Issues an OTP for a number (replacing an earlier one).
        backend.route("POST", "$ANY/v6/otp/generate/?") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val number = body.str("mobileNumber") ?: body.str("mobile")
                if (number.isNullOrBlank() || !number.all { it.isDigit() }) return@route message(400, "Enter a valid mobile number")
                val code = testNumbers[number] ?: Random.nextInt(1000, 10000).toString()
                otps[phoneKey(number)] = Otp(code)
                // Says whether the number is a member's already (GenerateOtpResponse.isExistingUser; the G3
                // sign-in shows the registration form to a new number).
                json(200, JsonObject().apply {
                    addProperty("success", true)
                    addProperty("message", "OTP sent to $number")
                    addProperty("isExistingUser", memberByPhone(number) != null)
                })
            }
        }

        // Signs in with the number's OTP: a member gets a session token and their profile; a number that
        // is no member yet gets a registration token. A wrong OTP counts against the OTP, which is
        // dropped after three wrong tries.
        backend.route("POST", "$ANY/v6/members/login/?") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val number = body.str("mobileNumber").orEmpty()
                val key = phoneKey(number)
                val otp = otps[key] ?: return@route message(400, "Please request an OTP first")
                if (otp.code != body.str("otp")) {
                    if (++otp.tries >= MAX_OTP_TRIES) otps.remove(key)
                    return@route json(400, JsonObject().apply {
                        addProperty("success", false); addProperty("verified", false); addProperty("message", "Invalid OTP")
                    })
                }
                otps.remove(key)
                val member = memberByPhone(number)
                val response = JsonObject().apply { addProperty("success", true); addProperty("verified", true) }
                if (member == null) {
                    val token = "reg-" + UUID.randomUUID()
                    registrations[token] = phoneKey(number)
                    response.addProperty("registered", false)
                    response.addProperty("token", token)
                } else {
                    val token = "tok-" + UUID.randomUUID()
                    sessions[token] = member.str("id")!!
                    response.addProperty("registered", true)
                    response.addProperty("token", token)
                    response.add("user", userOf(member))
                }
                json(200, response)
            }
        }

        // A signed-in member's language (the change-language screen's choice), kept on the member.
        backend.route("PUT", "$ANY/members-ms/member/updateLanguage/([\\w-]+)") { req ->
            synchronized(this) {
                val id = req.groups[0]
                val member = members[id] ?: return@route message(404, "No member $id")
                if (memberOf(req.headers["authorization"]) != id) return@route message(401, "Please log in again")
                val language = runCatching { req.json().asJsonObject.str("currentLanguage") }.getOrNull()
                if (language.isNullOrBlank()) return@route message(400, "currentLanguage is required")
                member.addProperty("currentLanguage", language)
                message(200, "Language updated", success = true)
            }
        }

        // A signed-in member's communication channels (only those sent change), kept on the member's
        // communicationPreference; the WhatsApp one ("whatsApp") under "whatsapp", as the member is read.
        backend.route("PUT", "$ANY/members-ms/+updateCommunicationsData/([\\w-]+)") { req ->
            synchronized(this) {
                val id = req.groups[0]
                val member = members[id] ?: return@route message(404, "No member $id")
                if (sessions[req.headers["authorization"]] != id) return@route message(401, "Please log in again")
                val channels = member.getAsJsonObject("communicationPreference") ?: JsonObject().also { member.add("communicationPreference", it) }
                req.json().asJsonObject.entrySet().forEach { (channel, on) -> channels.add(if (channel == "whatsApp") "whatsapp" else channel, on) }
                message(200, "Communication preferences updated", success = true)
            }
        }

        // A signed-in member's name and e-mail (the edit profile screen's), kept on the member; answers the member.
        backend.route("PUT", "$ANY/members-ms/member/([\\w-]+)") { req ->
            synchronized(this) {
                val id = req.groups[0]
                val member = members[id] ?: return@route message(404, "No member $id")
                if (sessions[req.headers["authorization"]] != id) return@route message(401, "Please log in again")
                val body = req.json().asJsonObject
                if (body.str("firstName")?.isBlank() == true) return@route message(400, "First name is required")
                listOf("firstName", "lastName").forEach { key -> body.str(key)?.let { member.addProperty(key, it) } }
                body.str("emailId")?.let { member.addProperty("email", it) }
                json(200, userOf(member))
            }
        }

        // Gives a signed-in member their share (referral) link, kept on the member from then on.
        backend.route("GET", "$ANY/members-ms/membersGenShareUrl/([\\w-]+)") { req ->
            synchronized(this) {
                val id = req.groups[0]
                val member = members[id] ?: return@route message(404, "No member $id")
                if (memberOf(req.headers["authorization"]) != id) return@route message(401, "Please log in again")
                if (member.str("shareUrl").isNullOrBlank()) {
                    member.addProperty("shareUrl", "https://www.beautystore.example/refer/" + (member.str("referenceCode") ?: id))
                }
                json(200, JsonObject().apply { add("data", userOf(member)) })
            }
        }

        // A signed-in member gives their gender and date of birth (the community's personal details), or their baby's
        // details (the baby onboarding, in the member's meta), kept on the member.
        backend.route("PATCH", "$ANY/members-ms/members/([\\w-]+)") { req ->
            synchronized(this) {
                val id = req.groups[0]
                val member = members[id] ?: return@route message(404, "No member $id")
                if (memberOf(req.headers["authorization"]) != id) return@route message(401, "Please log in again")
                val body = req.json().asJsonObject
                body.str("gender")?.let { member.addProperty("gender", it) }
                body.str("birthDate")?.let { member.addProperty("dob", it) }
                body.getAsJsonObject("meta")?.getAsJsonObject("babyDetails")?.let { details ->
                    (member.getAsJsonObject("meta") ?: JsonObject().also { member.add("meta", it) }).add("babyDetails", details.deepCopy())
                }
                json(200, userOf(member))
            }
        }

        // Whether a member already uses an e-mail address (the sign-up form checks it as it is typed).
        backend.route("GET", "$ANY/members-ms/members/checkEmailExists") { req ->
            synchronized(this) {
                val email = req.query["email"]?.trim() ?: return@route message(400, "email is required")
                val exists = members.values.any { it.str("email").equals(email, ignoreCase = true) }
                json(200, JsonObject().apply { add("data", JsonObject().apply { addProperty("exists", exists) }) })
            }
        }

        // Makes the number a registration token was given for into a member, and signs them in.
        backend.route("POST", "$ANY/members/registration") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                // The registration token comes as a header; without one, the number in the form must be one
                // that was verified by OTP and has not registered yet.
                val token = (req.headers["authorization"] ?: req.headers["token"])?.removePrefix("Bearer ")?.trim()
                    ?: (body.str("mobile") ?: body.str("phone"))?.let { number ->
                        registrations.entries.firstOrNull { it.value == phoneKey(number) }?.key
                    }
                val number = token?.let { registrations[it] } ?: return@route message(401, "Please verify your number again")
                val firstName = body.str("firstName") ?: body.str("name")
                if (firstName.isNullOrBlank()) return@route message(400, "First name is required")
                val email = body.str("email").orEmpty()
                if (email.isNotEmpty() && members.values.any { it.str("email").equals(email, ignoreCase = true) }) {
                    return@route message(409, "Email already registered")
                }
                registrations.remove(token)
                val id = "m" + (1000 + members.size + 1)
                val member = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("firstName", firstName)
                    addProperty("lastName", body.str("lastName").orEmpty())
                    addProperty("email", email)
                    addProperty("phoneNumber", number)
                    addProperty("vendorCode", body.str("vendorCode").orEmpty())
                    // The member's referral code and link, as the seeded members have theirs.
                    val code = firstName.filter { it.isLetter() }.uppercase().take(8) + id.drop(1)
                    addProperty("referenceCode", code)
                    addProperty("affiliateUrl", "https://www.beautystore.example/refer/$code")
                    addProperty("statusId", 1)
                }
                members[id] = member
                val session = "tok-" + UUID.randomUUID()
                sessions[session] = id
                json(200, JsonObject().apply {
                    addProperty("success", true); addProperty("verified", true); addProperty("registered", true)
                    addProperty("token", session); addProperty("accessToken", session); add("user", userOf(member))
                })
            }
        }
    }
}
