/*
 * Draws a product-page strip for a tiered discount: a full-width background image, a round icon
 * with a progress ring, and a text body whose layout depends on discount.type. PdpStrip places
 * everything in one ConstraintLayout and picks a single body reference per type, so the icon
 * centres vertically on whichever body is shown. It also forwards callbacks: onAnimationEnd runs
 * when the type 0 body enters composition, and onFinished runs when the type 1 body does. Types 2
 * and 3 play a one-shot confetti Lottie over the strip, and type 2 replays it together with its
 * text transition whenever discount.animationKey changes. The per-type composables turn HTML
 * strings into annotated text through htmlToAnnotatedString, and the previews feed sample
 * discounts with no payload.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.g3.base_ui.BaseUtility
import com.g3.base_ui.R
import com.g3.base_ui.composables.ScalableText
import com.g3.base_ui.composables.TypewriteText
import com.g3.base_ui.composables.noRippleClickable
import com.g3.base_ui.theme.extendedColors
import com.g3.buyMoreSaveMore.BuyMoreSaveMoreDiscount
import com.g3.core.data.model.config.BrandModePayload
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Only the body branch for the current discount.type is composed. The images come from payload,
 * and a null payload gives Coil null models, as in the previews.
 */
@Composable
fun PdpStrip(
    discount: BuyMoreSaveMoreDiscount,
    payload: BrandModePayload?,
    onAnimationEnd: (() -> Unit)? = null,
    onFinished: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // The context is needed only to build the Coil ImageRequest for the emoji below.
    val context = LocalContext.current

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onClick?.invoke() }
    ) {
        // There is one body reference per type, so each branch constrains its own reference, and
        // bodyRef below selects the one that is actually bound.
        val (container,
            confetti,
            icon,
            state0Ref,
            state1Ref,
            state2Ref,
            state3Ref) = createRefs()

        val hasDiscountType = hasDiscountType(discount)

        // With an empty constrainAs block the image keeps the layout's default top-left placement
        // and is cropped to fill the full-width box.
        AsyncImage(
            modifier = Modifier
                .constrainAs(container) {}
                .fillMaxWidth(),
            model = payload?.bmsmBgPdp,
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        // Any type other than 0, 1 or 2 selects state3Ref. For example, type 3 maps to state3Ref,
        // and so does type 7.
        val bodyRef = when (discount.type) {
            0 -> state0Ref
            1 -> state1Ref
            2 -> state2Ref
            else -> state3Ref
        }

        // The icon is linked to the body's top and bottom, so it stays vertically centred against
        // the body however tall that body's text wraps.
        Box(
            modifier = Modifier
                .padding(start = 7.sdp)
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    top.linkTo(bodyRef.top)
                    bottom.linkTo(bodyRef.bottom)
                },
            contentAlignment = Alignment.Center
        ) {
            // background with border
            AsyncImage(
                modifier = Modifier.size(30.sdp),
                model = payload?.bmsmBgIcon,
                contentDescription = null
            )

            // emoji image
            val emoji = if (isAnimatedDiscount(discount)) payload?.bmsmIconAfterOffer else payload?.bmsmIconBeforeOffer
            // The GifDecoder factory lets an animated GIF emoji play. Which emoji is loaded
            // switches to the after-offer icon only while isAnimatedDiscount returns true.
            val emojiRequest = ImageRequest
                .Builder(context)
                .data(emoji)
                .decoderFactory(GifDecoder.Factory())
                .build()
            AsyncImage(
                modifier = Modifier.size(23.sdp),
                model = emojiRequest,
                contentDescription = null
            )

            // progress
            if (hasDiscountType) {
                // animate starts false, so the first frame draws an empty ring, and the effect
                // below then raises the target. For example, with discount.progress 0.6 the ring
                // sweeps from 0 to 0.6 over 500 ms. Later changes to progress animate from the
                // ring's current value.
                var animate    by remember { mutableStateOf(false) }

                val progress by animateFloatAsState(
                    targetValue   = if (animate) discount.progress else 0f,
                    animationSpec = tween(durationMillis = 500),
                    label         = "ProgressAnimation"
                )

                // A transparent background track means only the filled arc is drawn over the
                // icon's own border image.
                CircularProgressIndicator(
                    progress = progress,
                    modifier = Modifier.size(30.sdp),
                    color = MaterialTheme.extendedColors.successColor,
                    strokeWidth = 2.sdp,
                    backgroundColor = Color.Transparent,
                    strokeCap = StrokeCap.Round,
                )

                // trigger animation on Composable appear
                LaunchedEffect(true) {
                    // The true key runs this only once per entry into composition, so the sweep
                    // from zero plays on appearance and not on every recomposition.
                    animate = true
                }
            }
        }

        when (discount.type) {
            0 -> {
                PdpStripState0(
                    discount = discount,
                    modifier = Modifier
                        .constrainAs(bodyRef) {
                            start.linkTo(icon.end)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            width = Dimension.fillToConstraints
                        }
                        .padding(start = 6.sdp, top = 8.sdp, end = 6.sdp, bottom = 8.sdp)
                )

                // The Unit key fires the callback once each time this branch enters composition.
                // Switching the type away from 0 and back calls it again.
                LaunchedEffect(Unit) { onAnimationEnd?.invoke() }
            }

            1 -> {
                PdpStripState1(
                    discount = discount,
                    modifier = Modifier
                        .constrainAs(bodyRef) {
                            start.linkTo(icon.end)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            width = Dimension.fillToConstraints
                        }
                        .padding(start = 6.sdp, top = 8.sdp, end = 6.sdp, bottom = 8.sdp)
                )

                // Like type 0, this fires once per entry into composition, but it calls onFinished
                // instead of onAnimationEnd.
                LaunchedEffect(Unit) { onFinished?.invoke() }
            }

            2 -> {
                // restart the confetti whenever the discount's key changes
                key(discount.animationKey) {
                    // iterations = 1 plays the confetti once per key. The composition value stays
                    // null until the raw resource has loaded.
                    LottieAnimation(
                        composition = rememberLottieComposition(
                            LottieCompositionSpec.RawRes(R.raw.buy_more_confetti_plp)
                        ).value,
                        modifier = Modifier
                            .constrainAs(confetti) { },
                        iterations = 1,
                        contentScale = ContentScale.Crop
                    )

                    // The body gets only end padding here, because its vertical padding lives
                    // inside the transition composable's own layers.
                    PdpStripState2WithTransitionAnimation(
                        discount = discount,
                        modifier = Modifier
                            .constrainAs(bodyRef) {
                                start.linkTo(icon.end)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                width = Dimension.fillToConstraints
                            }
                            .padding(end = 6.sdp)
                    )
                }
            }

            3 -> {
                // stopAnim is remembered, so once the confetti has finished it stays removed for
                // as long as type 3 remains composed, instead of replaying on recomposition.
                var stopAnim by remember { mutableStateOf(false) }

                // While stopAnim is false, the composition, its animation state and the Lottie
                // view all stay in composition.
                if (!stopAnim) {
                    val lottieResult = rememberLottieComposition(
                        LottieCompositionSpec.RawRes(R.raw.buy_more_confetti_plp)
                    )
                    val anim = animateLottieCompositionAsState(
                        composition = lottieResult.value,
                        isPlaying = true
                    )

                    // The progress lambda is read on each frame. When it reports 1f it sets
                    // stopAnim, and the next composition drops this whole block.
                    LottieAnimation(
                        composition = lottieResult.value,
                        progress = {
                            if (anim.progress == 1f) stopAnim = true
                            anim.progress
                        },
                        modifier = Modifier
                            .constrainAs(confetti) { },
                        contentScale = ContentScale.Crop
                    )
                }

                // Unlike the other bodies, type 3 uses 13 sdp vertical padding and no horizontal
                // padding.
                PdpStripState3(
                    discount = discount,
                    modifier = Modifier
                        .constrainAs(bodyRef) {
                            start.linkTo(icon.end)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            width = Dimension.fillToConstraints
                        }
                        .padding(top = 13.sdp, bottom = 13.sdp)
                )
            }

            else -> {}
        }
    }
}

