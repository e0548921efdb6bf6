/*
 * Draws a clickable discount strip whose text block, icon and confetti depend on discount.type,
 * with values 0 to 3 each having a branch. A background image is stretched to the height of
 * whichever text block is showing. An icon box at the start is vertically centred on that same
 * block. The box stacks a background icon, a GIF-capable state icon and, when hasDiscountType
 * allows, a progress ring that sweeps up from zero. Types 0 and 1 report through their callbacks
 * when first shown; type 2 can switch to a second text block on tap; type 3 plays confetti once
 * and then removes it.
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.decode.GifDecoder
import com.g3.base_ui.BaseUtility
import com.g3.base_ui.R
import com.g3.base_ui.composables.ScalableText
import com.g3.base_ui.composables.TypewriteText
import com.g3.base_ui.composables.clickableConstraint
import com.g3.base_ui.theme.extendedColors
import com.g3.buyMoreSaveMore.BuyMoreSaveMoreDiscount
import com.g3.core.data.model.config.BrandModePayload
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * All callbacks are optional. With onClick null the strip still takes taps but does nothing.
 * showAmount reaches only the type 2 block, and payload supplies every image, so a null payload
 * gives each AsyncImage a null model.
 */
@Composable
fun CartStrip(
    discount: BuyMoreSaveMoreDiscount,
    payload: BrandModePayload?,
    showAmount: Boolean = true,
    onStateOneShown: (() -> Unit)? = null,
    onStateTwoShown: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onClick?.invoke() }
    ) {
        // Only the text ref of the current type gets constraints in a given composition.
        // bmsmTextNewOffer is the icon box, and bgIcon is shared by the confetti of types 2 and 3,
        // since only one of those branches is composed at a time.
        val (bgImage, bgIcon, bmsmTextNewOffer, bmsmTextFetching, bmsmTextOnOffer, bmsmTextPreviousOffer, bmsmTextAdded) = createRefs()
        // Gates the progress ring below. It is read fresh on every recomposition.
        val hasAnimated = hasDiscountType(discount)

        // The bounds are linked to the parent and the height uses fillToConstraints, so the text
        // block sets the strip's height and the background is cropped to fit it.
        AsyncImage(
            model = payload?.bmsmBgPdp,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(bgImage) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        // The icon box is aligned with whichever text block the current state shows
        val targetRef = when (discount.type) {
            // For example, type 1 picks bmsmTextOnOffer, so the icon box centres against the
            // two-line state 1 column.
            0 -> bmsmTextFetching
            1 -> bmsmTextOnOffer
            2 -> bmsmTextPreviousOffer
            else -> bmsmTextAdded
        }

        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .padding(start = 7.sdp)
                .constrainAs(bmsmTextNewOffer) {
                    start.linkTo(parent.start)
                    // Linking both top and bottom to the same target centres the box vertically on
                    // it rather than on the whole strip.
                    top.linkTo(targetRef.top)
                    bottom.linkTo(targetRef.bottom)
                }
        ) {
            // Box draws children in order: the 30sdp background icon first, the 23sdp state icon
            // over it, then the 30sdp ring on top of both.
            AsyncImage(
                model = payload?.bmsmBgIcon,
                contentDescription = null,
                modifier = Modifier.size(30.sdp)
            )

            // The before-offer or after-offer icon is chosen on every recomposition, so the icon
            // swaps as soon as isOfferUnlocked changes.
            val model =
                if (isOfferUnlocked(discount)) payload?.bmsmIconAfterOffer else payload?.bmsmIconBeforeOffer
            // The GIF decoder factory lets animated GIF icons play instead of showing a single
            // frame.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(model)
                    .decoderFactory(GifDecoder.Factory())
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(23.sdp)
            )

            if (hasAnimated) {
                // This state starts false so the first frame targets 0. The LaunchedEffect below
                // flips it after that frame, so the ring animates from 0 to discount.progress. For
                // example, with progress 0.6 it sweeps from 0 to 0.6 over 500 ms. Later progress
                // changes animate from the current value.
                var startProgress by remember { mutableStateOf(false) }
                val animatedProgress by animateFloatAsState(
                    targetValue = if (startProgress) discount.progress else 0f,
                    animationSpec = tween(500),
                    label = "ProgressAnimation"
                )
                CircularProgressIndicator(
                    progress = animatedProgress,
                    modifier = Modifier.size(30.sdp),
                    color = MaterialTheme.extendedColors.accent,
                    strokeWidth = 2.sdp,
                    backgroundColor = Color.White,
                    strokeCap = StrokeCap.Round
                )
                // The constant key runs this once per entry of the hasAnimated block. If
                // hasAnimated turns false and back, the remembered flag is rebuilt and the sweep
                // from zero repeats.
                LaunchedEffect(true) {
                    startProgress = true
                }
            }
        }

        // Picks the text block. Any type other than 0 to 3 composes no text and no confetti.
        when (discount.type) {
            0 -> {
                CartStripState0(
                    discount,
                    Modifier
                        .constrainAs(bmsmTextFetching) {
                            start.linkTo(bmsmTextNewOffer.end)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(start = 6.sdp, top = 8.sdp, end = 6.sdp, bottom = 8.sdp)
                )
                // LaunchedEffect(Unit) fires when this branch enters composition, not on each
                // recomposition. Leaving type 0 and returning fires it again.
                LaunchedEffect(Unit) {
                    onStateOneShown?.invoke()
                }
            }

            1 -> {
                CartStripState1(
                    discount,
                    Modifier
                        .constrainAs(bmsmTextOnOffer) {
                            start.linkTo(bmsmTextNewOffer.end)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(start = 6.sdp, top = 8.sdp, end = 6.sdp, bottom = 8.sdp)
                )
                // The same once-per-entry rule holds for state 1's callback.
                LaunchedEffect(Unit) {
                    onStateTwoShown?.invoke()
                }
            }

            // Restarts the confetti and the transition whenever the key changes
            2 -> key(discount.animationKey) {
                // Because the whole branch is keyed, all remembered state beneath it is rebuilt on
                // a new key. This includes the tap flags in
                // CartStripState2WithTransitionAnimation, so the strip returns to its first text.
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.buy_more_confetti_plp)
                )
                // With iterations = 1 the confetti plays once per key. Unlike type 3, it stays in
                // composition afterwards.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.constrainAs(bgIcon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.fillToConstraints
                    },
                    iterations = 1,
                    contentScale = ContentScale.Crop
                )
                // showAmount decides whether a tap can switch this block to its second layer.
                CartStripState2WithTransitionAnimation(
                    discount,
                    showAmount,
                    Modifier
                        .constrainAs(bmsmTextPreviousOffer) {
                            start.linkTo(bmsmTextNewOffer.end)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(end = 6.sdp)
                )
            }

            3 -> {
                // Remembered inside the branch, so the flag resets only when type 3 leaves
                // composition. The confetti therefore plays once per entry into type 3.
                var isAnimationCompleted by remember { mutableStateOf(false) }
                // The confetti is removed once it has played through
                if (!isAnimationCompleted) {
                    val composition by rememberLottieComposition(
                        LottieCompositionSpec.RawRes(R.raw.buy_more_confetti_plp)
                    )
                    // Progress is driven here rather than by iterations so the code can watch for
                    // the end.
                    val animationState = animateLottieCompositionAsState(composition, isPlaying = true)
                    LottieAnimation(
                        composition = composition,
                        progress = {
                            if (animationState.progress == 1f) {
                                // Writing state from the progress lambda triggers a recomposition
                                // that drops the whole Lottie block once progress reaches exactly
                                // 1f.
                                isAnimationCompleted = true
                            }
                            animationState.progress
                        },
                        modifier = Modifier.constrainAs(bgIcon) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            height = Dimension.fillToConstraints
                        },
                        contentScale = ContentScale.Crop
                    )
                }
                // Uses 13sdp vertical padding against the 8sdp of the other states, so the state 3
                // strip sits taller around a single centred line.
                CartStripState3(
                    discount,
                    Modifier
                        .constrainAs(bmsmTextAdded) {
                            start.linkTo(bmsmTextNewOffer.end)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(top = 13.sdp, bottom = 13.sdp)
                )
            }
        }
    }
}

