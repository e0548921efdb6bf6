// Stand-in for the shop's member service (members-ms): answers member reads for a signed-in session and
// refuses the rest the way the app's error handling expects: 401 without a known token, 498 with a fresh
// token in the body when the session's token has expired (the old token then stops working), 404 for a
// member that does not exist. Also the product reviews (customer-reviews-ms): a product's active reviews,
// filtered by stars and photos, newest first and paged; its average rating, counts and sub-ratings worked out
// from them; a signed-in member posts a review of a catalogue product (1 to 5 stars), shown at once. And the
// member's good points wallet (wallet-ms): buying a reward takes its points, if the balance covers them; an action
// the shop rewards (share-and-earn-ms: a virtual try-on, a wishlist add) credits its points.
// The members (their good points too) and sessions are StartRoutes', read, checked and changed through its accessors
// outside this part's lock; the reviews, rewards and the points per action start from data/shop.json and live in memory.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.util.UUID

object ShopRoutes : Routes {
    private val reviews = mutableListOf<JsonObject>()
    private val productTags = mutableMapOf<String, String>()
    private val slugTags = mutableMapOf<String, String>()
    private val rewards = mutableMapOf<String, JsonObject>()
    private val creditPoints = mutableMapOf<String, Int>()

    private fun message(status: Int, text: String) =
        Response(status, JsonObject().apply { addProperty("message", text) }.toString())

    /** The active reviews of a product, named by its tag or its URL slug (the PDP). */
    private fun activeReviews(itemTag: String?) =
        reviews.filter { it.str("itemTag") == (slugTags[itemTag] ?: itemTag) && it.get("statusId").asInt == 1 }

    private fun success(data: JsonObject) =
        Response(200, JsonObject().apply { addProperty("success", true); add("data", data) }.toString())

