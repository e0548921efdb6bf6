/*
 * Checks string extensions: YouTube id extraction across link forms, plus blank, zero and
 * case-insensitive checks on text values.
 */
package com.ixdaro.ecommerce.common.utility

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MediaAndTextExtensionsTest {

    @Test
    fun youtubeLinksAndTheirIds() {
        // The id stops before the next query parameter, here &t=3.
        assertEquals("dQw4w9WgXcQ", "https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=3".extractYoutubeId())
        assertEquals("dQw4w9WgXcQ", "https://youtu.be/dQw4w9WgXcQ".extractYoutubeId())
        assertEquals("dQw4w9WgXcQ", "https://youtube.com/shorts/dQw4w9WgXcQ".extractYoutubeId())
        assertFalse("https://vimeo.com/1234567".isYoutubeVideo())
        assertNull((null as String?).extractYoutubeId())
    }

    @Test
    fun countsSentAsTextAndBlankChecks() {
        // A count sent as "0" is treated as empty, like a blank string.
        assertTrue("0".isNullOrEmptyValue())
        assertTrue(" ".isNullOrEmptyValue())
        assertFalse("12".isNullOrEmptyValue())
        assertEquals("x!", "x".ifNotNullOrBlank { "$it!" })
        assertNull(" ".ifNotNullOrBlank { "$it!" })
        // Matching ignores case, so "Minipdp" equals "minipdp".
        assertTrue("Minipdp".equalsAny("minipdp", "search"))
        assertEquals("default", (null as String?).orIfEmpty("default"))
    }
}
