/*
 * Draws the ask-a-question sheet from an optional config, whose missing parts do not render. It
 * holds the question in local state until the user submits it.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.g3.core.navigation.AskQuestionBottomSheet

/**
 * The ask-a-question sheet: the config's image and texts above a field for the question; submitting
 * hands a non-blank question to [onSubmit].
 */
@Composable
fun AskQuestionBottomSheetContent(askQuestionSheet: AskQuestionBottomSheet?, onSubmit: (String) -> Unit) {
    // The text is saved across configuration changes such as rotation, so a half-typed question is
    // not lost.
    var question by rememberSaveable { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // A blank image URL is skipped just like a missing one, so no image request is made for
        // it.
        askQuestionSheet?.image?.takeIf { it.isNotBlank() }?.let {
            AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxWidth())
        }
        askQuestionSheet?.primaryText?.let { Text(text = it, modifier = Modifier.padding(top = 8.dp)) }
        askQuestionSheet?.secondaryText?.let { Text(text = it, modifier = Modifier.padding(top = 4.dp)) }
        OutlinedTextField(
            value = question,
            onValueChange = { question = it },
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        )
        // The button stays disabled while the field is blank, and the question is trimmed before
        // it is handed on: "  Why?  " submits "Why?". The field is not cleared after submitting.
        Button(
            onClick = { onSubmit(question.trim()) },
            enabled = question.isNotBlank(),
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        ) {
            Text(text = "Submit")
        }
    }
}
