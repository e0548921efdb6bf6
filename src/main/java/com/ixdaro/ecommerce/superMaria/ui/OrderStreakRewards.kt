/*
 * Renders the rewards list of an order streak. The config supplies a title and subtitle, and each
 * contest then gets one card, with a one-shot confetti animation behind the card of the last
 * contest whose order is delivered. RenderItem picks each card from the contest's local streak
 * flags. A placed but undelivered order gets a greyscale card that shakes when tapped and reports
 * the tap through onShake. Every other contest gets the regular card, whose footer is either a
 * delivered row with a copy action or a prefixed status line. Both cards measure themselves after
 * layout and write that size into state so a shadow layer behind them matches, and copy taps leave
 * through onOrderClick with data built by toBottomSheetData.
 */
package com.ixdaro.ecommerce.superMaria.ui

import android.graphics.Color.parseColor
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.g3.base_ui.composables.TextWithNoFontPaddingAnnotated
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.base_ui.composables.coloredShadow
import com.g3.base_ui.composables.disableClick
import com.g3.base_ui.composables.pxToDp
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.OrderStreakConfig
import com.ixdaro.ecommerce.superMaria.models.AnimationData
import com.ixdaro.ecommerce.superMaria.models.CombinedOrderStreakData
import com.ixdaro.ecommerce.superMaria.models.LocalStreakData
import com.ixdaro.ecommerce.superMaria.models.OrderStreakBottomSheetData
import com.ixdaro.ecommerce.superMaria.models.OrderStreakContest
import com.ixdaro.ecommerce.superMaria.models.QuantityData
import com.ixdaro.ecommerce.superMaria.models.RewardItemParams
import com.ixdaro.ecommerce.superMaria.models.SuperMariaTexts
import ir.kaaveh.sdpcompose.sdp
import kotlinx.coroutines.delay

