// Stand-in for the shop's contest (contestant listing, leaderboard, voting) and skin analyser history
// services, the parts of the V2 API that the social screens (contest voting, skin analysis) call. The
// contestants start from data/social.json; votes and analysis histories live in memory. The voter is the
// session's authorization header: one vote per voter, answered 401 without a session and 409 when the voter
// has voted already.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object SocialRoutes : Routes {
    private val contestants = mutableListOf<JsonObject>()
    private val votes = mutableMapOf<String, String>()
    private val histories = mutableMapOf<String, JsonArray>()

    private fun message(status: Int, text: String) =
        Response(status, JsonObject().apply { addProperty("message", text) }.toString())

    private fun data(element: com.google.gson.JsonElement) =
        Response(200, JsonObject().apply { add("data", element) }.toString())

    /** A page of contestants as the app's ContestantListParentModel reads it: the total and the page. */
    private fun page(list: List<JsonObject>, skip: Int, limit: Int, voter: String?) = JsonObject().apply {
        addProperty("count", list.size)
        add("data", JsonArray().apply {
            list.drop(skip).take(limit).forEach { c ->
                add(c.deepCopy().apply { addProperty("hasUserVoted", voter != null && votes[voter] == c.get("id").asString) })
            }
        })
    }

    /** Contestants by votes, highest first, each with its 1-based position and share of all votes. */
    private fun ranked(): List<JsonObject> {
        val total = contestants.sumOf { it.get("voteCount").asInt }
        return contestants.sortedByDescending { it.get("voteCount").asInt }.mapIndexed { i, c ->
            c.deepCopy().apply {
                addProperty("position", i + 1)
                addProperty("percentage", if (total == 0) 0.0 else c.get("voteCount").asInt * 100.0 / total)
            }
        }
    }

    override fun register(backend: Backend) {
        val seed = backend.data("social").asJsonObject
        synchronized(this) {
            contestants.clear()
            votes.clear()
            histories.clear()
            seed.getAsJsonArray("contestants").forEach { contestants += it.asJsonObject.deepCopy() }
        }

        backend.route("GET", "/search-ms/contestant/list") { req ->
            synchronized(this) {
                val active = contestants.filter { !it.get("isEliminated").asBoolean }.sortedBy { it.get("sequence").asInt }
                data(page(active, req.query["skip"]?.toIntOrNull() ?: 0, req.query["limit"]?.toIntOrNull() ?: 10, req.headers["authorization"]))
            }
        }

        backend.route("GET", "/search-ms/contestant") { req ->
            synchronized(this) {
                val slug = req.query["contestantSlug"] ?: return@route message(400, "contestantSlug is required")
                val found = contestants.filter { it.get("slug").asString == slug }
                if (found.isEmpty()) message(404, "Contestant not found")
                else data(page(found, 0, 1, req.headers["authorization"]))
            }
        }

        backend.route("GET", "/search-ms/contestant/leaderBoard") { req ->
            synchronized(this) {
                data(page(ranked(), req.query["skip"]?.toIntOrNull() ?: 0, req.query["limit"]?.toIntOrNull() ?: 10, req.headers["authorization"]))
            }
        }

        backend.route("GET", "/search-ms/contestant/yourVote") { req ->
            synchronized(this) {
                val voter = req.headers["authorization"] ?: return@route message(401, "Please log in again")
                data(JsonObject().apply {
                    votes[voter]?.let { id ->
                        add(id, JsonObject().apply { addProperty("contestantId", id) })
                    }
                })
            }
        }

        backend.route("POST", "/voter-ms/vote") { req ->
            synchronized(this) {
                val voter = req.headers["authorization"] ?: return@route message(401, "Please log in again")
                val id = req.json().asJsonObject.get("contestantParticipationId")?.asString
                    ?: return@route message(400, "contestantParticipationId is required")
                val contestant = contestants.firstOrNull { it.get("id").asString == id }
                    ?: return@route message(404, "Contestant not found")
                if (contestant.get("isEliminated").asBoolean) return@route message(400, "Contestant is eliminated")
                if (votes.containsKey(voter)) return@route message(409, "You have already voted")
                votes[voter] = id
                contestant.addProperty("voteCount", contestant.get("voteCount").asInt + 1)
                val voted = contestant.deepCopy().apply { addProperty("hasUserVoted", true) }
                data(JsonObject().apply { add("data", voted) })
            }
        }

        backend.route("PUT", "/crud-ms/operation/skinAnalyserHistory") { req ->
            synchronized(this) {
                val user = req.headers["authorization"] ?: return@route message(401, "Please log in again")
                val entry = req.json()
                val history = histories.getOrPut(user) { JsonArray() }
                history.add(entry)
                data(JsonObject().apply {
                    addProperty("count", history.size())
                    add("history", history.deepCopy())
                })
            }
        }
    }
}
