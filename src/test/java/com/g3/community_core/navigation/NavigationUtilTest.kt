/*
 * Checks how NavigationUtil.createDetails turns a link's JSON payload into a screen destination.
 */
package com.g3.community_core.navigation

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A link opens a question's own screen, any other post's, or a member's profile. */
@RunWith(RobolectricTestRunner::class)
class NavigationUtilTest {
    @Test
    fun linksOpenTheirDetailScreens() {
        fun details(json: String) = NavigationUtil.createDetails(JSONObject(json))
        // The postType picks the destination, and a question also carries the bottom-padding flag
        // from the payload.
        assertEquals(QuestionDetailDestination("best-matte", true), details("""{"postType": "question", "slug": "best-matte", "shouldAddBottomPadding": true}"""))
        assertEquals(PostDetailDestination("hair-oil"), details("""{"postType": "post", "slug": "hair-oil"}"""))
        // With no postType, an identifier alone opens that member's profile, and an empty payload
        // gives null.
        assertEquals(UserProfileDestination("u2"), details("""{"identifier": "u2"}"""))
        assertNull(details("{}"))
    }
}