    override fun register(backend: Backend) {
        val seed = backend.data("shop").asJsonObject
        synchronized(this) {
            reviews.clear()
            rewards.clear()
            seed.getAsJsonArray("rewards").forEach { rewards[it.asJsonObject.str("id")!!] = it.asJsonObject }
            creditPoints.clear()
            seed.getAsJsonObject("creditPoints").entrySet().forEach { (platform, points) -> creditPoints[platform] = points.asInt }
            seed.getAsJsonArray("reviews").forEach { reviews.add(it.asJsonObject.deepCopy()) }
            backend.data("catalog").asJsonObject.getAsJsonArray("products").forEach {
                productTags[it.asJsonObject.str("id")!!] = it.asJsonObject.str("productTag")!!
                it.asJsonObject.getAsJsonObject("urlManager")?.str("url")?.let { slug -> slugTags[slug] = it.asJsonObject.str("productTag")!! }
            }
        }

        backend.route("GET", "/members-ms/members/(?!listing$)([\\w-]+)") { req ->
            val token = req.headers["authorization"]
            // The expired token is swapped for a new one, which the client must use from now on.
            StartRoutes.renew(token)?.let { fresh ->
                return@route Response(498, JsonObject().apply {
                    addProperty("message", "Token expired")
                    addProperty("token", fresh)
                }.toString())
            }
            StartRoutes.memberOf(token) ?: return@route message(401, "Please log in again")
            val member = StartRoutes.memberById(req.groups[0]) ?: return@route message(404, "Member not found")
            Response(200, JsonObject().apply { add("data", member) }.toString())
        }

        // A page of a product's active reviews; the filter's where names the product (tag or slug), and may ask for a
        // star rating or for reviews with photos only.
        backend.route("GET", "/customer-reviews-ms/v2/activeReviews") { req ->
            synchronized(this) {
                val filter = JsonParser.parseString(req.query["filter"] ?: "{}").asJsonObject
                val where = filter.getAsJsonObject("where") ?: JsonObject()
                val rating = where.str("rating")?.toDouble()?.toInt()
                val matching = activeReviews(where.str("itemTag"))
                    .filter { rating == null || it.get("rating").asInt == rating }
                    .filter { where.str("containImage") != "true" || it.getAsJsonObject("meta")?.getAsJsonArray("images")?.size() ?: 0 > 0 }
                    .sortedByDescending { it.str("createdAt") }
                val page = matching.drop(filter.get("skip")?.asInt ?: 0).take(filter.get("limit")?.asInt ?: 10)
                success(JsonObject().apply {
                    add("reviewsList", JsonArray().apply { page.forEach { add(it) } })
                    addProperty("totalCount", matching.size)
                })
            }
        }

        // A product's rating from its active reviews: the average stars, the counts and each sub-rating's
        // average (as the rating answer's "ratingResponse").
        backend.route("GET", "/customer-reviews-ms/item/avgRating") { req ->
            synchronized(this) {
                val rated = activeReviews(req.query["itemTag"])
                val subRatings = rated.mapNotNull { it.getAsJsonObject("subRating") }.flatMap { it.entrySet() }
                    .groupBy({ it.key }, { it.value.asDouble })
                val rating = JsonObject().apply {
                    addProperty("avgRating", if (rated.isEmpty()) 0.0 else Math.round(rated.map { it.get("rating").asDouble }.average() * 10) / 10.0)
                    addProperty("totalRatings", rated.size)
                    addProperty("totalReviews", rated.count { !it.str("reviewContent").isNullOrBlank() })
                    addProperty("totalCount", rated.size)
                    add("subRating", JsonObject().apply { subRatings.forEach { (name, values) -> addProperty(name, values.average()) } })
                }
                Response(200, JsonObject().apply { addProperty("success", true); add("ratingResponse", rating) }.toString())
            }
        }

        // A signed-in member's review of a catalogue product; its stars must be 1 to 5.
        backend.route("POST", "/customer-reviews-ms/reviews") { req ->
            val memberId = StartRoutes.memberOf(req.headers["authorization"]) ?: return@route message(401, "Please log in again")
            val member = StartRoutes.memberById(memberId)!!
            synchronized(this) {
                val review = req.json().asJsonObject
                val itemTag = productTags[review.str("itemId")] ?: return@route message(404, "Product not found")
                val rating = review.get("rating")?.asDouble?.toInt()
                if (rating == null || rating !in 1..5) return@route message(400, "Rating must be 1 to 5")
                reviews.add(review.deepCopy().apply {
                    addProperty("reviewId", "r-" + UUID.randomUUID())
                    addProperty("itemTag", itemTag)
                    addProperty("rating", rating)
                    addProperty("reviewerId", memberId)
                    add("reviewerInfo", JsonObject().apply {
                        addProperty("id", memberId)
                        addProperty("name", member.str("firstName"))
                        addProperty("firstName", member.str("firstName"))
                    })
                    addProperty("statusId", 1)
                    addProperty("createdAt", Instant.now().toString())
                })
                Response(200, JsonObject().apply { addProperty("code", 200); addProperty("message", "Review submitted") }.toString())
            }
        }

        // A signed-in member buys a reward with good points: the reward's points leave the balance and its
        // discount code is the member's to apply.
        backend.route("POST", "/wallet-ms/wallet/buyReward") { req ->
            val memberId = StartRoutes.memberOf(req.headers["authorization"]) ?: return@route message(401, "Please log in again")
            val reward = synchronized(this) { rewards[req.json().asJsonObject.str("rewardId")] } ?: return@route message(404, "Reward not found")
            val cost = reward.get("redeemablePoints").asInt
            // the balance before, which pays the reward's points when it covers them
            val balance = StartRoutes.updateMember(memberId) { member ->
                (member.get("goodPoints")?.asInt ?: 0).also {
                    if (it >= cost) {
                        member.addProperty("goodPoints", it - cost)
                        // the reward's discount code is now the member's (the cart's checkout applies it)
                        (member.getAsJsonArray("redeemedCodes") ?: JsonArray().also { codes -> member.add("redeemedCodes", codes) }).add(reward.get("discountCode"))
                    }
                }
            }
            if (balance < cost) return@route message(409, "Not enough good points")
            Response(200, JsonObject().apply {
                add("data", JsonObject().apply {
                    add("discountCode", reward.get("discountCode"))
                    addProperty("goodPoints", balance - cost)
                })
            }.toString())
        }

        // A signed-in member's rewarded action (its platform: "virtualTryOn", "wishlist") credits the action's points.
        backend.route("POST", "/share-and-earn-ms/credit/points") { req ->
            val memberId = StartRoutes.memberOf(req.headers["authorization"]) ?: return@route message(401, "Please log in again")
            val platform = req.json().asJsonObject.str("platform")
            val points = synchronized(this) { creditPoints[platform] } ?: return@route message(400, "No points for $platform")
            val balance = StartRoutes.updateMember(memberId) { member ->
                ((member.get("goodPoints")?.asInt ?: 0) + points).also { member.addProperty("goodPoints", it) }
            }
            Response(200, JsonObject().apply {
                addProperty("status", true)
                addProperty("message", "$points good points credited")
                addProperty("points", balance)
            }.toString())
        }
    }
}
