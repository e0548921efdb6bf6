/*
 * Two building blocks for product page rows. PdpTextSection stacks an optional bold title, a body
 * and a row of underlined tappable labels. PdpImageRow is a horizontally scrolling strip of images
 * loaded with Coil. Callers such as the review header layouts pass in text that is already joined
 * and a colour, and they get taps back through lambdas.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * A product page row drawn as text: an optional [title] in bold, an optional [body], then the row's
 * [actions] as tappable underlined labels (label to what a tap does).
 */
@Composable
fun PdpTextSection(
    title: String?,
    body: String? = null,
    textColor: Color = Color.Unspecified,
    actions: List<Pair<String, () -> Unit>> = emptyList(),
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp)) {
        // A null or blank title or body is skipped, so a section can show just its actions, or
        // nothing at all.
        title?.takeIf { it.isNotBlank() }?.let { Text(text = it, color = textColor, fontWeight = FontWeight.Bold) }
        body?.takeIf { it.isNotBlank() }?.let { Text(text = it, color = textColor, modifier = Modifier.padding(top = 4.dp)) }
        // The actions Row is added only when there are actions, so an empty list leaves no 6dp gap
        // under the text.
        if (actions.isNotEmpty()) {
            Row(modifier = Modifier.padding(top = 6.dp)) {
                // Each pair destructures into its label and callback, and labels are laid out left
                // to right with 16dp after each. A Row neither wraps nor scrolls, so a long list
                // runs past the width.
                actions.forEach { (label, onClick) ->
                    Text(
                        text = label,
                        color = textColor,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier.padding(end = 16.dp).clickable { onClick() },
                    )
                }
            }
        }
    }
}

/** A row's images side by side, each [imageSize] square; a tap on one gives its index. */
@Composable
fun PdpImageRow(images: List<String?>, imageSize: Dp = 96.dp, onClick: (Int) -> Unit = {}) {
    LazyRow(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 6.dp)) {
        // itemsIndexed passes each image's list position, and that index is what onClick receives.
        // A null entry still takes a padded slot of imageSize.
        itemsIndexed(images) { index, image ->
            AsyncImage(
                model = image,
                contentDescription = null,
                modifier = Modifier.padding(4.dp).size(imageSize).clickable { onClick(index) },
            )
        }
    }
}
