/*
 * Draws a product-page testimonials section from a PersonalizedWidget: an optional title above a
 * horizontally scrolling row of image cards, one card per child item. PdpTestimonialsComponent
 * decides which of the two parts appear and places them in a ConstraintLayout, and
 * TestimonialsImage draws each card. The row sits under the title when there is one and at the top
 * otherwise.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.g3.base_ui.Utils
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.core.util.widget.PersonalizedWidgetChild
import com.g3.pdp_ui.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun PdpTestimonialsComponent(testimonialsData: PersonalizedWidget) {
    // Nothing to show without a title or any testimonials
    if (testimonialsData.title.isNullOrBlank() &&
        testimonialsData.items.isNullOrEmpty()
    )
        return
    val textColor =
        Utils.parseColor(testimonialsData.g3Theme?.textOnBgColor, Color.Unspecified)
    ConstraintLayout(
        modifier = Modifier
            .padding(top = 1.sdp)
    ) {
        // Both references are created on every composition, and a reference whose child is skipped
        // is simply never constrained.
        val (title, items) = createRefs()

        if (testimonialsData.title.isNullOrBlank().not())
            TextWithNoFontPadding(
                if (testimonialsData.title != null) testimonialsData.title!! else "",
                modifier = Modifier
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .padding(top = 20.sdp)
                    .padding(horizontal = 14.sdp),
                textColor,
                fontSize = 14.ssp,
                fontFamily = FontFamily(Font(R.font.g3_semibold))
            )

        if (testimonialsData.items.isNullOrEmpty().not()) {
            LazyRow(
                modifier = Modifier
                    .constrainAs(items) {
                        start.linkTo(parent.start)
                        // This repeats the blankness test that decides whether the title is
                        // composed, so the row links to title.bottom only when the title actually
                        // exists.
                        top.linkTo(if (testimonialsData.title.isNullOrBlank().not()) title.bottom else parent.top)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    },
                contentPadding = PaddingValues(all = 14.sdp),
                horizontalArrangement = Arrangement.spacedBy(10.sdp)
            ) {
                // The row is only built when items is non-empty, so the empty-list fallback only
                // satisfies the nullable type.
                items(testimonialsData.items ?: emptyList()) {
                    TestimonialsImage(testimonials = it)
                }
            }
        }

    }
}

@Composable
fun TestimonialsImage(testimonials: PersonalizedWidgetChild) {
    AsyncImage(
        model = testimonials.image,
        modifier = Modifier
            .width(142.sdp)
            .height(200.sdp)
            .aspectRatio(5f / 7f)
            .clip(shape = RoundedCornerShape(5.dp)),
        placeholder = painterResource(id = R.drawable.ic_placeholder_square),
        contentScale = ContentScale.Crop,
        contentDescription = null
    )
}
