/*
 * Checks that swapElements moves a null element like any other.
 */
package com.g3.core.util.list

import org.junit.Assert.assertEquals
import org.junit.Test

class ListTest {
    @Test
    fun swapMovesANullItemToo() {
        assertEquals(listOf(null, "a", "c"), listOf("a", null, "c").swapElements(0, 1))
    }
}
