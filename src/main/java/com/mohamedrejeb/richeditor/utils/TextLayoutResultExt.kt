package com.mohamedrejeb.richeditor.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.ResolvedTextDirection
import kotlin.math.max
import kotlin.math.min

/**
 * Returns the selection rectangles for the given range, one per line,
 * or a single rectangle when full paragraphs are selected and [flattenForFullParagraphs] is set.
 */
internal fun TextLayoutResult.getSelectionRects(
    startOffset: Int,
    endOffset: Int,
    flattenForFullParagraphs: Boolean
): List<Rect> {
    // With no laid-out lines there is nothing to highlight.
    if (multiParagraph.lineCount == 0) {
        return emptyList()
    }

    // Walks lines from the last one upward and takes the offset at each line's top-right corner.
    // It stops at the first non-zero result. If every line yields 0, maxOffset stays 0 and the
    // next check returns empty.
    var maxOffset = 0
    var line = multiParagraph.lineCount - 1

    while (maxOffset == 0 && line >= 0) {
        maxOffset = multiParagraph.getOffsetForPosition(
            Offset(multiParagraph.getLineRight(line), multiParagraph.getLineTop(line))
        )
        line--
    }

    // If the start offset is greater than the max offset then don't return rectangles
    if (startOffset >= maxOffset) {
        return emptyList()
    }

    // If start offset equals end offset then don't return rectangles
    if (startOffset == endOffset) {
        return emptyList()
    }

    // Negative offsets or an end past the text length produce no rectangles.
    if (startOffset < 0 ||
        endOffset < 0 ||
        endOffset > layoutInput.text.text.length) {
        return emptyList()
    }

    //the rectangles should stop at the text end
    val min = min(startOffset, endOffset)
    // The end is clamped to maxOffset and never drops below min. Start 5, end 40, maxOffset 30
    // gives min 5 and maxAdj 30. An end before the start makes maxAdj equal min.
    val maxAdj = min(max(min, endOffset), maxOffset)
    val startLine = getLineForOffset(min(min, maxAdj))
    val endLine = getLineForOffset(max(min, maxAdj))

    // A selection spanning several lines, from the first line's start to the visible end of the
    // last line, is drawn as one full-width rectangle from the top of startLine to the bottom of
    // endLine.
    if (
        flattenForFullParagraphs &&
        startLine != endLine &&
        getLineStart(startLine) == min &&
        multiParagraph.getLineEnd(endLine, visibleEnd = true) == maxAdj
    ) {
        return listOf(
            Rect(
                left = 0f,
                top = getLineTop(startLine),
                right = size.width.toFloat(),
                bottom = getLineBottom(endLine)
            )
        )
    }

    // The paragraph direction at min selects the primary direction for the horizontal positions at
    // both ends of the selection.
    val isStartHandle = multiParagraph.getParagraphDirection(min) == ResolvedTextDirection.Ltr

    // This list represents selection rectangles for each line
    val rectList = ArrayList<Rect>(endLine - startLine + 1)

    // Inner lines span their full left-to-right width. Only the first and last lines use the exact
    // offset positions.
    for (line in startLine..endLine) {
        val lineStart = if (line == startLine) {
            getHorizontalPosition(min, usePrimaryDirection = isStartHandle)
        } else {
            getLineLeft(line)
        }
        val lineEnd = if (line == endLine) {
            getHorizontalPosition(maxAdj, usePrimaryDirection = isStartHandle)
        } else {
            getLineRight(line)
        }
        rectList.add(
            Rect(
                left = lineStart,
                top = getLineTop(line),
                right = lineEnd,
                bottom = getLineBottom(line)
            )
        )
    }

    return rectList
}
