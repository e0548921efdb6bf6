/*
 * Parses look JSON with Gson into LookDataResponse and checks its helpers: the first asset, the
 * cms content key and the url manager's url. When those parts are empty or absent, each helper
 * gives null.
 */
package com.ixdaro.ecommerce.v2.lookbook.models

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LookDataResponseTest {

    private val gson = Gson()

    @Test
    fun lookReadsFirstAssetSizesCmsContentKeyAndUrl() {
        // The "800x800" key is read as imageUrl.large, and w and h as width and height. Of two
        // assets and two cms entries, only the first of each is used.
        val json = """{"id":"l1","categoryId":"c9",
            "assets":[{"imageUrl":{"800x800":"https://cdn.test/l1-800.jpg","w":800,"h":600},"name":"front"},
                      {"imageUrl":{"800x800":"https://cdn.test/l1-back.jpg"},"name":"back"}],
            "cms":[{"contentData":{"contentKey":"summer-look"}},{"contentData":{"contentKey":"other"}}],
            "urlManager":{"url":"/looks/summer","slug":"summer"}}"""
        val look = gson.fromJson(json, LookDataResponse::class.java)

        val first = look.getFirstAsset()
        assertEquals("front", first?.name)
        assertEquals("https://cdn.test/l1-800.jpg", first?.imageUrl?.large)
        assertEquals(800, first?.imageUrl?.width)
        assertEquals(600, first?.imageUrl?.height)
        assertEquals("summer-look", look.getCmsContentKey())
        assertEquals("/looks/summer", look.urlManagerUrl)
    }

    @Test
    fun lookWithoutAssetsOrCmsGivesNulls() {
        // Empty assets, a cms entry without contentData and a missing urlManager each give null
        // rather than throwing.
        val look = gson.fromJson("""{"id":"l2","assets":[],"cms":[{"content":{"name":"x"}}]}""", LookDataResponse::class.java)

        assertNull(look.getFirstAsset())
        assertNull(look.getCmsContentKey())
        assertNull(look.urlManagerUrl)
    }
}
