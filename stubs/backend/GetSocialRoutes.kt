// Stand-in for the social SDK's server (the GetSocial API): users and identities, topics,
// activities and comments, announcements, reactions, follows, friends, reports and notification
// statuses, kept in memory and seeded from data/getsocial.json. The SDK reaches it through its API
// URL setting (im.getsocial.sdk.ApiUrl) pointed at http://127.0.0.1:<port>/getsocial/.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/**
 * Serves the social endpoints under /getsocial from in-memory maps of users, topics, activities,
 * follows, reactions, friend pairs and notifications, which seed fills from the backend's
 * getsocial data when register runs. Every route handler locks this object before touching that
 * state, so requests run one at a time and the shared nextId counter never hands out an id that a
 * user or activity already has. The caller is known by the x-getsocial-user-id header, which
 * counts only when it names a known user. List routes share page, which reads the cursor as a
 * numeric offset and returns the next offset, or an empty string when nothing is left. Target
 * queries give their entity type as an ordinal into TYPES, and a missing or unknown type is read
 * as EVERYWHERE.
 */
object GetSocialRoutes : Routes {
    // entity types by the ordinal the SDK writes (CommunitiesEntityType)
    private val TYPES = listOf("TOPIC", "USER", "ACTIVITY", "GROUP", "FEED", "EVERYWHERE", "APP")

    private class User(val id: String, var displayName: String, var avatarUrl: String, val identities: MutableMap<String, String>,
                       val publicProperties: MutableMap<String, String>, val verified: Boolean)
    private class Topic(val id: String, val title: String, val description: String, val createdAt: Long, val updatedAt: Long, val allowedActions: JsonObject)
    private class Activity(val id: String, var text: String?, val author: String, val topic: String?, val parent: String?,
                           val announcement: Boolean, val createdAt: Long, var attachments: JsonArray, var properties: JsonObject,
                           var status: String = "approved")
    private data class Follow(val follower: String, val type: String, val id: String)
    private data class Reaction(val activity: String, val user: String, val reaction: String)
    class Report(val activity: String, val reporter: String, val reason: String, val description: String)

    private val users = LinkedHashMap<String, User>()
    private val topics = LinkedHashMap<String, Topic>()
    private val activities = LinkedHashMap<String, Activity>()
    private val follows = LinkedHashSet<Follow>()
    private val reactions = LinkedHashSet<Reaction>()
    private val friends = LinkedHashSet<Pair<String, String>>()
    val reports = mutableListOf<Report>()
    /** Status of each notification ("unread", "read", ...) by id, with the user it is for. */
    val notificationStatus = LinkedHashMap<String, String>()
    private val notificationUser = HashMap<String, String>()
    private val notifications = LinkedHashMap<String, JsonObject>()
    /** The pictures posted as image data, by name, served at getsocial/media/<name>. */
    private val media = HashMap<String, ByteArray>()
    private var nextId = 1