/**
 * Stacks upText over remainingAmountText, centred, with null fields drawn as empty text.
 * includeFontPadding = false removes the extra font padding so the two lines sit tightly.
 */
@Composable
fun CartStripState0(
    discount: BuyMoreSaveMoreDiscount,
    modifier: Modifier = Modifier
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            htmlToAnnotatedString(discount.upText ?: ""),
            fontSize = 11.ssp,
            color = MaterialTheme.extendedColors.primary,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
        )

        Text(
            htmlToAnnotatedString(discount.remainingAmountText ?: ""),
            fontSize = 11.ssp,
            color = MaterialTheme.extendedColors.primary,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
        )
    }
}

/**
 * Stacks itemsAddedText over remainingAmountText with a 2sdp gap. Null fields become empty text,
 * as in state 0.
 */
@Composable
fun CartStripState1(
    discount: BuyMoreSaveMoreDiscount,
    modifier: Modifier = Modifier
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            htmlToAnnotatedString(discount.itemsAddedText ?: ""),
            fontSize = 11.ssp,
            color = MaterialTheme.extendedColors.primary,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
        )

        Text(
            htmlToAnnotatedString(discount.remainingAmountText ?: ""),
            modifier = Modifier.padding(top = 2.sdp),
            fontSize = 11.ssp,
            color = MaterialTheme.extendedColors.primary,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
        )
    }
}