/**
 * Top-level list. Nothing is drawn when config is null; a null combinedOrderStreakData is still
 * passed down, and the card footers then skip their text. Worked case for contests [A delivered, B
 * delivered, C, D]: the last delivered contest is B. A gets an 18.sdp top gap. B is drawn over the
 * confetti with no gap. C gets no gap because its predecessor is B. D gets the gap plus a 7.sdp
 * bottom spacer as the last item.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun OrderStreakRewards(
    config: OrderStreakConfig?,
    contests: List<OrderStreakContest>?,
    combinedOrderStreakData: CombinedOrderStreakData?,
    onOrderClick: ((OrderStreakBottomSheetData, String?) -> Unit)?,
    onShake: () -> Unit,
) {
    // Returning here skips the whole Column, so a missing config leaves the slot empty rather than
    // showing a header with no items.
    val orderStreakConfig = config ?: return

    // The composition loads asynchronously and is null until ready; ItemWithLottie passes it on as
    // is, so the confetti appears once loaded. It is remembered once here and handed to whichever
    // item is the last delivered one.
    val fourConfettiAtEnd by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.sm_confetti_reward),
    )
    // Padding is set on the start, top and end only; the bottom gap comes from the 7.sdp spacers
    // emitted for an empty list or after the last plain item.
    Column(
        modifier =
            Modifier
                .background(Color.White)
                .padding(
                    start = 10.sdp,
                    top = 26.sdp,
                    end = 10.sdp,
                ),
    ) {
        // dimensionResource returns a Dp, and taking .value and re-wrapping it as sp reuses the
        // number as a text size, so a 15dp resource becomes 15.sp.
        TextWithNoFontPadding(
            text = orderStreakConfig.rewardListingTitle,
            fontSize = dimensionResource(R.dimen._15_g3_sm_ssp).value.sp,
            color = Color.Black,
            fontFamily = FontFamily(Font(R.font.g3_semibold)),
        )
        // Sits 5.sdp below the title and uses the same dimension-to-sp conversion as the title.
        TextWithNoFontPadding(
            text = orderStreakConfig.rewardListingSubTitle,
            color = colorResource(R.color.simple_grey),
            fontSize = dimensionResource(R.dimen._10_g3_sm_ssp).value.sp,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            modifier =
                Modifier.padding(
                    top = 5.sdp,
                ),
        )
        // Null and empty lists take the same branch and show only a 7.sdp spacer, so the header
        // still ends with the gap a last item would give.
        if (contests.isNullOrEmpty()) {
            Spacer(modifier = Modifier.size(7.sdp))
        } else {
            // Finds the delivered contest nearest the end of the list. It is null when none is
            // delivered, and then no confetti is drawn.
            val lastDeliveredContest =
                contests.lastOrNull { contest ->
                    contest.localStreakData.isOrderDelivered
                }

            // Items are emitted in list order without keys; index feeds isLastItem and the 1-based
            // title built in toBottomSheetData.
            contests.forEachIndexed { index, contest ->
                // Calculation of Items during the rendering
                val isLastItem = index == contests.size - 1
                // Needed only to tell whether this item directly follows the confetti item.
                val previousContest =
                    if (index > 0) contests[index - 1] else null

                // Bundles the per-item inputs so the card composables read one object; the
                // combined data, both callbacks and the validTillClock image source from config
                // are the same for every item.
                val itemData =
                    RewardItemParams(
                        contest = contest,
                        isLastItem = isLastItem,
                        index = index,
                        onShake = onShake,
                        validTillClock = orderStreakConfig.validTillClock,
                        data = combinedOrderStreakData,
                        onOrderClick = onOrderClick,
                    )

                when {
                    // The comparison uses equals, so any contest equal to lastDeliveredContest
                    // takes this branch, not only the one found by lastOrNull.
                    lastDeliveredContest == contest ->
                        ItemWithLottie(
                            composition = fourConfettiAtEnd,
                            itemParams = itemData,
                        )

                    else -> {
                        // The confetti item's 100.sdp animation box already separates it from the
                        // next card, so the 18.sdp gap is dropped right after it. The null check
                        // matters for index 0: its previousContest is null, and without the check
                        // it would compare equal to a null lastDeliveredContest and lose its gap.
                        val shouldShowTopSpacer =
                            lastDeliveredContest == null ||
                                previousContest != lastDeliveredContest
                        // isLastItem is passed positionally after a named argument, which Kotlin
                        // accepts because it sits in its declared third position. Only this branch
                        // adds the bottom 7.sdp spacer for the last item; the confetti branch
                        // never does.
                        ItemWithoutLottie(
                            itemParams = itemData,
                            shouldShowTopSpacer = shouldShowTopSpacer,
                            isLastItem,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Status line for a contest without a delivered order. It shows the shared prefix text, two
 * spaces, then the contest's formatted text. Nothing renders when the combined data or its texts
 * are null.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun NoOrder(
    modifier: Modifier,
    itemParams: RewardItemParams,
) {
    // Both links in the chain must be non-null or the composable returns before the Box, leaving
    // no space at all for the line.
    val text = itemParams.data?.superMariaTexts ?: return
    // CenterStart keeps the line vertically centred and against the start edge of whatever size
    // the caller's modifier gives.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        val fontSize = dimensionResource(R.dimen._8_g3_sm_ssp).value.sp
        val content =
            buildAnnotatedString {
                // The style range below counts from 0, so the prefix must be the first text
                // appended. With a prefix of "Updates: " (9 characters) the styled range is 0
                // until 9, and the spaces start at index 9.
                append(text.prefix)
                append("  ")
                // Styles only the prefix; the two spaces and the appended formatted text keep the
                // TextWithNoFontPaddingAnnotated defaults.
                addStyle(
                    style =
                        SpanStyle(
                            color = colorResource(R.color.md_theme_dark_divider),
                            fontFamily = FontFamily(Font(R.font.g3_medium)),
                        ),
                    start = 0,
                    end = text.prefix.length,
                )
                // Appended after the style range was set, so the prefix span never reaches it.
                append(itemParams.contest.localStreakData.formattedText)
            }
        // The color, size and font given here are the defaults for the whole string; the prefix
        // span overrides the font for the prefix only.
        TextWithNoFontPaddingAnnotated(
            text = content,
            color = colorResource(R.color.md_theme_dark_divider),
            fontSize = fontSize,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
        )
    }
}

/**
 * Stacks the confetti animation and the card in one Box. The animation fills the width at 100.sdp
 * tall, and the card is centred over it, so the item is at least 100.sdp tall. Unlike
 * ItemWithoutLottie, it adds no top or bottom spacer, even when it is the last item.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun ItemWithLottie(
    composition: LottieComposition?,
    itemParams: RewardItemParams,
) {
    Box(
        modifier = Modifier,
    ) {
        // Plays once and stops rather than looping; while the composition is still null nothing is
        // drawn, but the 100.sdp height is still reserved.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxWidth().height(100.sdp),
            iterations = 1,
            contentScale = ContentScale.Fit,
        )
        // Centred over the animation, so the confetti spreads above and below the card when the
        // card is shorter than 100.sdp.
        RenderItem(
            modifier =
                Modifier
                    .align(Alignment.Center),
            itemParams = itemParams,
        )
    }
}

/**
 * The shouldShowTopSpacer default is never relied on by OrderStreakRewards, which always passes a
 * computed value.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun ItemWithoutLottie(
    itemParams: RewardItemParams,
    shouldShowTopSpacer: Boolean = true,
    isLastItem: Boolean,
) {
    Column {
        // The 18.sdp gap is the normal separation between cards; it is skipped only for the card
        // right after the confetti item.
        if (shouldShowTopSpacer) {
            Spacer(modifier = Modifier.size(18.sdp))
        }
        RenderItem(itemParams = itemParams)
        // Closes the list with the same 7.sdp gap used for an empty list.
        if (isLastItem) Spacer(modifier = Modifier.size(7.sdp))
    }
}

/**
 * Badge row with a small locked-reward animation and white text. Background, shape and width come
 * entirely from the caller's modifier.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun NewOrderPlaced(
    modifier: Modifier = Modifier,
    orderPlacedUpdate: String,
) {
    // Loaded per call of this composable and null until ready, so the 10.sdp icon slot can briefly
    // be empty.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.sm_locked_reward),
    )

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 2.sdp start padding comes before size, so the icon itself stays 10.sdp and the
        // padding adds to the row width.
        LottieAnimation(
            composition = composition,
            modifier =
                Modifier
                    .padding(
                        start = 2.sdp,
                    ).size(10.sdp),
            iterations = 1,
            contentScale = ContentScale.Fit,
        )
        // White text relies on the caller's filled background to be readable.
        TextWithNoFontPadding(
            text = orderPlacedUpdate,
            color = Color.White,
            fontSize = dimensionResource(R.dimen._8_g3_sm_ssp).value.sp,
            fontFamily = FontFamily(Font(R.font.g3_medium)),
            modifier =
                Modifier
                    .padding(start = 1.sdp, top = 2.sdp, bottom = 2.sdp),
        )
    }
}

/**
 * Card for a placed order that is not delivered. A tap while unclaimed marks it claimed, starts
 * the shake and calls onShake once. Further taps are ignored until the shake sequence ends and
 * resets both flags. The image is drawn greyscale, and the footer shows the badge text when
 * present.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun NewOrderPlacedRewardItem(
    modifier: Modifier = Modifier,
    itemParams: RewardItemParams,
) {
    // Target angle for the rotation animation; only the shake effect writes it, and the sequence
    // ends each round at 0 so the card comes back upright.
    var shakeAngle by remember { mutableFloatStateOf(0f) }
    // Gates the LaunchedEffect below; the effect exists in composition only while this is true.
    var isShakeTriggered by remember { mutableStateOf(false) }
    // Blocks repeat taps from calling onShake again during a shake; it is cleared together with
    // isShakeTriggered when the sequence ends.
    var isClaimed by remember { mutableStateOf(false) }
    // Measured card size in pixels from onGloballyPositioned. Both values are 0 until the first
    // layout pass, so the shadow layer starts at zero width and 4.sdp tall.
    var pillWidth by remember { mutableIntStateOf(0) }
    var pillHeight by remember { mutableIntStateOf(0) }
    val contest = itemParams.contest

    // Each change of shakeAngle animates toward the new target over 500ms, but the effect changes
    // the target every 100ms. Each swing is therefore retargeted before it reaches ±30 degrees.
    // Only the final 0 target gets enough time to settle during the 700ms pause.
    val animatedRotation by animateFloatAsState(
        targetValue = shakeAngle,
        animationSpec = repeatable(1, tween(500)),
        label = "Shake Animation",
    )

    if (isShakeTriggered) {
        // The key Unit never changes, so the coroutine starts when this branch enters composition
        // and is cancelled if the branch leaves. Setting isShakeTriggered to false at the end
        // removes the effect, so the next accepted tap starts a fresh one.
        LaunchedEffect(Unit) {
            // Three rounds of three left-right swings. Each round takes 3 × 200ms = 600ms of
            // swinging plus a 700ms rest at 0, so the whole sequence lasts 3 × 1300ms = 3900ms
            // before the flags reset.
            repeat(3) {
                repeat(3) {
                    shakeAngle = 30f
                    delay(100)
                    shakeAngle = -30f
                    delay(100)
                }
                shakeAngle = 0f
                delay(700)
            }
            // Clearing isClaimed here, not on the tap, is what lets the card be shaken again only
            // after the full sequence.
            isShakeTriggered = false
            isClaimed = false
        }
    }
    // Start padding for the text column. It is wider than the 70.sdp image so the texts begin
    // clear of the image drawn at TopStart.
    val horizontalPadding: Dp = 80.sdp
    val iconSize = 70.sdp
    // Border widths use plain dp, while corners and spacing use sdp.
    val borderWidth = 1.dp
    val cornerRadius = 8.sdp

    // Rotation is applied to the outer Box, so the shadow, card and image all turn together, and
    // the whole stack is the tap target. Children draw in order: shadow behind, then the card,
    // then the image on top.
    Box(
        modifier =
            modifier
                .rotate(animatedRotation)
                .clickable {
                    // Ignored while a shake runs, because isClaimed stays true until the effect
                    // clears it.
                    if (!isClaimed) {
                        isClaimed = true
                        isShakeTriggered = true
                        // Called once per accepted tap, in the same click handler that starts the
                        // animation.
                        itemParams.onShake.invoke()
                    }
                },
    ) {
        // Shadow layer sized to the measured card
        Box(
            modifier =
                Modifier
                    .size(
                        width = pillWidth.pxToDp(),
                        height = pillHeight.pxToDp() + 4.sdp,
                    ).coloredShadow(Color(parseColor("#828282")), 8.sdp),
        )

        // The border is drawn before clip and background in the chain. After each layout, the card
        // writes its pixel size into pillWidth and pillHeight, which resize the shadow layer
        // through pxToDp on the next recomposition.
        Box(
            modifier =
                Modifier
                    .border(
                        width = borderWidth,
                        color = Color(parseColor("#b3b3b3")),
                        shape = RoundedCornerShape(cornerRadius),
                    ).clip(RoundedCornerShape(cornerRadius))
                    .background(Color(parseColor("#f9f9f9")))
                    .onGloballyPositioned { coords ->
                        pillWidth = coords.size.width
                        // Writing state from a layout callback triggers recomposition only when
                        // the size actually changes, because the int state ignores equal values.
                        pillHeight = coords.size.height
                    },
        ) {
            Spacer(modifier = Modifier.width(70.sdp))
            // fillMaxWidth after the padding makes the column span the card, so the badge row can
            // stretch to the end edge minus 14.sdp.
            Column(
                modifier =
                    Modifier
                        .padding(
                            start = horizontalPadding,
                            end = 14.sdp,
                        ).fillMaxWidth(),
            ) {
                Column {
                    // A null title shows as empty text, which still keeps its 3.sdp top padding
                    // and so its line height.
                    TextWithNoFontPadding(
                        text = contest.title ?: "",
                        color = Color.Black,
                        fontSize = dimensionResource(R.dimen._13_g3_sm_ssp).value.sp,
                        fontFamily = FontFamily(Font(R.font.g3_semibold)),
                        modifier = Modifier.padding(top = 3.sdp),
                    )
                    // A null subtitle is handled the same way, as empty text with its padding
                    // kept.
                    TextWithNoFontPadding(
                        text = contest.subtitle ?: "",
                        color = colorResource(R.color.md_theme_dark_divider),
                        fontSize = dimensionResource(R.dimen._8_g3_sm_ssp).value.sp,
                        fontFamily = FontFamily(Font(R.font.g3_regular)),
                        modifier = Modifier.padding(top = 3.sdp),
                    )
                }
                // Fixed gap between the texts and the footer, whether or not a badge follows.
                Spacer(modifier = Modifier.height(10.sdp))
                // The badge shows only when the combined data, its texts and a non-empty badgeText
                // are all present; otherwise the column ends after the spacer and the card is
                // shorter.
                itemParams.data
                    ?.superMariaTexts
                    ?.badgeText
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { updateText ->
                        NewOrderPlaced(
                            modifier =
                                Modifier
                                    .padding(bottom = 5.sdp)
                                    .fillMaxWidth()
                                    .background(
                                        Color(parseColor("#753f79")),
                                        shape = RoundedCornerShape(3.sdp),
                                    ).padding(horizontal = 2.sdp),
                            orderPlacedUpdate = updateText,
                        )
                    }
            }
        }

        // Drawn after the card so it sits on top in the top-start corner at 70.sdp by 57.sdp.
        // setToSaturation(0f) removes all colour, which sets this state apart from the full-colour
        // image in NewRewardItem.
        AsyncImage(
            model = contest.imageUrl,
            contentDescription = null,
            modifier =
                Modifier
                    .size(
                        iconSize,
                        57.sdp,
                    ).align(Alignment.TopStart),
            contentScale = ContentScale.Fit,
            colorFilter =
                ColorFilter.colorMatrix(
                    ColorMatrix().apply { setToSaturation(0f) },
                ),
        )
    }
}

/**
 * Regular card for every contest that is not placed-but-undelivered. It shares its layout with
 * NewOrderPlacedRewardItem but has no rotation, tap handling or greyscale. Its footer switches
 * between the delivered row and the status line.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun NewRewardItem(
    modifier: Modifier = Modifier,
    itemParams: RewardItemParams,
) {
    // Measured card size in pixels, 0 before the first layout; it drives the shadow layer exactly
    // as in the placed card.
    var cardWidth by remember { mutableIntStateOf(0) }
    var cardHeight by remember { mutableIntStateOf(0) }

    val contest = itemParams.contest
    val borderWidth = 1.dp
    val cornerRadius = 8.sdp
    val horizontalPadding: Dp = 80.sdp
    val iconSize = 70.sdp

    // This outer Box has no clickable of its own; RenderItem may add disableClick to the modifier
    // it receives.
    Box(
        modifier = modifier,
    ) {
        // Shadow layer sized to the measured card
        Box(
            modifier =
                Modifier
                    .size(
                        width = cardWidth.pxToDp(),
                        height = cardHeight.pxToDp() + 4.sdp,
                    ).coloredShadow(Color(parseColor("#b2757a")), 8.sdp),
        )
        // Reports the card's pixel size after layout into cardWidth and cardHeight, which size the
        // shadow layer drawn before it.
        Box(
            modifier =
                Modifier
                    .border(
                        width = borderWidth,
                        color = Color(parseColor("#ec9ba1")),
                        shape = RoundedCornerShape(cornerRadius),
                    ).clip(RoundedCornerShape(cornerRadius))
                    .background(Color(parseColor("#fff8f5")))
                    .onGloballyPositioned { coords ->
                        cardWidth = coords.size.width
                        cardHeight = coords.size.height
                    },
        ) {
            Spacer(modifier = Modifier.width(70.sdp))
            // The same 80.sdp start padding keeps the texts clear of the 70.sdp image.
            Column(
                modifier =
                    Modifier
                        .padding(
                            start = horizontalPadding,
                            end = 14.sdp,
                        ).fillMaxWidth(),
            ) {
                Column {
                    // Null title or subtitle becomes empty text, keeping the card's line
                    // structure.
                    TextWithNoFontPadding(
                        text = contest.title ?: "",
                        color = Color.Black,
                        fontSize = dimensionResource(R.dimen._13_g3_sm_ssp).value.sp,
                        fontFamily = FontFamily(Font(R.font.g3_semibold)),
                        modifier = Modifier.padding(top = 3.sdp),
                    )
                    TextWithNoFontPadding(
                        text = contest.subtitle ?: "",
                        color = colorResource(R.color.md_theme_dark_divider),
                        fontSize = dimensionResource(R.dimen._8_g3_sm_ssp).value.sp,
                        fontFamily = FontFamily(Font(R.font.g3_regular)),
                        modifier = Modifier.padding(top = 3.sdp),
                    )
                }
                // Fixed gap between the texts and the footer.
                Spacer(modifier = Modifier.height(10.sdp))
                // Read only to decide whether the status line is visible.
                val checkOrderPlaced = contest.localStreakData.formattedText
                // Delivered contests get the validity and copy row; all others get NoOrder.
                if (contest.localStreakData.isOrderDelivered) {
                    NewOrderDelivered(
                        modifier = Modifier.padding(bottom = 5.sdp),
                        itemParams = itemParams,
                    )
                } else {
                    // A null or empty formatted text sets alpha to 0. This hides the line but
                    // keeps its height, so cards keep the same size whether or not there is text.
                    NoOrder(
                        itemParams = itemParams,
                        modifier =
                            Modifier
                                .padding(bottom = 5.sdp)
                                .alpha(
                                    if (checkOrderPlaced.isNullOrEmpty()) 0f else 1f,
                                ),
                    )
                }
            }
        }
        // Unlike the placed card, no colour filter is applied, so the image keeps its full colour.
        AsyncImage(
            model = contest.imageUrl,
            contentDescription = null,
            modifier =
                Modifier
                    .size(
                        iconSize,
                        57.sdp,
                    ).align(Alignment.TopStart),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Maps one item to the data sent out on a copy tap. The title is 1-based: index 0 gives "Reward -
 * 1" and index 3 gives "Reward - 4". A null combined data would give an empty expiry date and null
 * texts, but NewOrderDelivered returns before rendering the tap target in that case.
 */
