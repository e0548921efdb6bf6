/*
 * Checks the SpanStyle helpers on small hand-built styles. Merging joins fields and decoration
 * lines, and matching ignores fields the argument leaves null. Overriding strips the argument's
 * fields from the receiver, and the decoration helpers intersect or remove single lines.
 */
package com.mohamedrejeb.richeditor.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SpanStyleExtTest {

    /**
     * Underline plus line-through: the two-line case the tests share.
     */
    private val both = TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough))

    @Test
    fun mergeCombinesDifferentDecorations() {
        val underlined = SpanStyle(color = Color.Red, textDecoration = TextDecoration.Underline)
        // Each side sets different fields, so both survive, and the two lines are joined rather
        // than one replacing the other.
        val merged = underlined.mergeSpanStyle(SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.LineThrough))
        assertEquals(both, merged.textDecoration)
        assertEquals(Color.Red, merged.color)
        assertEquals(FontWeight.Bold, merged.fontWeight)
        assertEquals(underlined, underlined.mergeSpanStyle(null))
    }

    @Test
    fun matchTreatsUnsetFieldsAsWildcardsAndDecorationByContainment() {
        val style = SpanStyle(color = Color.Red, fontSize = 14.sp, textDecoration = both)
        // Only colour is set in the argument, so the receiver's font size and decoration are not
        // compared.
        assertTrue(style.matchesSpanStyle(SpanStyle(color = Color.Red)))
        assertFalse(style.matchesSpanStyle(SpanStyle(color = Color.Blue)))
        assertFalse(style.matchesSpanStyle(null))
        assertTrue(style.matchesSpanStyle(SpanStyle(textDecoration = TextDecoration.Underline)))
        // With strict, containment is not enough: one line against two fails.
        assertFalse(style.matchesSpanStyle(SpanStyle(textDecoration = TextDecoration.Underline), strict = true))
        // A decoration absent on the receiver fails, so null on the receiver side is no wildcard.
        assertFalse(SpanStyle(color = Color.Red).matchesSpanStyle(SpanStyle(textDecoration = TextDecoration.Underline)))
    }

    @Test
    fun overrideStripsAppliedFieldsAndOneDecorationLine() {
        val style = SpanStyle(color = Color.Red, fontWeight = FontWeight.Bold, textDecoration = both)
        val result = style.overrideSpanStyle(SpanStyle(fontWeight = FontWeight.Normal, textDecoration = TextDecoration.Underline))
        // The argument's weight is Normal, not Bold, yet weight is cleared, so override removes a
        // set field whatever value the argument holds.
        assertNull(result.fontWeight)
        assertEquals(Color.Red, result.color)
        assertEquals(TextDecoration.LineThrough, result.textDecoration)
        // Removing the only line leaves null, not TextDecoration.None.
        assertNull(SpanStyle(textDecoration = TextDecoration.Underline)
            .overrideSpanStyle(SpanStyle(textDecoration = TextDecoration.Underline)).textDecoration)
    }

    @Test
    fun decorationIntersectionAndRemoval() {
        assertEquals(TextDecoration.Underline, both.intersectDecoration(TextDecoration.Underline, strict = false))
        assertNull(both.intersectDecoration(TextDecoration.Underline, strict = true))
        assertNull(TextDecoration.Underline.intersectDecoration(TextDecoration.LineThrough, strict = false))
        // Here combine removes lines: two lines minus LineThrough leave Underline, and a line
        // minus itself gives None.
        assertEquals(TextDecoration.Underline, both.combineTextDecoration(TextDecoration.LineThrough))
        assertEquals(TextDecoration.None, TextDecoration.Underline.combineTextDecoration(TextDecoration.Underline))
    }
}