/**
 * Stacks two layers in one Box and shows one at a time by alpha, which switches instantly with no
 * fade. Both layers are always laid out, so the Box takes the height of the taller one. A tap
 * switches from the first layer to the second only when showAmount is true. Nothing here switches
 * back, so only a new animationKey in CartStrip restores the first layer.
 */
@Composable
fun CartStripState2WithTransitionAnimation(
    discount: BuyMoreSaveMoreDiscount,
    showAmount: Boolean,
    modifier: Modifier = Modifier
) {
    // True once the strip has been tapped: this hides the ScalableText layer and shows the Column
    // layer.
    val isBmsmOnNewOffer = remember { mutableStateOf(false) }
    val bmsmAnimationHeight = remember { mutableStateOf(Alignment.Center) }
    // Used as a 0 or 1 flag. Once set to 1 it moves the first layer to the bottom and narrows its
    // start padding.
    val bmsmRowOffset = remember { mutableFloatStateOf(0f) }

    val scope = rememberCoroutineScope()

    // Rounds the offset to pick Center for 0 and BottomCenter otherwise. This runs on every
    // recomposition, so the remembered value always follows the offset.
    bmsmAnimationHeight.value =
        if (bmsmRowOffset.floatValue.roundToInt() == 0) Alignment.Center else Alignment.BottomCenter

    // The two parts are joined with a space, and nulls become empty. For example, a null upText
    // and a downText of "x" give " x".
    val text = "${discount.upText ?: ""} ${discount.downText ?: ""}"

    Box(modifier, contentAlignment = Alignment.BottomCenter) {
        // With showAmount false the start padding is 16sdp. With showAmount true it is 24sdp
        // before the tap and 6sdp after it.
        ScalableText(
            htmlToAnnotatedString(text),
            style = if (showAmount) BaseUtility.bodyStyle() else BaseUtility.labelStyle(),
            modifier = Modifier
                .alpha(if (isBmsmOnNewOffer.value) 0f else 1f)
                .fillMaxWidth()
                .padding(
                    start = if (!showAmount) 16.sdp else if (bmsmRowOffset.floatValue != 0f) 6.sdp else 24.sdp,
                    top = 8.sdp,
                    bottom = 8.sdp
                )
                .clickableConstraint { }
                .align(bmsmAnimationHeight.value),
            onClick = {
                if (showAmount) {
                    // Only this handler changes the offset or the flag.
                    bmsmRowOffset.floatValue = 1f
                    scope.launch {
                        // The flag is set from a coroutine in the composition's scope rather than
                        // directly in the handler.
                        isBmsmOnNewOffer.value = true
                    }
                }
            }
        )

        // Its alpha is the inverse of the first layer's, so only one layer is ever visible.
        Column(
            Modifier
                .alpha(if (isBmsmOnNewOffer.value) 1f else 0f)
                .fillMaxWidth()
                .padding(start = 6.sdp, top = 8.sdp, end = 6.sdp, bottom = 8.sdp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Repeats the first layer's joined text above the typed amount line.
            Text(
                htmlToAnnotatedString(text),
                style = BaseUtility.bodyStyle()
            )

            val amountText = discount.remainingAmountText ?: ""
            // Typing speed scales with the length of the text
            val typingDuration = amountText.length * 10

            // It receives the current tap flag and the linear tween built above.
            TypewriteText(
                amountText,
                BaseUtility.captionStyle(),
                Modifier.padding(top = 2.sdp),
                isBmsmOnNewOffer.value,
                tween(typingDuration, easing = LinearEasing)
            )
        }
    }
}

/**
 * Joins congratsTitle and congratsSubtitle with a space through a string template, with no
 * empty-string fallback as used in the other states.
 */
@Composable
fun CartStripState3(
    discount: BuyMoreSaveMoreDiscount,
    modifier: Modifier = Modifier
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // Uses the summary style rather than the body style of the other states.
        ScalableText(
            htmlToAnnotatedString("${discount.congratsTitle} ${discount.congratsSubtitle}"),
            style = BaseUtility.summaryStyle(),
        )
    }
}

