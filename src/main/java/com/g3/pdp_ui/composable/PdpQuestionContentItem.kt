/*
 * Renders one Q&A entry from a PdpQuestionContent as a padded column of text lines. The question
 * and its asker's byline are always shown, and the answer with its byline only when the answer has
 * text. All lines use the brand payload's text-on-background colour, and bylines are dimmed to 60%
 * alpha. The first entry in the list gets 14 rather than 10 of top padding.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.g3.base_ui.Utils
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.core.data.model.pdp.PdpQuestionContent
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/** One question of the product's Q&A: the question, who asked it and when, then its answer if it has one. */
@Composable
fun PdpQuestionContentItem(content: PdpQuestionContent) {
    // With no data the function returns before emitting anything, so the entry takes no space at
    // all.
    val data = content.data ?: return
    // A missing payload or colour leaves Color.Unspecified as the fallback passed to parseColor.
    val textColor = Utils.parseColor(content.brandModePayload?.textOnBgColor, Color.Unspecified)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.sdp)
            .padding(top = if (content.isFirst) 14.sdp else 10.sdp, bottom = 10.sdp)
    ) {
        TextWithNoFontPadding("Q: ${data.questionData.text}", color = textColor, fontSize = 12.ssp)
        TextWithNoFontPadding(
            "${data.questionData.userName}  ${data.questionData.createdAt}",
            modifier = Modifier.padding(top = 4.sdp),
            color = textColor.copy(alpha = 0.6f),
            fontSize = 10.ssp
        )
        // A blank answer (empty or only whitespace) hides both the answer line and its byline,
        // leaving just the question.
        if (data.answerData.text.isNotBlank()) {
            TextWithNoFontPadding(
                "A: ${data.answerData.text}",
                modifier = Modifier.padding(top = 8.sdp),
                color = textColor,
                fontSize = 12.ssp
            )
            TextWithNoFontPadding(
                "${data.answerData.userName}  ${data.answerData.createdAt}",
                modifier = Modifier.padding(top = 4.sdp),
                color = textColor.copy(alpha = 0.6f),
                fontSize = 10.ssp
            )
        }
    }
}