    override fun register(backend: Backend) = synchronized(this) {
        seed(backend.data("getsocial").asJsonObject)
        val p = "/getsocial"
        backend.route("POST", "$p/users/anonymous") { synchronized(this) { anonymous() } }
        backend.route("POST", "$p/users/auth") { req -> synchronized(this) { auth(req.json().asJsonObject) } }
        backend.route("GET", "$p/users/by-identity") { req -> synchronized(this) { byIdentity(req) } }
        backend.route("POST", "$p/users/get") { req -> synchronized(this) { usersById(req) } }
        backend.route("POST", "$p/users/list") { req -> synchronized(this) { page(req, searchUsers(req)) { userJson(it) } } }
        backend.route("POST", "$p/users/count") { req -> synchronized(this) { count(searchUsers(req).size) } }
        backend.route("POST", "$p/users/(\\w+)/identities") { req -> synchronized(this) { addIdentity(req) } }
        backend.route("POST", "$p/users/(\\w+)") { req -> synchronized(this) { updateUser(req) } }
        backend.route("POST", "$p/activities/list") { req -> synchronized(this) { listActivities(req) } }
        backend.route("POST", "$p/activities/remove") { req -> synchronized(this) { removeActivities(req) } }
        backend.route("POST", "$p/activities") { req -> synchronized(this) { postActivity(req) } }
        backend.route("GET", "$p/activities/(\\w+)") { req -> synchronized(this) { getActivity(req) } }
        backend.route("POST", "$p/activities/(\\w+)/update") { req -> synchronized(this) { updateActivity(req) } }
        backend.route("POST", "$p/activities/(\\w+)/reactions") { req -> synchronized(this) { react(req, true) } }
        backend.route("POST", "$p/activities/(\\w+)/reactions/remove") { req -> synchronized(this) { react(req, false) } }
        backend.route("POST", "$p/activities/(\\w+)/report") { req -> synchronized(this) { report(req) } }
        backend.route("POST", "$p/announcements/list") { req -> synchronized(this) { announcements(req) } }
        backend.route("POST", "$p/reactions/list") { req -> synchronized(this) { listReactions(req) } }
        backend.route("POST", "$p/follows") { req -> synchronized(this) { follow(req, true) } }
        backend.route("POST", "$p/follows/remove") { req -> synchronized(this) { follow(req, false) } }
        backend.route("POST", "$p/follows/check") { req -> synchronized(this) { isFollowing(req) } }
        backend.route("POST", "$p/followers/list") { req -> synchronized(this) { page(req, followers(req)) { userJson(it) } } }
        backend.route("POST", "$p/followers/count") { req -> synchronized(this) { count(followers(req).size) } }
        backend.route("POST", "$p/topics/list") { req -> synchronized(this) { page(req, searchTopics(req)) { topicJson(it, req) } } }
        backend.route("POST", "$p/topics/count") { req -> synchronized(this) { count(searchTopics(req).size) } }
        backend.route("GET", "$p/topics/(\\w+)") { req -> synchronized(this) { getTopic(req) } }
        backend.route("POST", "$p/tags/list") { req -> synchronized(this) { tags(req) } }
        backend.route("POST", "$p/friends/(add|remove|set)") { req -> synchronized(this) { changeFriends(req) } }
        backend.route("POST", "$p/friends/check") { req -> synchronized(this) { checkFriends(req) } }
        backend.route("POST", "$p/friends/list") { req -> synchronized(this) { page(req, friendsOf(me(req) ?: "")) { userJson(it) } } }
        backend.route("POST", "$p/friends/count") { req -> synchronized(this) { count(friendsOf(me(req) ?: "").size) } }
        backend.route("POST", "$p/notifications/list") { req -> synchronized(this) { listNotifications(req) } }
        backend.route("POST", "$p/notifications/status") { req -> synchronized(this) { setNotificationStatus(req) } }
        backend.route("POST", "$p/friends/suggested") { req -> synchronized(this) { suggested(req) } }
        backend.route("GET", "$p/media/([\\w.]+)") { req -> synchronized(this) {
            media[req.groups[0]]?.let { Response(200, "", if (it.take(4) == PNG) "image/png" else "image/jpeg", it) } ?: error(404, "no such picture") } }
    }

