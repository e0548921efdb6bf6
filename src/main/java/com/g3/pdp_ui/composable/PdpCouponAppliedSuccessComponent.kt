/*
 * Shows a short-lived coupon-success row: a tick icon, a green heading read from Config, and the
 * caller's text, laid out side by side in a ConstraintLayout. Visibility lives in state remembered
 * per text, and an effect keyed on the same text clears it after a delay. Recomposition then reads
 * the cleared flag and drops the whole layout. A blank text renders nothing and starts no timer.
 */
package com.g3.pdp_ui.composable

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.base_ui.composables.TextWithNoFontPaddingAnnotated
import com.g3.core.util.config.Config
import com.g3.pdp_ui.R
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import ir.kaaveh.sdpcompose.sdp
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay

@SuppressLint("StringFormatInvalid")
@Composable
fun PdpCouponAppliedSuccessComponent(
    modifier: Modifier = Modifier,
    text: String = ""
) {
    // The flag is remembered per text, so a new non-blank text shows the message again until the
    // restarted timer hides it.
    var isMessageVisible by remember(text) { mutableStateOf(true) }
    // Runs on every recomposition, so for a non-blank text it logs true first and false once the
    // timer has fired.
    Log.d("isMessageVisible", "isMessageVisible Outside $isMessageVisible")
    // Hide the message five seconds after a non-blank text is shown
    LaunchedEffect(key1 = text) {
        // When text changes, the running effect is cancelled and a new one starts, so a pending
        // hide for an older text never fires against the new one.
        Log.d("isMessageVisible", "isMessageVisible $isMessageVisible")
        if (text.isNotBlank()) {
            // delay is cancellable, so if the component leaves composition before 5000 ms the flag
            // is never set.
            delay(5000)
            isMessageVisible = false
        }
    }
    // Both checks are needed because the flag starts true even for a blank text, and the effect
    // never clears it in that case.
    if (isMessageVisible && text.isNotBlank()) {
        ConstraintLayout(
            modifier = modifier
                .background(colorResource(id = R.color.colorSecondaryNew)).fillMaxWidth()
                .padding(
                    start = (5).sdp,
                    top = (5).sdp,
                    bottom = (5).sdp
                )
        ) {
            // References for the icon, the heading and the coupon text, in that order.
            val (checkIcon, topTV, bottomTV) = createRefs()

            // The drawable is fetched from the current context during composition, and the painter
            // wraps it; the empty description leaves the icon unlabelled.
            Image(
                painter = rememberDrawablePainter(ContextCompat.getDrawable(LocalContext.current,R.drawable.ic_voted_tick)),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(checkIcon) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .height((21).sdp)
                    .width((21).sdp)
            )

            TextWithNoFontPaddingAnnotated(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(
                        color = colorResource(id = R.color.pdp_green) )
                    ) {
                        // The heading is read from Config whenever this block recomposes, not
                        // cached.
                        append(Config.getPdpPersonalizedHeading())
                    }
                },
                modifier = Modifier.constrainAs(topTV) {
                    // Heading sits right of the icon and is centred vertically on it.
                    start.linkTo(checkIcon.end)
                    top.linkTo(checkIcon.top)
                    bottom.linkTo(checkIcon.bottom)
                }.padding(start = (2).sdp, end = (3).sdp),
                color = colorResource(id = R.color.black),
                fontSize = dimensionResource(id = R.dimen._12_g3_2_ssp).value.sp,
                fontFamily = FontFamily(Font(R.font.g3_semibold)),
            )
            TextWithNoFontPadding(
                text = text,
                modifier = Modifier.constrainAs(bottomTV) {
                    // The coupon text follows the heading and is centred on it; fillToConstraints
                    // sizes it to the space between the heading's end and the parent's end, and
                    // the ellipsis overflow applies within that width.
                    start.linkTo(topTV.end)
                    top.linkTo(topTV.top)
                    bottom.linkTo(topTV.bottom)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
                color = colorResource(id = R.color.black),
                fontSize = dimensionResource(id = R.dimen._11_g3_2_ssp).value.sp,
                fontFamily = FontFamily(Font(R.font.g3_medium)),
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