/**
 * This body stacks the headline over the body text. A null field becomes an empty string before
 * HTML conversion.
 */
@Composable
fun PdpStripState0(
    discount: BuyMoreSaveMoreDiscount,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val headline = htmlToAnnotatedString(discount.headline ?: "")
        Text(
            text = headline,
            color = MaterialTheme.extendedColors.textOnBgColor,
            fontSize = 11.ssp,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
        val body = htmlToAnnotatedString(discount.body ?: "")
        Text(
            text = body,
            color = MaterialTheme.extendedColors.textOnBgColor,
            fontSize = 11.ssp,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}

/**
 * This body shows the cart-items line with the body text 2 sdp below it, and both fall back to
 * empty strings when null.
 */
@Composable
fun PdpStripState1(
    discount: BuyMoreSaveMoreDiscount,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val cartItemsText = htmlToAnnotatedString(discount.cartItemsText ?: "")
        Text(
            text = cartItemsText,
            color = MaterialTheme.extendedColors.textOnBgColor,
            fontSize = 11.ssp,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
        val body = htmlToAnnotatedString(discount.body ?: "")
        Text(
            modifier = Modifier.padding(top = 2.sdp),
            text = body,
            color = MaterialTheme.extendedColors.textOnBgColor,
            fontSize = 11.ssp,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}

/**
 * Two layers share one Box. First a ScalableText shows the headline and subheadline. Once its
 * onTextScaled callback fires, the flag becomes 1 and visible becomes true, which fades the scaled
 * text to alpha 0 and reveals the column, where the body types out.
 */
@Composable
fun PdpStripState2WithTransitionAnimation(
    discount: BuyMoreSaveMoreDiscount,
    modifier: Modifier = Modifier
) {
    // visible starts false, so the scaled text is opaque and the column is fully transparent.
    var visible by remember { mutableStateOf(false) }
    var alignment by remember { mutableStateOf(Alignment.Center) }

    // This float works as a flag: 0 before scaling and 1 after, and roundToInt and equality checks
    // read it as such.
    val isAnimationStart = remember { mutableFloatStateOf(0.0F) }
    val coroutineScope = rememberCoroutineScope()
    // The alignment is recomputed on every composition from the flag, with 0 giving Center and 1
    // giving BottomCenter, so the remembered value never survives on its own.
    alignment = if (isAnimationStart.floatValue.roundToInt() == 0) Alignment.Center else Alignment.BottomCenter
    // Missing parts become empty strings around the joining space. For example, headline "A" with
    // a null subheadline gives "A ".
    val textPrimary = (discount.headline ?: "") + " " + (discount.subheadline ?: "")
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        val alpha = if (visible) 0f else 1f
        // The start margin shrinks from 24 sdp before scaling to 6 sdp after, matching the
        // column's start padding.
        val marginStart = if (isAnimationStart.floatValue == 0.0F) 24.sdp else 6.sdp
        ScalableText(
            modifier = Modifier
                .alpha(alpha)
                .fillMaxWidth()
                .padding(start = marginStart, top = 8.sdp, bottom = 8.sdp)
                .noRippleClickable { }
                .align(alignment),
            text = htmlToAnnotatedString(textPrimary),
            style = BaseUtility.headlineTextStyle,
            onTextScaled = {
                isAnimationStart.floatValue = 1.0F
                coroutineScope.launch {
                    // The flag is set synchronously in the callback, while visible is set in a
                    // launched coroutine, so the fade lands after the flag change.
                    visible = true
                }
            }
        )

        // Both layers stay in the layout and only their alpha changes, so the Box takes the size
        // of the larger of the two.
        Column(
            modifier = Modifier
                .alpha(if (visible) 1f else 0f)
                .fillMaxWidth()
                .padding(
                    start = 6.sdp,
                    top = 8.sdp,
                    end = 6.sdp,
                    bottom = 8.sdp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = htmlToAnnotatedString(textPrimary),
                style = BaseUtility.headlineTextStyle
            )

            val body = discount.body ?: ""
            // body is passed raw, not through htmlToAnnotatedString, so the duration counts every
            // character, including any tags, at 10 ms each. An 80-character body gives 800 ms, and
            // an empty body gives 0 ms. Typing runs only once visible is true.
            TypewriteText(
                text = body,
                style = BaseUtility.bodyTextStyle,
                modifier = Modifier.padding(top = 2.sdp),
                animate = visible,
                animationSpec = tween(durationMillis = body.length * 10, easing = LinearEasing)
            )
        }
    }
}

/**
 * This body shows the success headline and success subheadline joined by a space, scaled to fit in
 * a centred box.
 */
@Composable
fun PdpStripState3(
    discount: BuyMoreSaveMoreDiscount,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        ScalableText(
            text = htmlToAnnotatedString(discount.successHeadline + " " + discount.successSubheadline),
            style = BaseUtility.highlightTextStyle
        )
    }
}

/**
 * Each preview passes payload = null, so only the text, the ring and the confetti render. Whether
 * the ring appears depends on hasDiscountType.
 */
@Preview
@Composable
fun PdpStripPreview_State0(
    discount: BuyMoreSaveMoreDiscount = BuyMoreSaveMoreDiscount(
        title = "Save BIG!",
        headline = "<html>Claim your <b>10% OFF</b> Now!</html>",
        subheadline = "",
        body = "<html>Add items worth <b>300</b> to get extra <b>10% OFF.</b></html>",
        cartItemsText = "<html>{cartProducts} Item Added</html>",
        successHeadline = "<html><b>Congrats!</b></html>",
        successSubheadline = "<html><b>10% OFF</b> is yours.</html>",
        type = 0
    )
) {
    // This preview uses type 0, so the headline and body layout is shown and there is no confetti.
    PdpStrip(payload = null, discount = discount)
}

@Preview
@Composable
fun PdpStripPreview_State1(
    discount: BuyMoreSaveMoreDiscount = BuyMoreSaveMoreDiscount(
        title = "Save BIG!",
        headline = "<html>Claim your <b>10% OFF</b> Now!</html>",
        subheadline = "",
        body = "<html>Add items worth <b>257</b> to get extra <b>10% OFF.</b></html>",
        cartItemsText = "<html>7 Item Added</html>",
        successHeadline = "<html><b>Congrats!</b></html>",
        successSubheadline = "<html><b>10% OFF</b> is yours.</html>",
        type = 1
    )
) {
    // This preview uses type 1, the cart-items layout.
    PdpStrip(payload = null, discount = discount)
}

@Preview
@Composable
fun PdpStripPreview_State2(
    discount: BuyMoreSaveMoreDiscount = BuyMoreSaveMoreDiscount(
        title = "Save BIG!",
        headline = "<html><b>Congrats!</b></html>",
        subheadline = "<html>Enjoy an extra <b>10% off</b> in your cart!</html>",
        body = "<html>Add items worth <b>267</b> to get extra <b>20% OFF.</b></html>",
        cartItemsText = "",
        successHeadline = "<html><b>Congrats!</b></html>",
        successSubheadline = "<html><b>20% OFF</b> is yours.</html>",
        type = 2
    )
) {
    // This preview uses type 2, which plays confetti and then the scale-to-typewriter transition.
    PdpStrip(payload = null, discount = discount)
}

@Preview
@Composable
fun PdpStripPreview_State3(
    discount: BuyMoreSaveMoreDiscount = BuyMoreSaveMoreDiscount(
        title = "Save BIG!",
        headline = "<html><b>Congrats!</b></html>",
        subheadline = "<html>Enjoy an extra <b>40% off</b> in your cart!</html>",
        body = "<html>Add items worth <b>{remainingAmount}</b> to get extra <b>50% OFF.</b></html>",
        cartItemsText = "",
        successHeadline = "<html><b>Congrats!</b></html>",
        successSubheadline = "<html><b>50% OFF</b> is yours.</html>",
        type = 3
    )
) {
    // This preview uses type 3, which plays confetti once above the success text.
    PdpStrip(payload = null, discount = discount)
}