/**
 * Each preview passes payload null, so no images load and only text, the ring and confetti can
 * appear. The {cartProducts} placeholder is not substituted anywhere here.
 */
@Preview
@Composable
private fun CartStrip_State0_Preview(
    discount: BuyMoreSaveMoreDiscount = BuyMoreSaveMoreDiscount(
        title = "Save BIG!",
        upText = "<html>Claim your <b>10% OFF</b> Now!</html>",
        downText = "",
        remainingAmountText = "<html>Add items worth <b>300</b> to get extra <b>10% OFF.</b></html>",
        itemsAddedText = "<html>{cartProducts} Item Added</html>",
        congratsTitle = "<html><b>Congrats!</b></html>",
        congratsSubtitle = "<html><b>10% OFF</b> is yours.</html>",
        type = 0
    )
) {
    // type 0 selects CartStripState0, which shows upText and remainingAmountText.
    CartStrip(
        discount = discount,
        payload = null
    )
}

@Preview
@Composable
fun CartStrip_State1_Preview(
    discount: BuyMoreSaveMoreDiscount = BuyMoreSaveMoreDiscount(
        title = "Save BIG!",
        upText = "<html>Claim your <b>10% OFF</b> Now!</html>",
        downText = "",
        remainingAmountText = "<html>Add items worth <b>257</b> to get extra <b>10% OFF.</b></html>",
        itemsAddedText = "<html>7 Item Added</html>",
        congratsTitle = "<html><b>Congrats!</b></html>",
        congratsSubtitle = "<html><b>10% OFF</b> is yours.</html>",
        type = 1
    )
) {
    // type 1 selects CartStripState1 with its itemsAddedText line.
    CartStrip(
        discount = discount,
        payload = null
    )
}

@Preview
@Composable
fun CartStrip_State2_Preview(
    discount: BuyMoreSaveMoreDiscount = BuyMoreSaveMoreDiscount(
        title = "Save BIG!",
        upText = "<html><b>Congrats!</b></html>",
        downText = "<html>Enjoy an extra <b>10% off</b> in your cart!</html>",
        remainingAmountText = "<html>Add items worth <b>267</b> to get extra <b>20% OFF.</b></html>",
        itemsAddedText = "",
        congratsTitle = "<html><b>Congrats!</b></html>",
        congratsSubtitle = "<html><b>20% OFF</b> is yours.</html>",
        type = 2
    )
) {
    // type 2 selects the keyed confetti branch and the two-layer tap block.
    CartStrip(
        discount = discount,
        payload = null
    )
}

@Preview
@Composable
fun CartStrip_State3_Preview(
    discount: BuyMoreSaveMoreDiscount = BuyMoreSaveMoreDiscount(
        title = "Save BIG!",
        upText = "<html><b>Congrats!</b></html>",
        downText = "<html>Enjoy an extra <b>40% off</b> in your cart!</html>",
        remainingAmountText = "<html>Add items worth <b>{remainingAmount}</b> to get extra <b>50% OFF.</b></html>",
        itemsAddedText = "",
        congratsTitle = "<html><b>Congrats!</b></html>",
        congratsSubtitle = "<html><b>50% OFF</b> is yours.</html>",
        type = 3
    )
) {
    // type 3 selects the one-shot confetti and the congratulations text. The {remainingAmount}
    // placeholder is unused in this state.
    CartStrip(
        discount = discount,
        payload = null
    )
}
