// Stand-in for the shop's member service (members-ms): answers member reads for a signed-in session and
// refuses the rest the way the app's error handling expects: 401 without a known token, 498 with a fresh
// token in the body when the session's token has expired (the old token then stops working), 404 for a
// member that does not exist. Sessions and members start from data/shop.json and live in memory.
package backend

import com.google.gson.JsonObject
import java.util.UUID

object ShopRoutes : Routes {
    private class Session(val memberId: String, var expired: Boolean)

    private val sessions = mutableMapOf<String, Session>()
    private val members = mutableMapOf<String, JsonObject>()

    private fun message(status: Int, text: String) =
        Response(status, JsonObject().apply { addProperty("message", text) }.toString())

    override fun register(backend: Backend) {
        val seed = backend.data("shop").asJsonObject
        synchronized(this) {
            sessions.clear()
            members.clear()
            seed.getAsJsonObject("members").entrySet().forEach { (id, member) -> members[id] = member.asJsonObject }
            seed.getAsJsonArray("sessions").forEach {
                val session = it.asJsonObject
                sessions[session.get("token").asString] =
                    Session(session.get("memberId").asString, session.get("expired").asBoolean)
            }
        }

        backend.route("GET", "/members-ms/members/([\\w-]+)") { req ->
            synchronized(this) {
                val token = req.headers["authorization"]
                val session = token?.let { sessions[it] } ?: return@route message(401, "Please log in again")
                if (session.expired) {
                    // The expired token is swapped for a new one, which the client must use from now on.
                    sessions.remove(token)
                    val fresh = "tok-" + UUID.randomUUID()
                    sessions[fresh] = Session(session.memberId, expired = false)
                    return@route Response(498, JsonObject().apply {
                        addProperty("message", "Token expired")
                        addProperty("token", fresh)
                    }.toString())
                }
                val member = members[req.groups[0]] ?: return@route message(404, "Member not found")
                Response(200, JsonObject().apply { add("data", member) }.toString())
            }
        }
    }
}
