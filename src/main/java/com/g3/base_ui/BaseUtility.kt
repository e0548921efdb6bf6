/*
 * Loads the app's three font weights once and builds text styles from them at screen-scaled ssp
 * sizes. Each style is built anew on every read inside a composition, because ssp is resolved
 * there; the properties and the functions work the same way and differ only in size, weight and
 * alignment.
 */
package com.g3.base_ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import ir.kaaveh.sdpcompose.ssp

/**
 * The text styles shared by the strips: sizes scale with the screen, weights come from the app's fonts.
 */
object BaseUtility {
    /**
     * The families are created once with the object; every style below only refers to them.
     */
    private val regular = FontFamily(Font(R.font.g3_regular))
    private val medium = FontFamily(Font(R.font.g3_medium))
    private val semibold = FontFamily(Font(R.font.g3_semibold))

    val bodyTextStyle: TextStyle
        @Composable get() = TextStyle(fontSize = 10.ssp, fontFamily = regular)

    val headlineTextStyle: TextStyle
        @Composable get() = TextStyle(fontSize = 12.ssp, fontFamily = semibold)

    val highlightTextStyle: TextStyle
        /**
         * Same size and weight as headlineTextStyle, but centred.
         */
        @Composable get() = TextStyle(fontSize = 12.ssp, fontFamily = semibold, textAlign = TextAlign.Center)

    /**
     * Medium weight at 11 ssp, one step above labelStyle.
     */
    @Composable
    fun bodyStyle(): TextStyle = TextStyle(fontSize = 11.ssp, fontFamily = medium)

    @Composable
    fun labelStyle(): TextStyle = TextStyle(fontSize = 10.ssp, fontFamily = medium)

    @Composable
    fun summaryStyle(): TextStyle = TextStyle(fontSize = 11.ssp, fontFamily = semibold, textAlign = TextAlign.Center)

    /**
     * The smallest style here, at 9 ssp.
     */
    @Composable
    fun captionStyle(): TextStyle = TextStyle(fontSize = 9.ssp, fontFamily = regular)
}