private fun toBottomSheetData(itemParams: RewardItemParams): OrderStreakBottomSheetData {
    val data = itemParams.data
    return OrderStreakBottomSheetData(
        index = itemParams.index,

        title = "Reward - ${itemParams.index + 1}",

        expiryDate = data?.validTillDate ?: "",
        orderStreakItem = itemParams.contest,

        superMariaTexts = itemParams.data?.superMariaTexts,
    )
}

/**
 * Footer for a delivered contest. It shows an optional validity part at the start and a tappable
 * copy text pushed to the end. The tap forwards bottom sheet data and the contest title through
 * onOrderClick.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun NewOrderDelivered(
    modifier: Modifier = Modifier,
    itemParams: RewardItemParams,
) {
    // Both values must be present or nothing renders, so a delivered contest without combined data
    // or texts offers no copy action.
    val data = itemParams.data ?: return
    val contest = data.superMariaTexts ?: return
    // Alias of itemParams; it is used for the clock image source and passed to toBottomSheetData.
    val bottomSheetData = itemParams

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The clock image and valid-till text appear only when validTillDate is non-empty. The
        // text itself comes from the shared texts, not from validTillDate.
        if (data.validTillDate.isNotEmpty()) {
            // The image source is the validTillClock string taken from config in
            // OrderStreakRewards, shown at 7.sdp.
            AsyncImage(
                model = bottomSheetData.validTillClock,
                contentDescription = null,
                modifier =
                    Modifier.size(
                        7.sdp,
                    ),
                contentScale = ContentScale.Fit,
            )
            TextWithNoFontPaddingAnnotated(
                text = contest.validTillText,
                color = colorResource(R.color.md_theme_dark_divider),
                fontSize = dimensionResource(R.dimen._8_g3_sm_ssp).value.sp,
                fontFamily = FontFamily(Font(R.font.g3_regular)),
                modifier = Modifier.padding(horizontal = 2.sdp),
            )
        }

        // In a Row, the weighted spacer takes all leftover width, pushing the copy text to the end
        // whether or not the validity part is shown.
        Spacer(modifier = Modifier.weight(1f))

        // indication = null removes the tap ripple, and remembering the MutableInteractionSource
        // keeps the same source across recompositions.
        TextWithNoFontPadding(
            text = contest.copyText,
            color = Color(parseColor("#04b0db")),
            fontSize = dimensionResource(R.dimen._10_g3_sm_ssp).value.sp,
            fontFamily = FontFamily(Font(R.font.g3_semibold)),
            modifier =
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // When onOrderClick is null, the tap does nothing. The second argument is the
                    // contest's title, which may be null.
                    itemParams.onOrderClick?.invoke(
                        toBottomSheetData(bottomSheetData),
                        itemParams.contest.title,
                    )
                },
        )
    }
}

/**
 * Chooses the card for a contest from two flags. Both cards get full width and 6.sdp side padding
 * appended after the caller's modifier, so the caller's alignment from ItemWithLottie still
 * applies.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun RenderItem(
    modifier: Modifier = Modifier,
    itemParams: RewardItemParams,
) {
    val contest = itemParams.contest
    when {
        // placed true and delivered false gives the shaking card. placed true and delivered true
        // gives the regular card with the delivered row. placed false and delivered false gives
        // the regular card with disableClick. placed false and delivered true gives the regular
        // card with the delivered row.
        contest.localStreakData.isOrderPlaced &&
            !contest.localStreakData.isOrderDelivered ->
            NewOrderPlacedRewardItem(
                modifier =
                    modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 6.sdp,
                        ).background(
                            Color.Transparent,
                        ),
                itemParams = itemParams,
            )
        else ->
            NewRewardItem(
                modifier =
                    modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 6.sdp,
                        ).background(
                            Color.Transparent,
                        ).let { decorated ->
                            when {
                                // Only undelivered contests get disableClick appended; delivered
                                // ones keep the modifier unchanged, since then(Modifier) adds
                                // nothing.
                                !contest.localStreakData.isOrderDelivered ->
                                    decorated.then(Modifier.disableClick())
                                else ->
                                    decorated.then(Modifier)
                            }
                        },
                itemParams = itemParams,
            )
    }
}

// Preview composables for visualization in Android Studio
@Preview(
    showBackground = true,
    backgroundColor = 0x000000,
)
/**
 * Renders the full list from four sample contests, a sample config and sample combined data.
 * onOrderClick is null, so copy taps do nothing here.
 */
