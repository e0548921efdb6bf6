/*
 * Parses a sample order-streak response with Gson into ApiResponseProduct of a list of
 * UserOrderStreak. It writes that result back to JSON and parses it again, then checks the second
 * copy field by field and against the first.
 */
package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import org.junit.Assert.assertEquals
import org.junit.Test

/** The order-streak answer of V2Client.getUserOrderStreak, through Gson and back. */
class UserOrderStreakTest {

    @Test
    fun orderStreakAnswerKeepsLevelDataThroughARoundTrip() {
        val json = """{"message":"ok","data":[{"id":"s1","identifier":"u7","key":"orderStreak",
            "statusId":1,"expiryDate":"2026-12-31","value":{"count":2,"usedCount":1}}]}"""
        // The anonymous TypeToken subclass keeps the generic arguments that erasure would drop, so
        // Gson builds UserOrderStreak items instead of maps.
        val type = object : TypeToken<ApiResponseProduct<List<UserOrderStreak>>>() {}.type
        val gson = Gson()

        val answer: ApiResponseProduct<List<UserOrderStreak>> = gson.fromJson(json, type)
        val again: ApiResponseProduct<List<UserOrderStreak>> = gson.fromJson(gson.toJson(answer), type)

        val streak = again.data.single()
        assertEquals("ok", again.message)
        assertEquals("u7", streak.identifier)
        // The JSON key "value" ends up in levelData after both parses, so toJson must write that
        // same key back, or count and usedCount would be null here.
        assertEquals(2, streak.levelData?.count)
        assertEquals(1, streak.levelData?.usedCount)
        assertEquals(answer, again)
    }
}
