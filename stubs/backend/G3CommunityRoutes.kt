// Part of the backend stand-in (see Backend.kt): the community services behind G3CommunityApi and
// G3VendorApi (reached through the community vendor config's base URL): posts, polls and votes,
// comments, reactions, follows, blocks, reports, shares, topics and users, kept in memory. The
// signed-in user is the "userid" header.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant

object G3CommunityRoutes : Routes {
    override fun register(backend: Backend) {
        val seed = backend.data("g3community").asJsonObject
        val users = seed.getAsJsonArray("users").map { it.asJsonObject.deepCopy() }.toMutableList()
        val topics = seed.getAsJsonArray("topics").map { it.asJsonObject }
        val posts = seed.getAsJsonArray("posts").map { it.asJsonObject.deepCopy() }.toMutableList()
        val comments = mutableListOf<JsonObject>()
        val likes = mutableMapOf<String, MutableSet<String>>()          // entityId -> users
        val follows = mutableMapOf<String, MutableSet<String>>()        // user -> entity ids followed
        val blocks = mutableMapOf<String, MutableSet<String>>()         // user -> entity ids blocked
        val shares = mutableMapOf<String, MutableSet<String>>()         // entityId -> users who shared
        val reports = mutableMapOf<String, MutableSet<String>>()        // entityId -> users who reported
        val votes = mutableMapOf<String, MutableMap<String, String>>()  // pollId -> user -> option
        var nextId = 1
        val lock = Any()

        fun body(data: JsonElement?) = JsonObject().apply { add("data", data) }
        fun ok(data: JsonElement?) = Response(200, body(data).toString())
        // The answer inside a second "data" envelope, for the calls the app reads as data.data.
        fun okNestedData(data: JsonElement?) = Response(200, body(body(data)).toString())
        fun error(status: Int, message: String) = Response(status, JsonObject().apply {
            addProperty("message", message); addProperty("statusCode", status)
        }.toString())
        fun JsonObject.str(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString
        fun where(req: Request): JsonObject = runCatching {
            JsonParser.parseString(req.query["filter"]).asJsonObject
        }.getOrNull() ?: JsonObject()
        fun user(req: Request) = req.headers["userid"]?.takeIf { it.isNotBlank() }

        // A post as the given user sees it: counts, votes and the user's relation to it.
        fun view(post: JsonObject, me: String?): JsonObject = post.deepCopy().apply {
            val id = str("id")!!
            addProperty("commentCount", comments.count { it.str("entityId") == id })
            if (!has("statusId")) addProperty("statusId", 1)   // a post is active unless it says otherwise
            add("reactions", JsonObject().apply { addProperty("like", likes[id]?.size ?: 0) })
            addProperty("shareCount", shares[id]?.size ?: 0)
            users.firstOrNull { it.str("userIdentifier") == str("identifier") }?.let { add("userInfo", it) }
            if (str("postType") == "poll") {
                val pollVotes = votes[id].orEmpty()
                addProperty("totalVotes", pollVotes.size)
                getAsJsonArray("pollOptions")?.forEach { option ->
                    option.asJsonObject.addProperty("votes", pollVotes.values.count { it == option.asJsonObject.str("id") })
                }
                me?.let { pollVotes[it] }?.let { addProperty("votedOptionId", it) }
            }
            add("currentUserInfo", JsonObject().apply {
                addProperty("isFollowing", me != null && str("identifier") in follows[me].orEmpty())
                addProperty("isLiked", me != null && me in likes[id].orEmpty())
                addProperty("isAlreadyShared", me != null && me in shares[id].orEmpty())
            })
        }

        fun visible(me: String?) = posts.filter { post ->
            val hidden = me?.let { blocks[it] }.orEmpty()
            post.str("id") !in hidden && post.str("identifier") !in hidden
        }.sortedByDescending { it.str("createdAt") }

        // Posts filtered by the where clause (id, slug / urlManager.url, postType, topicSlug,
        // identifier, tags.name), a page (limit, skip) at a time.
        fun search(req: Request, polls: Boolean): JsonObject = synchronized(lock) {
            val filter = where(req)
            val w = filter.getAsJsonObject("where") ?: JsonObject()
            val me = user(req)
            val found = visible(me).filter { p ->
                (polls == (p.str("postType") == "poll") || (!polls && w.str("postType") == "poll")) &&
                    w.entrySet().all { (key, value) ->
                        if (value.isJsonNull) return@all true
                        when (key) {
                            "urlManager.url" -> p.getAsJsonObject("urlManager")?.str("url") == value.asString
                            "slug" -> p.getAsJsonObject("urlManager")?.str("url")?.substringAfterLast('/') == value.asString
                            "tags.name" -> p.getAsJsonArray("tags")?.any { it.asJsonObject.str("name") == value.asString } == true
                            else -> p.str(key) == value.asString
                        }
                    }
            }
            val skip = filter.get("skip")?.asInt ?: req.query["skip"]?.toIntOrNull() ?: 0
            val limit = filter.get("limit")?.asInt ?: req.query["limit"]?.toIntOrNull() ?: 20
            JsonObject().apply {
                add("items", JsonArray().apply { found.drop(skip).take(limit).forEach { add(view(it, me)) } })
                addProperty("count", found.size)
            }
        }

        // The personalised feed: every visible post and poll, newest first, after the post the cursor names (its id, or
        // its slug as the app's wall gives it).
        backend.route("GET", "/absurdity-ms/community/feed") { req ->
            synchronized(lock) {
                val me = user(req)
                val all = visible(me)
                val after = req.query["feedAfter"]?.takeIf { it.isNotEmpty() }
                val start = after?.let { id ->
                    all.indexOfFirst { it.str("id") == id || it.getAsJsonObject("urlManager")?.str("url")?.substringAfterLast('/') == id } + 1
                } ?: 0
                val limit = req.query["limit"]?.toIntOrNull() ?: 10
                okNestedData(JsonObject().apply {
                    add("items", JsonArray().apply { all.drop(start).take(limit).forEach { add(view(it, me)) } })
                })
            }
        }
        backend.route("GET", "/search-ms/community/post") { req -> ok(search(req, polls = false)) }
        backend.route("GET", "/search-ms/polls/feed") { req -> ok(search(req, polls = true)) }

        // A new post (or question) by the signed-in user.
        backend.route("PUT", "/community-post-ms/v1/posts") { req ->
            val me = user(req) ?: return@route error(401, "Please login to continue")
            val b = req.json().asJsonObject
            if (b.str("text").isNullOrBlank()) return@route error(400, "text is required")
            synchronized(lock) {
                val id = "n${nextId++}"
                val topic = topics.firstOrNull { it.str("id") == b.str("topicId") }
                val post = b.deepCopy().apply {
                    addProperty("id", id)
                    addProperty("identifier", me)
                    if (str("postType") == null) addProperty("postType", "post")
                    addProperty("topicName", topic?.str("name"))
                    addProperty("topicSlug", topic?.str("slug"))
                    val type = str("postType")
                    add("urlManager", JsonObject().apply { addProperty("url", "/community/$type/$id") })
                    addProperty("createdAt", Instant.now().toString())
                }
                posts += post
                okNestedData(view(post, me))
            }
        }
        backend.route("PATCH", "/community-post-ms/v1/posts/updateShareUrl") { req ->
            val b = req.json().asJsonObject
            synchronized(lock) {
                val post = posts.firstOrNull { it.str("id") == b.str("postId") } ?: return@route error(404, "post not found")
                post.add("urlShortner", JsonObject().apply { addProperty("url", b.str("shareUrl")) })
                ok(JsonObject().apply { addProperty("postId", b.str("postId")); addProperty("shareUrl", b.str("shareUrl")) })
            }
        }
        backend.route("PUT", "/poll-ms/sharelink") { req ->
            val b = req.json().asJsonObject
            synchronized(lock) {
                val poll = posts.firstOrNull { it.str("id") == b.str("pollId") } ?: return@route error(404, "poll not found")
                poll.add("urlShortner", JsonObject().apply { addProperty("url", b.str("shareUrl")) })
                ok(JsonObject().apply { addProperty("pollId", b.str("pollId")); addProperty("shareUrl", b.str("shareUrl")) })
            }
        }

        // A new poll: at least two options.
        backend.route("POST", "/poll-ms/create") { req ->
            val me = user(req) ?: return@route error(401, "Please login to continue")
            val b = req.json().asJsonObject
            val options = b.getAsJsonArray("pollOptions")?.map { it.asString }.orEmpty()
            if (b.str("pollText").isNullOrBlank() || options.size < 2) return@route error(400, "a question and two options are required")
            synchronized(lock) {
                val id = "poll-n${nextId++}"
                val topic = topics.firstOrNull { it.str("id") == b.str("topicId") }
                val poll = JsonObject().apply {
                    addProperty("id", id)
                    addProperty("identifier", me)
                    addProperty("postType", "poll")
                    addProperty("pollText", b.str("pollText"))
                    addProperty("topicId", topic?.str("id"))
                    addProperty("topicName", topic?.str("name"))
                    addProperty("topicSlug", topic?.str("slug"))
                    addProperty("expiryTime", b.str("expiryTime"))
                    add("urlManager", JsonObject().apply { addProperty("url", "/community/poll/$id") })
                    add("pollOptions", JsonArray().apply {
                        options.forEachIndexed { i, text -> add(JsonObject().apply { addProperty("id", "$id-o${i + 1}"); addProperty("text", text) }) }
                    })
                    addProperty("createdAt", Instant.now().toString())
                }
                posts += poll
                Response(200, view(poll, me).toString())
            }
        }

        // One vote per user per poll; an expired poll or an unknown option is refused.
        backend.route("PATCH", "/poll-ms/vote") { req ->
            val me = user(req) ?: return@route error(401, "Please login to continue")
            val b = req.json().asJsonObject
            synchronized(lock) {
                val poll = posts.firstOrNull { it.str("id") == b.str("pollId") && it.str("postType") == "poll" }
                    ?: return@route error(404, "poll not found")
                if (poll.getAsJsonArray("pollOptions").none { it.asJsonObject.str("id") == b.str("optionId") })
                    return@route error(400, "no such option")
                poll.str("expiryTime")?.let { if (Instant.parse(it).isBefore(Instant.now())) return@route error(400, "poll has expired") }
                val pollVotes = votes.getOrPut(poll.str("id")!!) { mutableMapOf() }
                if (me in pollVotes) return@route error(409, "already voted")
                pollVotes[me] = b.str("optionId")!!
                okNestedData(view(poll, me))
            }
        }

        // Comments on an entity, oldest first.
        backend.route("PUT", "/community-user-actions-ms/v1/comments/?") { req ->
            val me = user(req) ?: return@route error(401, "Please login to continue")
            val b = req.json().asJsonObject
            if (b.str("text").isNullOrBlank()) return@route error(400, "text is required")
            synchronized(lock) {
                if (posts.none { it.str("id") == b.str("entityId") }) return@route error(404, "post not found")
                val comment = b.deepCopy().apply {
                    addProperty("id", "c${nextId++}")
                    addProperty("createdAt", Instant.now().toString())
                    users.firstOrNull { it.str("userIdentifier") == me }?.let { add("userInfo", it) }
                }
                comments += comment
                okNestedData(comment)
            }
        }
        backend.route("GET", "/search-ms/community/comments/?") { req ->
            val filter = where(req)
            val entityId = filter.getAsJsonObject("where")?.str("entityId")
            val skip = req.query["skip"]?.toIntOrNull() ?: 0
            val limit = req.query["limit"]?.toIntOrNull() ?: 20
            synchronized(lock) {
                val found = comments.filter { it.str("entityId") == entityId }
                ok(JsonObject().apply {
                    add("items", JsonArray().apply { found.drop(skip).take(limit).forEach { add(it) } })
                    addProperty("count", found.size)
                })
            }
        }

        // Like (action 1) or unlike (action 2).
        backend.route("PUT", "/community-user-actions-ms/v1/reactions") { req ->
            val me = user(req) ?: return@route error(401, "Please login to continue")
            val b = req.json().asJsonObject
            val id = b.str("entityId") ?: return@route error(400, "entityId is required")
            synchronized(lock) {
                val set = likes.getOrPut(id) { mutableSetOf() }
                if (b.get("action")?.asInt == 2) set -= me else set += me
                okNestedData(JsonObject().apply {
                    addProperty("entityId", id)
                    add("reactions", JsonObject().apply { addProperty("like", set.size) })
                })
            }
        }

        // Follow (action 1) or unfollow (action 2) a member or topic.
        backend.route("PUT", "/community-user-actions-ms/v1/follow") { req ->
            val me = user(req) ?: return@route error(401, "Please login to continue")
            val b = req.json().asJsonObject
            val id = b.str("entityId") ?: return@route error(400, "entityId is required")
            if (id == me) return@route error(400, "cannot follow yourself")
            synchronized(lock) {
                val set = follows.getOrPut(me) { mutableSetOf() }
                val status = if (b.get("action")?.asInt == 2) { set -= id; 2 } else { set += id; 1 }
                okNestedData(JsonObject().apply {
                    addProperty("entityId", id); addProperty("entityType", b.str("entityType")); addProperty("status", status)
                })
            }
        }
        backend.route("GET", "/search-ms/community/count/follow") { req ->
            val w = where(req).getAsJsonObject("where") ?: JsonObject()
            synchronized(lock) {
                ok(JsonObject().apply {
                    w.str("entityId")?.let { id -> addProperty("followers", follows.values.count { id in it }) }
                    w.str("accountId")?.let { id -> addProperty("following", follows[id]?.size ?: 0) }
                })
            }
        }

        // The user's own actions on an entity: follow, share, reactions and comments counts.
        backend.route("GET", "/search-ms/community/userActionsCount") { req ->
            val w = where(req).getAsJsonObject("where") ?: JsonObject()
            val me = w.str("accountId") ?: user(req)
            val id = w.str("entityId")
            synchronized(lock) {
                ok(JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("follow", if (me != null && id in follows[me].orEmpty()) 1 else 0)
                        addProperty("share", if (me != null && me in shares[id].orEmpty()) 1 else 0)
                        addProperty("reactions", if (me != null && me in likes[id].orEmpty()) 1 else 0)
                        addProperty("comments", comments.count { it.str("entityId") == id && it.get("userInfo")?.asJsonObject?.str("userIdentifier") == me })
                    })
                })
            }
        }

        backend.route("PUT", "/community-user-actions-ms/v1/block") { req ->
            val me = user(req) ?: return@route error(401, "Please login to continue")
            val b = req.json().asJsonObject
            val id = b.str("entityId") ?: return@route error(400, "entityId is required")
            synchronized(lock) { blocks.getOrPut(me) { mutableSetOf() } += id }
            okNestedData(JsonObject().apply { addProperty("entityId", id); addProperty("entityType", b.str("entityType")) })
        }

        fun report(req: Request, key: String): Response {
            val me = user(req) ?: return error(401, "Please login to continue")
            val id = req.json().asJsonObject.str(key) ?: return error(400, "$key is required")
            return synchronized(lock) {
                if (posts.none { it.str("id") == id }) return error(404, "not found")
                val set = reports.getOrPut(id) { mutableSetOf() }
                set += me
                okNestedData(JsonObject().apply { addProperty("entityId", id); addProperty("reportCount", set.size) })
            }
        }
        backend.route("PUT", "/community-user-actions-ms/v1/report") { req -> report(req, "entityId") }
        backend.route("PATCH", "/poll-ms/report") { req -> report(req, "pollId") }

        backend.route("PUT", "/community-user-actions-ms/v1/share/?") { req ->
            val me = user(req) ?: return@route error(401, "Please login to continue")
            val id = req.json().asJsonObject.str("entityId") ?: return@route error(400, "entityId is required")
            synchronized(lock) {
                val set = shares.getOrPut(id) { mutableSetOf() }
                set += me
                okNestedData(JsonObject().apply { addProperty("entityId", id); addProperty("shareCount", set.size) })
            }
        }

        // Topics, optionally filtered by slug or id.
        backend.route("GET", "/search-ms/community/topics") { req ->
            val w = where(req).getAsJsonObject("where") ?: JsonObject()
            val found = topics.filter { t -> w.entrySet().all { (k, v) -> v.isJsonNull || v.isJsonPrimitive.not() || t.str(k) == v.asString } }
            ok(JsonObject().apply {
                add("items", JsonArray().apply { found.forEach { add(it) } })
                addProperty("count", found.size)
            })
        }

        // Hashtags used on posts whose name starts with the query, most used first.
        backend.route("GET", "/search-ms/community/tag") { req ->
            val prefix = where(req).getAsJsonObject("where")?.str("name").orEmpty()
            synchronized(lock) {
                val counts = posts.flatMap { p -> p.getAsJsonArray("hashtag")?.mapNotNull { it.asJsonObject.str("name") }.orEmpty() }
                    .filter { it.startsWith(prefix, ignoreCase = true) }.groupingBy { it }.eachCount()
                okNestedData(JsonArray().apply {
                    counts.entries.sortedByDescending { it.value }.forEach { (name, count) ->
                        add(JsonObject().apply { addProperty("name", name); addProperty("count", count) })
                    }
                })
            }
        }

        // Users by identifier (or name prefix for search).
        backend.route("GET", "/search-ms/community/user") { req ->
            val w = where(req).getAsJsonObject("where") ?: JsonObject()
            val id = w.str("identifier") ?: w.str("userIdentifier")
            val name = w.str("userName")
            synchronized(lock) {
                okNestedData(JsonArray().apply {
                    users.filter { u ->
                        (id == null || u.str("userIdentifier") == id) &&
                            (name == null || u.str("userName")?.startsWith(name, ignoreCase = true) == true)
                    }.forEach { add(it) }
                })
            }
        }
        // Updates the user named by the userid header (which must match the body's identifier).
        backend.route("PATCH", "/community-post-ms/v1/users/updateUser") { req ->
            val me = user(req) ?: return@route error(401, "Please login to continue")
            val b = req.json().asJsonObject
            if ((b.str("userIdentifier") ?: me) != me) return@route error(403, "cannot update another user")
            synchronized(lock) {
                val existing = users.firstOrNull { it.str("userIdentifier") == me } ?: return@route error(404, "user not found")
                b.entrySet().filter { (k, v) -> k != "userIdentifier" && !v.isJsonNull }.forEach { (k, v) -> existing.add(k, v) }
                okNestedData(existing)
            }
        }
        backend.route("PUT", "/community-post-ms/v1/users") { req ->
            val b = req.json().asJsonObject
            val id = b.str("identifier") ?: return@route error(400, "identifier is required")
            synchronized(lock) {
                val existing = users.firstOrNull { it.str("userIdentifier") == id }
                val created = existing ?: JsonObject().apply {
                    addProperty("userIdentifier", id)
                    addProperty("firstname", b.str("firstname"))
                    addProperty("lastname", b.str("lastname"))
                    addProperty("email", b.str("email"))
                }.also { users += it }
                okNestedData(created)
            }
        }

        // Uploads: the file (the multipart body's part) is kept and served back under a name of its own, at its address.
        val files = HashMap<String, ByteArray>()
        backend.route("POST", "/([\\w-]+)/services/upload") { req ->
            if (req.body.isEmpty()) return@route error(400, "file is required")
            val name = "upload-${synchronized(lock) { nextId++ }}.jpg"
            synchronized(lock) { files[name] = filePart(req) }
            Response(200, JsonArray().apply {
                add(JsonObject().apply { addProperty("url", "http://${req.headers["host"]}/${req.groups[0]}/files/$name"); addProperty("name", name) })
            }.toString())
        }
        backend.route("GET", "/([\\w-]+)/files/([\\w.-]+)") { req ->
            synchronized(lock) { files[req.groups[1]] }?.let { Response(200, "", "image/jpeg", it) } ?: error(404, "no such file")
        }
    }

    /** The file of a multipart body: the bytes between its part's headers and the closing boundary (the body itself if not multipart). */
    private fun filePart(req: Request): ByteArray {
        val raw = req.raw
        val boundary = req.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        fun find(what: String, from: Int) = what.toByteArray().let { w -> (from..raw.size - w.size).firstOrNull { i -> w.indices.all { raw[i + it] == w[it] } } }
        val start = find("\r\n\r\n", 0)?.takeIf { boundary.isNotEmpty() }?.plus(4) ?: return raw
        return raw.copyOfRange(start, find("\r\n--$boundary", start) ?: raw.size)
    }
}