@Composable
private fun OrderStreakRewardsPreview() {
    // One formatted text shared by every sample contest, so each status line reads the same.
    val formattedText =
        buildAnnotatedString {
            append("Only 07 Luxe Hampers left!")
        }
    // Arguments are positional and must follow the OrderStreakContest declaration order;
    // reordering them would silently swap fields of the same type.
    val sampleContestData =
        listOf(
            OrderStreakContest(
                1,
                "{\"slug\": \"/\", \"text\": \"SHOP NOW!\"}",
                "https://files.shop.example/site-images/original/1st.png",
                "",
                "",
                "https://files.shop.example/site-images/original/Group-41074_1.png",
                "Only {{quantityLeft}} Luxe Hampers left! Place your order now!",
                "Only {{quantityLeft}} Luxe Hampers left!",
                "level0",
                "Get 20% off across on Acme Brands",
                "Exclusive Acme Perks",
                "coupon",
                null,
                LocalStreakData(
                    formattedText = formattedText,
                    isUnlocked = true,
                    isOrderPlaced = false,
                ),
            ),
            OrderStreakContest(
                2,
                "{\"slug\": \"/\", \"text\": \"SHOP NOW!\"}",
                "https://files.shop.example/site-images/original/2nd.png",
                "",
                "",
                "https://files.shop.example/site-images/original/Frame-1707480875.png",
                "Only {{quantityLeft}} Luxe Hampers left! Place your order now!",
                "Only {{quantityLeft}} Luxe Hampers left!",
                "level1",
                "Get your Exclusive Luxury Delights",
                "LUXE Hamper",
                "thirdParty",
                QuantityData("RG", 3, "Rayban Glasses", 3),
                LocalStreakData(
                    formattedText = formattedText,
                    isUnlocked = true,
                    isOrderPlaced = true,
                ),
            ),
            OrderStreakContest(
                5,
                "{\"slug\": \"/\", \"text\": \"SHOP NOW!\"}",
                "https://files.shop.example/site-images/original/3rd.png",
                "",
                "",
                "https://files.shop.example/site-images/original/Group-41076.png",
                "Only {{quantityLeft}} RayBan Sunglasses left! Place your order now!",
                "Only {{quantityLeft}} RayBan Sunglasses left!",
                "level2",
                "Shade yourself in style",
                "RayBan Sunglasses",
                "thirdParty",
                QuantityData("MGB", 4, "MM Gift Box", 0),
                LocalStreakData(
                    formattedText = formattedText,
                    isUnlocked = false,
                    isOrderPlaced = false,
                ),
            ),
            OrderStreakContest(
                10,
                "{\"slug\": \"/\", \"text\": \"SHOP NOW!\"}",
                "https://files.shop.example/site-images/original/4th.png",
                "You're a Winner! Goa Trip Achieved!",
                "",
                "https://files.shop.example/site-images/original/Frame-1707480873.png",
                "Only {{quantityLeft}} Goa Trip left! Place your order now!",
                "1st to complete milestone wins a Goa Trip!",
                "level3",
                "Experience the Ultimate Beach Escape",
                "Dream GOA Getaway",
                "thirdParty",
                QuantityData("TTG", 1, "Trip to Goa", 0),
                LocalStreakData(
                    formattedText = formattedText,
                    isUnlocked = false,
                    isOrderPlaced = false,
                ),
            ),
        )

    // Of this config, the code in this file reads only rewardListingTitle, rewardListingSubTitle
    // and validTillClock; the other fields only satisfy the constructor.
    val sampleConfigData =
        OrderStreakConfig(
            daysLeft = "Days Left",
            landingPageBgImage =
                "https://s3.ap-south-1.amazonaws.com/files.shop.example/shop-alpha/original/Frame-1707480884.png",
            finalRewardStreakIcon = "https://files.shop.example/site-images/original/Gift--Star.png",
            purchaseStreakBgImage = "https://files.shop.example/site-images/original/BG-with-All-Elements.png",
            leftBtnLink = "/how-it-works",
            leftBtnText = "How it works",
            widgetSubTitle =
                "<strong>Wow!</strong> You're just <strong>{{orders}}</strong> orders away from unlocking your <strong>next reward!</strong>",
            allMilestoneCompletedMsg = "Woohoo! You Did It!",
            purchaseStreak = "Purchase Streak",
            streakBagIcon = "https://files.shop.example/site-images/original/Clip-path-group.png",
            descriptionConfetti = "https://files.shop.example/site-images/original/Win-More_1.png",
            purchaseStreakTextImage = "https://files.shop.example/site-images/original/Frame-1707480897.png",
            rewardAfterDeliveryMsg = "Reward will be available after the delivery.",
            notifyTitle = "Keep the streak alive for rewards",
            rewardListingTitle = "Rewards",
            rewardNews = "Reward News",
            rightBtnLink = "/",
            rightBtnText = "Shop Now",
            streakIndicator = "https://files.shop.example/site-images/original/Layer-1_1.png",
            shopMoreWinMore = "https://files.shop.example/site-images/original/Shop-more-Win-More.png",
            rewardAfterDeliveryIcon = "https://files.shop.example/site-images/original/Group.png",
            widgetBgImage = "https://files.shop.example/site-images/original/Widget-Bg.png",
            rewardListingSubTitle = "Place a order to begin your streak journey!",
            widgetTitle = "Your Journey",
        )

    // validTillDate is non-empty, so any delivered sample contest would show the validity part.
    // The positional texts supply the strings the cards read.
    val combinedData =
        CombinedOrderStreakData(
            contestList = sampleContestData,
            orderCount = 0,
            daysLeft = "-",
            validTillDate = "Sep 07, 2024",
            hasEventEnded = false,
            isGuestUser = false,
            hasAllMilestoneAchieved = false,
            superMariaTexts =
                SuperMariaTexts(
                    "Updates: ",
                    AnnotatedString("Valid Till: Sep 07, 2024"),
                    "CLOSE",
                    "View Details",
                    AnnotatedString(""),
                    "Tap To Copy",
                    "CONGRATULATIONS! YOU\\'VE CONQUERED EVERY MILESTONE!",
                    "EVENT HAS ENDED!",
                    "Reward will be available after the delivery",
                ),
            animationData = AnimationData(0, 0.0, 0.0),
            leftBtnText = "",
            leftBtnLink = "",
            rightBtnText = "",
            rightBtnLink = "",
            isPrefixCouponApplied = false,
        )

    // The list rendered comes from the contests argument, not from combinedData.contestList;
    // combinedData only supplies texts and dates.
    OrderStreakRewards(
        config = sampleConfigData,
        contests = sampleContestData,
        combinedOrderStreakData = combinedData,
        onOrderClick = null,
        onShake = {},
    )
}