    private fun seed(data: JsonObject) {
        // State is rebuilt from the seed data on each register, so whatever clients posted is lost
        // when the backend starts again, unlike the hosted service, which keeps what is stored.
        users.clear(); topics.clear(); activities.clear(); follows.clear(); reactions.clear(); friends.clear(); reports.clear(); media.clear()
        data.getAsJsonArray("users").map { it.asJsonObject }.forEach {
            users[it.str("userId")!!] = User(it.str("userId")!!, it.str("displayName") ?: "", it.str("avatarUrl") ?: "",
                strings(it.getAsJsonObject("identities")), strings(it.getAsJsonObject("publicProperties")), it.get("verified")?.asBoolean ?: false)
        }
        data.getAsJsonArray("topics").map { it.asJsonObject }.forEach {
            topics[it.str("id")!!] = Topic(it.str("id")!!, it.str("title")!!, it.str("description") ?: "", it.get("createdAt").asLong, it.get("updatedAt").asLong,
                it.getAsJsonObject("allowedActions") ?: JsonObject())
        }
        data.getAsJsonArray("activities").map { it.asJsonObject }.forEach {
            activities[it.str("id")!!] = Activity(it.str("id")!!, it.str("text"), it.str("author")!!, it.str("topic"), it.str("parent"),
                it.get("announcement")?.asBoolean ?: false, it.get("createdAt").asLong, JsonArray(), JsonObject())
        }
        data.getAsJsonArray("follows").map { it.asJsonObject }.forEach { follows += Follow(it.str("follower")!!, it.str("type")!!, it.str("id")!!) }
        data.getAsJsonArray("reactions").map { it.asJsonObject }.forEach { reactions += Reaction(it.str("activity")!!, it.str("user")!!, it.str("reaction")!!) }
        data.getAsJsonArray("friends").map { it.asJsonObject }.forEach { friends += it.str("a")!! to it.str("b")!! }
        notificationStatus.clear(); notificationUser.clear(); notifications.clear()
        data.getAsJsonArray("notifications").map { it.asJsonObject }.forEach {
            notificationStatus[it.str("id")!!] = it.str("status")!!; notificationUser[it.str("id")!!] = it.str("user")!!
            notifications[it.str("id")!!] = it
        }
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
    private fun strings(o: JsonObject?): MutableMap<String, String> =
        o?.entrySet()?.associate { it.key to it.value.asString }?.toMutableMap() ?: mutableMapOf()
    private val PNG = listOf<Byte>(-119, 80, 78, 71)

    private fun ok(json: JsonElement) = Response(200, json.toString())
    private fun error(status: Int, message: String) = Response(status, JsonObject().apply { addProperty("message", message) }.toString())
    private fun count(n: Int) = ok(JsonObject().apply { addProperty("count", n) })
    private fun me(req: Request): String? = req.headers["x-getsocial-user-id"]?.takeIf { users.containsKey(it) }
    private fun newId(prefix: String): String { while (true) { val id = "$prefix${nextId++}"; if (id !in users && id !in activities) return id } }
    private fun now() = System.currentTimeMillis() / 1000

    private fun userJson(u: User) = JsonObject().apply {
        addProperty("userId", u.id); addProperty("displayName", u.displayName); addProperty("avatarUrl", u.avatarUrl)
        add("identities", JsonObject().apply { u.identities.forEach { (k, v) -> addProperty(k, v) } })
        add("publicProperties", JsonObject().apply { u.publicProperties.forEach { (k, v) -> addProperty(k, v) } })
        add("privateProperties", JsonObject()); addProperty("verified", u.verified)
    }

    private fun sessionAnswer(u: User) = ok(JsonObject().apply { add("user", userJson(u)); addProperty("testDevice", false) })

    private fun anonymous(): Response {
        val user = User(newId("u"), "", "", mutableMapOf(), mutableMapOf(), false)
        users[user.id] = user
        return sessionAnswer(user)
    }

    private fun auth(body: JsonObject): Response {
        val identity = body.getAsJsonObject("identity") ?: return error(400, "identity missing")
        val provider = identity.str("provider") ?: return error(400, "provider missing")
        val providerUserId = identity.str("providerUserId") ?: return error(400, "providerUserId missing")
        val user = users.values.firstOrNull { it.identities[provider] == providerUserId }
            ?: User(newId("u"), "", "", mutableMapOf(provider to providerUserId), mutableMapOf(), false).also { users[it.id] = it }
        return sessionAnswer(user)
    }

    private fun byIdentity(req: Request): Response {
        val user = users.values.firstOrNull { it.identities[req.query["provider"]] == req.query["userId"] } ?: return error(404, "no such user")
        return ok(userJson(user))
    }

    private fun addIdentity(req: Request): Response {
        val user = users[req.groups[0]] ?: return error(404, "no such user")
        if (me(req) != user.id) return error(403, "not your user")
        val body = req.json().asJsonObject
        val provider = body.str("provider") ?: return error(400, "provider missing")
        val providerUserId = body.str("providerUserId") ?: return error(400, "providerUserId missing")
        val owner = users.values.firstOrNull { it.identities[provider] == providerUserId }
        if (owner != null && owner.id != user.id) return error(409, "identity belongs to another user")
        user.identities[provider] = providerUserId
        return ok(userJson(user))
    }

    private fun updateUser(req: Request): Response {
        val user = users[req.groups[0]] ?: return error(404, "no such user")
        if (me(req) != user.id) return error(403, "not your user")
        val body = req.json().asJsonObject
        body.str("displayName")?.let { user.displayName = it }
        body.str("avatarUrl")?.let { user.avatarUrl = it }
        body.getAsJsonObject("publicProperties")?.entrySet()?.forEach { (k, v) ->
            if (v.asString.isEmpty()) user.publicProperties.remove(k) else user.publicProperties[k] = v.asString
        }
        return ok(userJson(user))
    }

    /** "provider:id" names the user with that identity; a bare id is the user's own id. */
    private fun resolveUser(qualified: String): User? {
        val colon = qualified.indexOf(':')
        return if (colon < 0) users[qualified] else users.values.firstOrNull { it.identities[qualified.substring(0, colon)] == qualified.substring(colon + 1) }
    }

    private fun usersById(req: Request): Response {
        val body = req.json().asJsonObject
        val provider = body.str("provider")
        val result = JsonObject()
        body.getAsJsonArray("ids")?.forEach { element ->
            val key = if (provider == null) element.asString else "$provider:${element.asString}"
            resolveUser(key)?.let { result.add(key, userJson(it)) }
        }
        return ok(JsonObject().apply { add("result", result) })
    }

    private fun searchTerm(req: Request): String? = req.json().asJsonObject.getAsJsonObject("query")?.str("query")

    private fun searchUsers(req: Request): List<User> {
        val query = req.json().asJsonObject.getAsJsonObject("query")
        val term = query?.str("query")?.lowercase() ?: ""
        val follower = query?.getAsJsonObject("followedBy")?.let { f -> f.str("userId")?.let { resolveUser(f.str("provider")?.let { p -> "$p:$it" } ?: it) } }
        return users.values.filter { it.id != "app" && it.displayName.lowercase().contains(term) }
            .filter { follower == null || Follow(follower.id, "USER", it.id) in follows }
    }

    /** The query's {"ids": {"type": ordinal, "ids": [...]}} as a type name and ids. */
    private fun target(query: JsonObject?): Pair<String, List<String>> {
        val ids = query?.getAsJsonObject("ids") ?: return "EVERYWHERE" to emptyList()
        val type = ids.get("type")?.takeUnless { it.isJsonNull }?.let { TYPES.getOrElse(it.asInt) { "EVERYWHERE" } } ?: "EVERYWHERE"
        return type to (ids.getAsJsonArray("ids")?.map { it.asString } ?: emptyList())
    }

    private fun <T> page(req: Request, items: List<T>, json: (T) -> JsonElement): Response {
        val body = req.json().asJsonObject
        val limit = body.get("limit")?.asInt ?: 20
        val from = body.str("cursor")?.toIntOrNull() ?: 0
        val slice = items.drop(from).take(limit)
        val next = if (from + limit < items.size) (from + limit).toString() else ""
        return ok(JsonObject().apply {
            add("entries", JsonArray().apply { slice.forEach { add(json(it)) } })
            addProperty("nextCursor", next)
        })
    }

    private fun activityJson(a: Activity, viewer: String?) = JsonObject().apply {
        addProperty("id", a.id); addProperty("text", a.text); add("author", users[a.author]?.let { userJson(it) } ?: JsonNull.INSTANCE)
        add("attachments", a.attachments); addProperty("type", if (a.parent != null) "comment" else "post")
        addProperty("announcement", a.announcement)
        addProperty("commentsCount", activities.values.count { it.parent == a.id })
        add("reactionsCount", JsonObject().apply {
            reactions.filter { it.activity == a.id }.groupingBy { it.reaction }.eachCount().forEach { (k, v) -> addProperty(k, v) }
        })
        add("myReactions", JsonArray().apply { reactions.filter { it.activity == a.id && it.user == viewer }.forEach { add(it.reaction) } })
        addProperty("viewCount", 0); add("properties", a.properties); addProperty("createdAt", a.createdAt)
        add("mentions", JsonArray())
        add("source", JsonObject().apply {
            if (a.parent != null) { addProperty("type", TYPES.indexOf("ACTIVITY")); addProperty("id", a.parent) }
            else if (a.topic != null) { addProperty("type", TYPES.indexOf("TOPIC")); addProperty("id", a.topic); addProperty("title", topics[a.topic]?.title) }
            else { addProperty("type", TYPES.indexOf("USER")); addProperty("id", a.author) }
        })
        addProperty("status", a.status)
    }

    private fun matches(a: Activity, type: String, ids: List<String>, viewer: String?): Boolean = when (type) {
        "TOPIC" -> a.parent == null && a.topic != null && (ids.isEmpty() || a.topic in ids)
        "USER" -> a.parent == null && ids.any { resolveUser(it)?.id == a.author }
        "ACTIVITY" -> a.parent in ids
        "FEED" -> a.parent == null && viewer != null && (a.author == viewer ||
            follows.any { it.follower == viewer && ((it.type == "USER" && it.id == a.author) || (it.type == "TOPIC" && it.id == a.topic)) })
        else -> a.parent == null
    }

    private fun listActivities(req: Request): Response {
        val query = req.json().asJsonObject.getAsJsonObject("query")
        val (type, ids) = target(query)
        val viewer = me(req)
        val author = query?.getAsJsonObject("author")?.let { it.str("userId")?.let { id -> resolveUser(it.str("provider")?.let { p -> "$p:$id" } ?: id) } }
        val tag = query?.str("tag")
        val list = activities.values.filter { !it.announcement && matches(it, type, ids, viewer) }
            .filter { author == null || it.author == author.id }
            .filter { tag == null || (it.text ?: "").contains("#$tag") }
            .reversed().sortedByDescending { it.createdAt }   // newest first: of posts made in one second (createdAt is in seconds), the last
        return page(req, list) { activityJson(it, viewer) }
    }

    private fun announcements(req: Request): Response {
        val (type, ids) = target(req.json().asJsonObject.getAsJsonObject("query"))
        val viewer = me(req)
        val list = activities.values.filter { it.announcement && (type == "FEED" || matches(it, type, ids, viewer)) }.sortedByDescending { it.createdAt }
        return ok(JsonObject().apply { add("entries", JsonArray().apply { list.forEach { add(activityJson(it, viewer)) } }) })
    }

    private fun getActivity(req: Request): Response {
        val activity = activities[req.groups[0]] ?: return error(404, "no such activity")
        return ok(activityJson(activity, me(req)))
    }

    private fun postActivity(req: Request): Response {
        val author = me(req) ?: return error(401, "no user")
        val body = req.json().asJsonObject
        val content = body.getAsJsonObject("content") ?: return error(400, "content missing")
        val target = body.getAsJsonObject("target") ?: return error(400, "target missing")
        val type = target.str("type")
        val id = target.str("id")
        val activity = when (type) {
            "TOPIC" -> { val topic = topics[id] ?: return error(404, "no such topic")
                if (topic.allowedActions.get("POST")?.asBoolean != true) return error(403, "posting is not allowed in $id")
                Activity(newId("a"), content.str("text"), author, id, null, false, now(), JsonArray(), JsonObject()) }
            "ACTIVITY" -> { if (id !in activities) return error(404, "no such activity"); Activity(newId("a"), content.str("text"), author, null, id, false, now(), JsonArray(), JsonObject()) }
            "USER" -> Activity(newId("a"), content.str("text"), author, null, null, false, now(), JsonArray(), JsonObject())
            else -> return error(400, "can't post to $type")
        }
        activity.attachments = content.getAsJsonArray("attachments")?.let { attachments ->
            JsonArray().apply { attachments.forEach { a -> a.asJsonObject.str("imageUrl")?.let { url -> add(JsonObject().apply { addProperty("imageUrl", url) }) }
                ?: a.asJsonObject.str("videoUrl")?.let { url -> add(JsonObject().apply { addProperty("videoUrl", url) }) }
                // a picture sent as image data (Base64) is kept and answered with its address here
                ?: a.asJsonObject.str("image")?.let { data -> val name = "${newId("m")}.img"; media[name] = java.util.Base64.getMimeDecoder().decode(data)
                    add(JsonObject().apply { addProperty("imageUrl", "http://${req.headers["host"]}/getsocial/media/$name") }) } } }
        } ?: JsonArray()
        activity.properties = content.getAsJsonObject("properties") ?: JsonObject()
        activities[activity.id] = activity
        return ok(activityJson(activity, author))
    }

    private fun updateActivity(req: Request): Response {
        val activity = activities[req.groups[0]] ?: return error(404, "no such activity")
        if (me(req) != activity.author) return error(403, "not your activity")
        val content = req.json().asJsonObject.getAsJsonObject("content") ?: return error(400, "content missing")
        activity.text = content.str("text")
        content.getAsJsonObject("properties")?.let { activity.properties = it }
        return ok(activityJson(activity, me(req)))
    }

    private fun removeActivities(req: Request): Response {
        val viewer = me(req) ?: return error(401, "no user")
        val ids = req.json().asJsonObject.getAsJsonArray("ids")?.map { it.asString } ?: emptyList()
        ids.forEach { id -> val a = activities[id] ?: return error(404, "no such activity: $id"); if (a.author != viewer) return error(403, "not your activity: $id") }
        ids.forEach { id ->
            activities.remove(id)
            activities.values.filter { it.parent == id }.map { it.id }.forEach { activities.remove(it) }
            reactions.removeAll { it.activity == id }
        }
        return ok(JsonObject())
    }

    private fun react(req: Request, add: Boolean): Response {
        val viewer = me(req) ?: return error(401, "no user")
        val activity = activities[req.groups[0]] ?: return error(404, "no such activity")
        val reaction = req.json().asJsonObject.str("reaction") ?: return error(400, "reaction missing")
        if (add) reactions += Reaction(activity.id, viewer, reaction) else reactions -= Reaction(activity.id, viewer, reaction)
        return ok(activityJson(activity, viewer))
    }

    private fun listReactions(req: Request): Response {
        val query = req.json().asJsonObject.getAsJsonObject("query")
        val (_, ids) = target(query)
        val only = query?.str("reaction")
        val byUser = reactions.filter { it.activity in ids && (only == null || it.reaction == only) }.groupBy { it.user }
        return page(req, byUser.entries.toList()) { (user, list) ->
            JsonObject().apply { add("user", users[user]?.let { userJson(it) } ?: JsonNull.INSTANCE); add("reactions", JsonArray().apply { list.forEach { add(it.reaction) } }) }
        }
    }

    private fun report(req: Request): Response {
        val viewer = me(req) ?: return error(401, "no user")
        val activity = activities[req.groups[0]] ?: return error(404, "no such activity")
        val body = req.json().asJsonObject
        reports += Report(activity.id, viewer, body.str("reason") ?: "", body.str("description") ?: "")
        activity.status = "reported"
        return ok(JsonObject())
    }

    private fun followTargets(type: String, ids: List<String>): List<String> =
        if (type == "USER") ids.mapNotNull { resolveUser(it)?.id } else ids

    private fun follow(req: Request, add: Boolean): Response {
        val viewer = me(req) ?: return error(401, "no user")
        val (type, ids) = target(req.json().asJsonObject.getAsJsonObject("query"))
        val targets = followTargets(type, ids)
        if (type == "TOPIC") targets.forEach { if (it !in topics) return error(404, "no such topic: $it") }
        if (type == "USER" && targets.size != ids.size) return error(404, "no such user")
        val changed = targets.count { id -> if (add) follows.add(Follow(viewer, type, id)) else follows.remove(Follow(viewer, type, id)) }
        return count(changed)
    }

    private fun isFollowing(req: Request): Response {
        val body = req.json().asJsonObject
        val (type, ids) = target(body.getAsJsonObject("query"))
        val follower = body.getAsJsonObject("follower")?.let { f -> f.str("userId")?.let { resolveUser(f.str("provider")?.let { p -> "$p:$it" } ?: it) } }?.id
            ?: me(req) ?: return error(401, "no user")
        val result = JsonObject()
        ids.forEach { id -> result.addProperty(id, Follow(follower, type, followTargets(type, listOf(id)).firstOrNull() ?: id) in follows) }
        return ok(JsonObject().apply { add("result", result) })
    }

    private fun followers(req: Request): List<User> {
        val (type, ids) = target(req.json().asJsonObject.getAsJsonObject("query"))
        val id = followTargets(type, ids).firstOrNull() ?: return emptyList()
        return follows.filter { it.type == type && it.id == id }.mapNotNull { users[it.follower] }
    }

    private fun topicJson(t: Topic, req: Request) = JsonObject().apply {
        addProperty("id", t.id); addProperty("title", t.title); addProperty("description", t.description); addProperty("avatarUrl", "")
        addProperty("createdAt", t.createdAt); addProperty("updatedAt", t.updatedAt)
        addProperty("followersCount", follows.count { it.type == "TOPIC" && it.id == t.id })
        addProperty("isFollowedByMe", me(req)?.let { Follow(it, "TOPIC", t.id) in follows } ?: false)
        add("settings", JsonObject().apply { add("allowedActions", t.allowedActions); add("properties", JsonObject()) })
    }

    private fun searchTopics(req: Request): List<Topic> {
        val query = req.json().asJsonObject.getAsJsonObject("query")
        val term = query?.str("query")?.lowercase() ?: ""
        val follower = query?.getAsJsonObject("followerId")?.str("userId")?.let { resolveUser(it)?.id }
        return topics.values.filter { it.title.lowercase().contains(term) && (follower == null || Follow(follower, "TOPIC", it.id) in follows) }
    }

    private fun getTopic(req: Request): Response {
        val topic = topics[req.groups[0]] ?: return error(404, "no such topic")
        return ok(topicJson(topic, req))
    }

    private fun tags(req: Request): Response {
        val term = searchTerm(req)?.lowercase() ?: ""
        val found = activities.values.flatMap { a -> Regex("#(\\w+)").findAll(a.text ?: "").map { it.groupValues[1] }.toList() }
            .distinct().filter { it.lowercase().startsWith(term) }.sorted()
        return ok(JsonObject().apply { add("entries", JsonArray().apply { found.forEach { add(it) } }) })
    }

    private fun friendsOf(user: String): List<User> =
        friends.mapNotNull { (a, b) -> if (a == user) users[b] else if (b == user) users[a] else null }

    private fun idsOf(req: Request): List<String> {
        val body = req.json().asJsonObject
        val provider = body.str("provider")
        return body.getAsJsonArray("ids")?.mapNotNull { resolveUser(if (provider == null) it.asString else "$provider:${it.asString}")?.id } ?: emptyList()
    }

    private fun changeFriends(req: Request): Response {
        val viewer = me(req) ?: return error(401, "no user")
        val ids = idsOf(req).filter { it != viewer }
        val mode = req.path.substringAfterLast('/')
        if (mode == "set") friends.removeAll { it.first == viewer || it.second == viewer }
        val changed = ids.count { id ->
            val pair = if (viewer < id) viewer to id else id to viewer
            if (mode == "remove") friends.remove(pair) || friends.remove(pair.second to pair.first) else (pair.second to pair.first) !in friends && friends.add(pair)
        }
        return count(changed)
    }

    private fun checkFriends(req: Request): Response {
        val viewer = me(req) ?: return error(401, "no user")
        val body = req.json().asJsonObject
        val provider = body.str("provider")
        val mine = friendsOf(viewer).map { it.id }.toSet()
        val result = JsonObject()
        body.getAsJsonArray("ids")?.forEach { e ->
            val key = if (provider == null) e.asString else "$provider:${e.asString}"
            resolveUser(key)?.let { result.addProperty(key, it.id in mine) }
        }
        return ok(JsonObject().apply { add("result", result) })
    }

    private fun setNotificationStatus(req: Request): Response {
        val viewer = me(req) ?: return error(401, "no user")
        val body = req.json().asJsonObject
        val status = body.str("status") ?: return error(400, "status missing")
        if (status !in listOf("read", "unread", "consumed", "ignored")) return error(400, "unknown status $status")
        val ids = body.getAsJsonArray("ids")?.map { it.asString } ?: emptyList()
        val mine = ids.filter { notificationUser[it] == viewer }
        mine.forEach { notificationStatus[it] = status }
        return count(mine.size)
    }

    /** The viewer's notifications, newest first, of the asked statuses and types, older than "olderThan" when given. */
    private fun listNotifications(req: Request): Response {
        val viewer = me(req) ?: return error(401, "no user")
        val body = req.json().asJsonObject
        val statuses = body.getAsJsonArray("statuses")?.map { it.asString } ?: emptyList()
        val types = body.getAsJsonArray("types")?.map { it.asString } ?: emptyList()
        val limit = body.get("limit")?.asInt ?: 20
        var mine = notifications.values.filter { notificationUser[it.str("id")] == viewer }
            .filter { statuses.isEmpty() || notificationStatus[it.str("id")] in statuses }
            .filter { types.isEmpty() || it.str("type") in types }
            .sortedByDescending { it.get("createdAt").asLong }
        body.str("olderThan")?.let { older -> notifications[older]?.let { o -> mine = mine.filter { it.get("createdAt").asLong < o.get("createdAt").asLong } } }
        val list = JsonArray()
        mine.take(limit).forEach { n ->
            list.add(JsonObject().apply {
                addProperty("id", n.str("id")); addProperty("uid", viewer); addProperty("status", notificationStatus[n.str("id")])
                addProperty("type", n.str("type")); addProperty("title", n.str("title")); addProperty("text", n.str("text"))
                addProperty("ts", n.get("createdAt").asLong)
                add("a", JsonArray().apply { add(JsonObject().apply { addProperty("n", n.str("action")); add("d", n.get("data") ?: JsonObject()) }) })
                add("ab", JsonArray())
            })
        }
        return ok(JsonObject().apply { add("notifications", list) })
    }

    private fun suggested(req: Request): Response {
        val viewer = me(req) ?: return error(401, "no user")
        val mine = friendsOf(viewer).map { it.id }.toSet()
        val suggestions = mine.flatMap { friendsOf(it) }.filter { it.id != viewer && it.id !in mine }.groupingBy { it.id }.eachCount()
        return page(req, suggestions.entries.sortedByDescending { it.value }) { (id, mutual) ->
            userJson(users[id]!!).apply { addProperty("mutualFriendsCount", mutual) }
        }
    }
}
