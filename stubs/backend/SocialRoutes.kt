// Stand-in for the shop's contest (contestant listing, leaderboard, voting), skin analyser history,
// community topics, polls and questions and photoslurp member tags services, the parts of the V2 API that the
// social screens (contest voting, skin analysis, community polls and questions, influencer profiles) call, and the
// asset service's details of a YouTube post's link (worked out from the link). The
// contestants, topics, polls, questions, answers and member tags start from data/social.json; votes, poll votes,
// hidden or reported polls, new polls and questions, answers, likes and analysis histories live in memory. The voter is the session's authorization header: one vote per voter, answered 401 without a
// session and 409 when the voter has voted already. New questions, polls and answers belong to the session's member
// (StartRoutes' sign-in), whose own ones the lists give by member id. The gamification contests (order-ms/contests
// by key; the order streak campaign's dates and levels), each member's progress in them (dump-ms/dump: rewards earned
// and spent, each reward's claim; dump-ms/streak: the orders of the member's order streak) and claiming
// a reward (while the member has one left; the claimed reward gets its discount code) start from the same file's
// "gamification".
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object SocialRoutes : Routes {
    private val contestants = mutableListOf<JsonObject>()
    private val votes = mutableMapOf<String, String>()
    private var gamification = JsonObject()
    private val histories = mutableMapOf<String, JsonArray>()
    private val polls = mutableListOf<JsonObject>()
    private val questions = mutableListOf<JsonObject>()
    private val pollVotes = mutableMapOf<Pair<String, String>, String>()
    private val hiddenPolls = mutableSetOf<Pair<String, String>>()
    private val answers = mutableListOf<JsonObject>()
    private val likes = mutableSetOf<Pair<String, String>>()
    private val topics = mutableListOf<JsonObject>()
    private val memberTags = JsonObject()
    private val influencers = mutableListOf<JsonObject>()
    private val YOUTUBE_ID = Regex("^(?:https?://)?(?:(?:www\\.|m\\.)?youtube\\.com/(?:watch\\?(?:.*&)?v=|shorts/|embed/|v/)|youtu\\.be/)([\\w-]{11})")
    private val timestamp = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

    /** A question or answer as the member sees it: whether the member liked it. */
    private fun postFor(post: JsonObject, voter: String?) = post.deepCopy().apply {
        addProperty("isLiked", voter != null && (voter to post.get("id").asString) in likes)
    }

    /** A poll as the voter sees it: the option the voter chose, if any, and whether it has ended. */
    private fun pollFor(poll: JsonObject, voter: String?) = poll.deepCopy().apply {
        addProperty("isExpired", Instant.parse(poll.get("expiryTime").asString).isBefore(Instant.now()))
        voter?.let { v -> pollVotes[v to poll.get("id").asString]?.let { addProperty("votedOptionId", it) } }
    }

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

    private fun progress(key: String, identifier: String): JsonObject? =
        gamification.getAsJsonObject("members").getAsJsonObject(key)?.getAsJsonObject(identifier)

    private fun dump(key: String, identifier: String, value: JsonObject) = JsonObject().apply {
        addProperty("key", key); addProperty("identifier", identifier); add("value", value.deepCopy())
    }

    override fun register(backend: Backend) {
        val seed = backend.data("social").asJsonObject
        synchronized(this) {
            contestants.clear()
            votes.clear()
            histories.clear()
            polls.clear()
            questions.clear()
            pollVotes.clear()
            hiddenPolls.clear()
            answers.clear()
            likes.clear()
            topics.clear()
            memberTags.keySet().toList().forEach { memberTags.remove(it) }
            influencers.clear()
            seed.getAsJsonArray("influencers").forEach { influencers += it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("topics").forEach { topics += it.asJsonObject.deepCopy() }
            seed.getAsJsonObject("memberTags").entrySet().forEach { (k, v) -> memberTags.add(k, v.deepCopy()) }
            seed.getAsJsonArray("contestants").forEach { contestants += it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("polls").forEach { polls += it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("questions").forEach { questions += it.asJsonObject.deepCopy() }
            seed.getAsJsonArray("answers").forEach { answers += it.asJsonObject.deepCopy() }
            gamification = seed.getAsJsonObject("gamification").deepCopy()
        }

        // A gamification contest's rewards, by key; asked with none, the referral rewards (the order confirmation's game).
        backend.route("GET", "/order-ms/contests") { req ->
            synchronized(this) {
                data(gamification.getAsJsonObject("contests").get(req.query["key"] ?: "referral-rewards") ?: JsonArray())
            }
        }

        // A member's progress in the contest of key: none when the member has none.
        backend.route("GET", "/dump-ms/dump") { req ->
            synchronized(this) {
                val key = req.query["key"].orEmpty()
                val identifier = req.query["identifier"].orEmpty()
                data(JsonArray().apply { progress(key, identifier)?.let { add(dump(key, identifier, it)) } })
            }
        }

        // A member's order streak in the campaign of key (the orders counted towards its levels): none when they have none.
        backend.route("GET", "/dump-ms/streak") { req ->
            synchronized(this) {
                val key = req.query["key"].orEmpty()
                val identifier = req.query["identifier"].orEmpty()
                data(JsonArray().apply { progress(key, identifier)?.let { add(dump(key, identifier, it)) } })
            }
        }

        // Claims a reward of the contest for the member: one of the rewards earned and not yet spent.
        backend.route("POST", "/dump-ms/dump/claimReward") { req ->
            synchronized(this) {
                val body = req.json().asJsonObject
                val key = body.get("key")?.asString.orEmpty()
                val identifier = body.get("identifier")?.asString.orEmpty()
                val reward = body.get("reward")?.asString.orEmpty()
                val value = progress(key, identifier) ?: return@route message(404, "No progress in $key")
                val rewards = value.getAsJsonObject("rewards")
                if (rewards.has(reward)) return@route message(409, "Reward already claimed")
                if (value.get("count").asInt <= value.get("usedCount").asInt) return@route message(400, "No reward left to claim")
                rewards.add(reward, JsonObject().apply {
                    addProperty("status", 1)
                    addProperty("discountCode", gamification.getAsJsonObject("discountCodes").get(reward)?.asString)
                })
                value.addProperty("usedCount", value.get("usedCount").asInt + 1)
                data(dump(key, identifier, value))
            }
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

        // Polls newest first, less those the voter hid; one by pollId, or a page, by owner (consumerId or memberId)
        backend.route("GET", "/community-ms/polls") { req ->
            synchronized(this) {
                val voter = req.headers["authorization"]
                val owner = req.query["consumerId"] ?: req.query["memberId"]
                val found = polls.filter { p ->
                    val id = p.get("id").asString
                    (voter == null || (voter to id) !in hiddenPolls) &&
                        (req.query["pollId"]?.let { it == id } ?: true) &&
                        (owner == null || p.get("ownerId")?.asString == owner)
                }.sortedByDescending { it.get("publishAt").asString }
                val page = found.drop(req.query["skip"]?.toIntOrNull() ?: 0).take(req.query["limit"]?.toIntOrNull() ?: 10)
                Response(200, JsonObject().apply {
                    addProperty("count", found.size)
                    add("data", JsonArray().apply { page.forEach { add(pollFor(it, voter)) } })
                }.toString())
            }
        }

        backend.route("POST", "/community-ms/polls/([^/]+)/view") { req ->
            synchronized(this) {
                val poll = polls.firstOrNull { it.get("id").asString == req.groups[0] }
                    ?: return@route message(404, "Poll not found")
                poll.addProperty("viewCount", (poll.get("viewCount")?.asInt ?: 0) + 1)
                Response(200, JsonObject().apply { addProperty("viewCount", poll.get("viewCount").asInt) }.toString())
            }
        }

        // One vote per voter and poll, while the poll is open: the chosen option's count and the poll's total rise
        backend.route("POST", "/community-ms/polls/([^/]+)/vote") { req ->
            synchronized(this) {
                val voter = req.headers["authorization"] ?: return@route message(401, "Please log in again")
                val poll = polls.firstOrNull { it.get("id").asString == req.groups[0] }
                    ?: return@route message(404, "Poll not found")
                if (Instant.parse(poll.get("expiryTime").asString).isBefore(Instant.now())) return@route message(400, "The poll has ended")
                val optionId = req.json().asJsonObject.get("optionId")?.asString
                    ?: return@route message(400, "optionId is required")
                val option = poll.getAsJsonArray("pollOptions").map { it.asJsonObject }
                    .firstOrNull { it.get("option_id").asString == optionId } ?: return@route message(404, "Option not found")
                val key = voter to poll.get("id").asString
                if (pollVotes.containsKey(key)) return@route message(409, "You have already voted")
                pollVotes[key] = optionId
                option.addProperty("vote_count", (option.get("vote_count").asString.toInt() + 1).toString())
                poll.addProperty("totalVotes", poll.get("totalVotes").asInt + 1)
                Response(200, pollFor(poll, voter).toString())
            }
        }

        // HIDE takes the poll out of the voter's lists; REPORT counts a report and hides it too
        backend.route("POST", "/community-ms/polls/([^/]+)/action") { req ->
            synchronized(this) {
                val voter = req.headers["authorization"] ?: return@route message(401, "Please log in again")
                val poll = polls.firstOrNull { it.get("id").asString == req.groups[0] }
                    ?: return@route message(404, "Poll not found")
                when (req.json().asJsonObject.get("action")?.asString) {
                    "HIDE" -> Unit
                    "REPORT" -> poll.addProperty("reportCount", (poll.get("reportCount")?.asInt ?: 0) + 1)
                    else -> return@route message(400, "action must be HIDE or REPORT")
                }
                hiddenPolls += voter to poll.get("id").asString
                Response(200, JsonObject().apply { addProperty("id", poll.get("id").asString) }.toString())
            }
        }

        // Questions newest first, a page, by owner (consumerId or memberId)
        backend.route("GET", "/community-ms/questions") { req ->
            synchronized(this) {
                val owner = req.query["consumerId"] ?: req.query["memberId"]
                val found = questions.filter { owner == null || it.get("ownerId")?.asString == owner }
                    .sortedByDescending { it.get("createdAt").asString }
                Response(200, JsonArray().apply {
                    found.drop(req.query["skip"]?.toIntOrNull() ?: 0).take(req.query["limit"]?.toIntOrNull() ?: 10).forEach { add(it.deepCopy()) }
                }.toString())
            }
        }

        // A question by id or slug, as a one-item list (empty when there is none)
        backend.route("GET", "/community-ms/questions/([^/]+)") { req ->
            synchronized(this) {
                val id = req.groups[0]
                Response(200, JsonArray().apply {
                    questions.filter { it.get("id").asString == id || it.get("slug").asString == id }
                        .forEach { add(postFor(it, req.headers["authorization"])) }
                }.toString())
            }
        }

        // The answers of a question (type "question") or the replies to an answer (type "answer"),
        // newest first, ten from the offset
        backend.route("GET", "/community-ms/answers") { req ->
            synchronized(this) {
                val postId = req.query["postId"] ?: return@route message(400, "postId is required")
                val type = req.query["type"] ?: "question"
                Response(200, JsonArray().apply {
                    answers.filter { it.get("parentId").asString == postId && it.get("parentType").asString == type }
                        .sortedByDescending { it.get("createdAt").asString }
                        .drop(req.query["offset"]?.toIntOrNull() ?: 0).take(10)
                        .forEach { add(postFor(it, req.headers["authorization"])) }
                }.toString())
            }
        }

        // A signed-in member answers a question or replies to an answer; the parent's answer count rises
        backend.route("POST", "/community-ms/answers") { req ->
            val owner = StartRoutes.memberOf(req.headers["authorization"]) ?: return@route message(401, "Please log in again")
            synchronized(this) {
                val body = req.json().asJsonObject
                val text = body.get("body")?.asString.orEmpty().trim()
                if (text.isEmpty()) return@route message(400, "body is required")
                val type = body.get("type")?.asString ?: "question"
                val parentId = body.get("questionId")?.asString ?: return@route message(400, "questionId is required")
                val parent = (if (type == "answer") answers else questions).firstOrNull { it.get("id").asString == parentId }
                    ?: return@route message(404, "Post not found")
                parent.addProperty("answerCount", (parent.get("answerCount")?.asInt ?: 0) + 1)
                val answer = JsonObject().apply {
                    addProperty("id", "a${answers.size + 401}")
                    addProperty("questionId", parentId)
                    addProperty("parentId", parentId)
                    addProperty("parentType", type)
                    addProperty("ownerId", owner)
                    // the question's answer list reads an answer's text as its description, the answer's own page as its content
                    addProperty("description", text)
                    addProperty("content", text)
                    addProperty("isAnonymous", body.get("isAnonymous")?.asBoolean ?: false)
                    addProperty("createdAt", timestamp.format(Instant.now()))
                    addProperty("likeCount", 0)
                    addProperty("answerCount", 0)
                }
                answers += answer
                Response(200, JsonObject().apply {
                    addProperty("message", "Your answer is posted")
                    add("answer", answer.deepCopy())
                }.toString())
            }
        }

        // A member likes a question or an answer; liking it again takes the like back
        backend.route("POST", "/community-ms/likes") { req ->
            synchronized(this) {
                val voter = req.headers["authorization"] ?: return@route message(401, "Please log in again")
                val body = req.json().asJsonObject
                val postId = body.get("postId")?.asString ?: return@route message(400, "postId is required")
                val post = (if (body.get("postType")?.asString == "answer") answers else questions)
                    .firstOrNull { it.get("id").asString == postId } ?: return@route message(404, "Post not found")
                val liked = likes.add(voter to postId)
                if (!liked) likes.remove(voter to postId)
                post.addProperty("likeCount", (post.get("likeCount")?.asInt ?: 0) + if (liked) 1 else -1)
                message(200, if (liked) "liked" else "unliked")
            }
        }

        backend.route("GET", "/community-ms/topics") { _ ->
            synchronized(this) {
                Response(200, JsonObject().apply { add("topics", JsonArray().apply { topics.forEach { add(it.deepCopy()) } }) }.toString())
            }
        }

        // A signed-in member asks a question on a topic; the same question asked before is not added again
        backend.route("POST", "/community-ms/questions") { req ->
            val owner = StartRoutes.memberOf(req.headers["authorization"]) ?: return@route message(401, "Please log in again")
            synchronized(this) {
                val body = req.json().asJsonObject
                val text = body.get("question")?.asString.orEmpty().trim()
                if (text.isEmpty()) return@route message(400, "question is required")
                val topic = topics.firstOrNull { it.get("id").asString == body.get("topic")?.asString }
                    ?: return@route message(400, "topic is required")
                val asked = questions.firstOrNull { it.get("question").asString.equals(text, true) }
                val question = asked ?: JsonObject().apply {
                    val id = "q${questions.size + 301}"
                    addProperty("id", id)
                    addProperty("questionId", id)
                    addProperty("ownerId", owner)
                    addProperty("slug", text.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-') + "-" + id)
                    addProperty("question", text)
                    addProperty("isAnonymous", body.get("isAnonymous")?.asBoolean ?: false)
                    addProperty("createdAt", timestamp.format(Instant.now()))
                    addProperty("categoryName", topic.get("title").asString)
                    add("images", body.get("tags")?.takeIf { it.isJsonArray } ?: JsonArray())
                    addProperty("likeCount", 0)
                    addProperty("answerCount", 0)
                    questions += this
                }
                data(JsonObject().apply {
                    addProperty("id", question.get("id").asString)
                    addProperty("slug", question.get("slug").asString)
                    addProperty("questionExists", asked != null)
                    addProperty("message", if (asked != null) "This question has been asked already" else "Your question is posted")
                })
            }
        }

        // A signed-in member opens a text poll on a topic with two or more options, open for thirty days
        backend.route("POST", "/community-ms/polls") { req ->
            val owner = StartRoutes.memberOf(req.headers["authorization"]) ?: return@route message(401, "Please log in again")
            synchronized(this) {
                val body = req.json().asJsonObject
                val title = body.get("title")?.asString.orEmpty().trim()
                if (title.isEmpty()) return@route message(400, "title is required")
                val topic = topics.firstOrNull { it.get("id").asString == body.get("topic")?.asString }
                    ?: return@route message(400, "topic is required")
                val options = body.getAsJsonArray("options")?.map { it.asJsonObject.get("text")?.asString.orEmpty().trim() }.orEmpty()
                if (options.size < 2 || options.any { it.isEmpty() }) return@route message(400, "two or more options are required")
                val now = Instant.now()
                val poll = JsonObject().apply {
                    addProperty("id", "p${polls.size + 201}")
                    addProperty("ownerId", owner)
                    addProperty("categoryId", topic.get("id").asString)
                    add("categoryDetails", JsonObject().apply { addProperty("name", topic.get("title").asString) })
                    addProperty("pollText", title)
                    addProperty("imagePoll", false)
                    addProperty("isAnonymous", !(body.get("isPublic")?.asBoolean ?: true))
                    addProperty("likeCount", 0)
                    addProperty("totalVotes", 0)
                    addProperty("createdAt", timestamp.format(now))
                    addProperty("publishAt", now.toString())
                    addProperty("expiryTime", now.plusSeconds(30L * 24 * 3600).toString())
                    add("pollOptions", JsonArray().apply {
                        options.forEachIndexed { i, text ->
                            add(JsonObject().apply {
                                addProperty("option_id", "o${i + 1}")
                                addProperty("option_text", text)
                                addProperty("vote_count", "0")
                            })
                        }
                    })
                }
                polls += poll
                Response(200, pollFor(poll, req.headers["authorization"]).toString())
            }
        }

        // The influencer listing: a page (filter limit, skip) of the influencers whose names hold the filter's
        // where.search (any case), answered as data.data.
        backend.route("GET", "/members-ms/members/listing") { req ->
            synchronized(this) {
                val filter = runCatching { com.google.gson.JsonParser.parseString(req.query["filter"]).asJsonObject }.getOrNull() ?: JsonObject()
                val search = filter.getAsJsonObject("where")?.get("search")?.asString.orEmpty()
                val found = influencers.filter {
                    search.isBlank() || "${it.get("firstName").asString} ${it.get("lastName").asString}".contains(search, ignoreCase = true)
                }
                val page = found.drop(filter.get("skip")?.asInt ?: 0).take(filter.get("limit")?.asInt ?: 10)
                data(JsonObject().apply { add("data", JsonArray().apply { page.forEach { add(it.deepCopy()) } }) })
            }
        }

        // The asset service's details of a YouTube video link (one encoded path segment), worked out from the link: its
        // video id (as the app's own parser finds it) in the description and a thumbnail this server serves (its /cdn/);
        // any other link, or one on a host that is not YouTube's, is refused
        backend.route("GET", "/asset-manager-ms/youTubeVideoDetails/(.+)") { req ->
            val link = java.net.URLDecoder.decode(req.groups[0].replace("+", "%2B"), "UTF-8")
            val id = YOUTUBE_ID.find(link)?.groupValues?.get(1) ?: return@route message(400, "Not a YouTube video link")
            data(JsonObject().apply {
                addProperty("thumbnail_url", "https://cdn.example.com/youtube/$id.jpg")
                addProperty("description", "YouTube video $id")
            })
        }

        // A member's photoslurp profile: member type, tags, social surfing, bio tier and social media
        backend.route("GET", "/communication-ms/photoslurp/tags/([^/]+)") { req ->
            synchronized(this) {
                memberTags.get(req.groups[0])?.let { data(it.deepCopy()) } ?: message(404, "No tags for this member")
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