// Preview for individual streak data state
@Preview(
    showBackground = true,
    backgroundColor = 0x000000,
)
/**
 * Calls NewRewardItem directly and bypasses RenderItem, so the regular card shows even though the
 * sample's isOrderPlaced is true.
 */
@Composable
private fun NewRewardItemPreview() {
    val formattedText =
        buildAnnotatedString {
            append("Only 07 Luxe Hampers left!")
        }
    // The contest list inside the data is never read by NewRewardItem; only the texts and
    // validTillDate can affect its footer.
    NewRewardItem(
        modifier = Modifier.fillMaxWidth(),
        itemParams =
            RewardItemParams(
                contest =
                    OrderStreakContest(
                        2,
                        "{\"slug\": \"/\", \"text\": \"SHOP NOW!\"}",
                        "https://files.shop.example/site-images/original/2nd.png",
                        "",
                        "",
                        "https://files.shop.example/site-images/original/Frame-1707480875.png",
                        "Only {{quantityLeft}} Luxe Hampers left! Place your order now!",
                        "Only {{quantityLeft}} Luxe Hampers left!",
                        "level1",
                        "Get your Exclusive Luxury Delights",
                        "LUXE Hamper",
                        "thirdParty",
                        QuantityData("RG", 3, "Rayban Glasses", 3),
                        LocalStreakData(
                            formattedText = formattedText,
                            isUnlocked = true,
                            isOrderPlaced = true,
                        ),
                    ),
                isLastItem = false,
                index = 0,
                onShake = {},
                validTillClock = "",
                data =
                    CombinedOrderStreakData(
                        contestList =
                            listOf(
                                OrderStreakContest(
                                    1,
                                    "{\"slug\": \"/\", \"text\": \"SHOP NOW!\"}",
                                    "https://files.shop.example/site-images/original/1st.png",
                                    "",
                                    "",
                                    "https://files.shop.example/site-images/original/Group-41074_1.png",
                                    "Only {{quantityLeft}} Luxe Hampers left! Place your order now!",
                                    "Only {{quantityLeft}} Luxe Hampers left!",
                                    "level0",
                                    "Get 20% off across on Acme Brands",
                                    "Exclusive Acme Perks",
                                    "coupon",
                                    null,
                                    LocalStreakData(
                                        formattedText = formattedText,
                                        isUnlocked = true,
                                        isOrderPlaced = false,
                                    ),
                                ),
                                OrderStreakContest(
                                    2,
                                    "{\"slug\": \"/\", \"text\": \"SHOP NOW!\"}",
                                    "https://files.shop.example/site-images/original/2nd.png",
                                    "",
                                    "",
                                    "https://files.shop.example/site-images/original/Frame-1707480875.png",
                                    "Only {{quantityLeft}} Luxe Hampers left! Place your order now!",
                                    "Only {{quantityLeft}} Luxe Hampers left!",
                                    "level1",
                                    "Get your Exclusive Luxury Delights",
                                    "LUXE Hamper",
                                    "thirdParty",
                                    QuantityData("RG", 3, "Rayban Glasses", 3),
                                    LocalStreakData(
                                        formattedText = formattedText,
                                        isUnlocked = true,
                                        isOrderPlaced = true,
                                    ),
                                ),
                                OrderStreakContest(
                                    5,
                                    "{\"slug\": \"/\", \"text\": \"SHOP NOW!\"}",
                                    "https://files.shop.example/site-images/original/3rd.png",
                                    "",
                                    "",
                                    "https://files.shop.example/site-images/original/Group-41076.png",
                                    "Only {{quantityLeft}} RayBan Sunglasses left! Place your order now!",
                                    "Only {{quantityLeft}} RayBan Sunglasses left!",
                                    "level2",
                                    "Shade yourself in style",
                                    "RayBan Sunglasses",
                                    "thirdParty",
                                    QuantityData("MGB", 4, "MM Gift Box", 0),
                                    LocalStreakData(
                                        formattedText = formattedText,
                                        isUnlocked = false,
                                        isOrderPlaced = false,
                                    ),
                                ),
                                OrderStreakContest(
                                    10,
                                    "{\"slug\": \"/\", \"text\": \"SHOP NOW!\"}",
                                    "https://files.shop.example/site-images/original/4th.png",
                                    "You're a Winner! Goa Trip Achieved!",
                                    "",
                                    "https://files.shop.example/site-images/original/Frame-1707480873.png",
                                    "Only {{quantityLeft}} Goa Trip left! Place your order now!",
                                    "1st to complete milestone wins a Goa Trip!",
                                    "level3",
                                    "Experience the Ultimate Beach Escape",
                                    "Dream GOA Getaway",
                                    "thirdParty",
                                    QuantityData("TTG", 1, "Trip to Goa", 0),
                                    LocalStreakData(
                                        formattedText = formattedText,
                                        isUnlocked = false,
                                        isOrderPlaced = false,
                                    ),
                                ),
                            ),
                        orderCount = 0,
                        daysLeft = "-",
                        validTillDate = "Sep 07, 2024",
                        hasEventEnded = false,
                        isGuestUser = false,
                        hasAllMilestoneAchieved = false,
                        superMariaTexts =
                            SuperMariaTexts(
                                "Updates: ",
                                AnnotatedString("Valid Till: Sep 07, 2024"),
                                "CLOSE",
                                "View Details",
                                AnnotatedString(""),
                                "Tap To Copy",
                                "CONGRATULATIONS! YOU\\'VE CONQUERED EVERY MILESTONE!",
                                "EVENT HAS ENDED!",
                                "Reward will be available after the delivery",
                            ),
                        animationData = AnimationData(0, 0.0, 0.0),
                        leftBtnText = "",
                        leftBtnLink = "",
                        rightBtnText = "",
                        rightBtnLink = "",
                        isPrefixCouponApplied = false,
                    ),
                onOrderClick = null,
            ),
    )
}
