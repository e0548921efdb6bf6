/*
 * Renders payment offers for a product page as Compose UI. PdpPaymentOffers draws a header with an
 * icon, title, subtitle and an arrow that collapses or expands a horizontal row of offer cards,
 * followed by a separator. Each card is a PdpPaymentOfferItem, which is also reused alone inside
 * PdpPaymentOfferBottomSheet under a configured title and a close icon. Colours come from each
 * offer's BrandModePayload through Utils.parseColor, and each colour has its own fallback. Clicks
 * do not change shared state: cards report through onToggle or onClick, and the bottom sheet
 * reports through onClose.
 */
package com.g3.pdp_ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import coil.compose.AsyncImage

import com.g3.base_ui.Utils
import com.g3.base_ui.composables.UtilityView
import com.g3.base_ui.composables.customClickable
import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PDPPaymentOffer
import com.g3.core.data.model.pdp.PDPPaymentOfferDescription
import com.g3.core.util.config.Config
import com.g3.pdp_ui.R

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun PdpPaymentOffers(
    modifier: Modifier = Modifier,
    offer: PDPPaymentOffer? = null,
    onToggle: (Boolean) -> Unit = {}
) {
    // A null offer composes nothing, so callers can pass an optional offer without checking it
    // first.
    offer?.let {
        val textColor = Utils.parseColor(it.brandModePayload?.textColor, Color.Black)
        val lineColor = Utils.parseColor(it.brandModePayload?.separatorColor, colorResource(id = R.color.pale_grey))
        ConstraintLayout(
            modifier = modifier
                .padding(top = 1.sdp)
                .padding(vertical = 13.sdp)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            val (imageRef, titleRef, subtitleRef, iconRef, expandedOffers, lineRef) = createRefs()
            // The dark-mode flag only picks which drawable is used for the header icon. The text
            // and separator colours still come from the payload's colour strings.
            val iconRes = if (it.brandModePayload?.isDarkMode == true) R.drawable.ic_payment_offer else R.drawable.payment_offer
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(imageRef) {
                        start.linkTo(parent.start)
                        // Linking the top to the title's top and the bottom to the subtitle's
                        // bottom centres the icon vertically across both text lines. The arrow
                        // below uses the same constraints.
                        top.linkTo(titleRef.top)
                        bottom.linkTo(subtitleRef.bottom)
                    }
                    .padding(start = 13.sdp)
                    .size(20.sdp)
            )
            UtilityView(
                pdpPaymentOfferDescription = it.title,
                modifier = Modifier
                    .constrainAs(titleRef) {
                        start.linkTo(imageRef.end)
                        end.linkTo(iconRef.start)
                        top.linkTo(parent.top)
                        // With fillToConstraints, the title takes exactly the space between the
                        // icon and the arrow. Long text therefore wraps instead of running under
                        // the arrow. The subtitle follows the same rule.
                        width = Dimension.fillToConstraints
                    }
                    .padding(horizontal = 8.sdp),
                fontSize = 11.ssp, fontFamily = FontFamily(Font(R.font.g3_semibold)), textColor = textColor
            )
            UtilityView(
                pdpPaymentOfferDescription = it.subtitle,
                modifier = Modifier
                    .constrainAs(subtitleRef) {
                        start.linkTo(imageRef.end)
                        top.linkTo(titleRef.bottom)
                        end.linkTo(iconRef.start)
                        width = Dimension.fillToConstraints
                    }
                    .padding(horizontal = 8.sdp)
                    .padding(top = 2.sdp),
                fontSize = 9.ssp,
                fontFamily = FontFamily(Font(R.font.g3_regular)),
                textColor = textColor
            )
            // The row starts expanded. This flag lives only in this composition and is never
            // reported to onToggle, so the caller does not learn when it collapses.
            var isExpanded by remember { mutableStateOf(true) }
            Image(
                painter = if (isExpanded) painterResource(id = R.drawable.ic_arrow_up) else painterResource(id = R.drawable.ic_down_arrow),
                contentDescription = null,
                colorFilter = ColorFilter.tint(textColor),
                modifier = Modifier
                    .constrainAs(iconRef) {
                        top.linkTo(titleRef.top)
                        bottom.linkTo(subtitleRef.bottom)
                        end.linkTo(parent.end)
                    }
                    .padding(end = 13.sdp)
                    .clickable {
                        // Only the arrow toggles the row. Tapping the title or subtitle does
                        // nothing.
                        isExpanded = !isExpanded
                    },
            )
            // A barrier is used because the expanded row must start below whichever of the title
            // or subtitle ends lower. Linking it to the subtitle alone would not be enough.
            val anchor = createBottomBarrier(titleRef, subtitleRef)
            val state = rememberLazyListState()
            // Card width: the screen width minus the space left for the next card or the margins
            var screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
            // If several descriptions exist, a larger dimension is subtracted so part of the next
            // card stays visible in the row. For example, on a 360dp screen where that dimension
            // resolved to 22dp, a single card would be 338dp wide.
            screenWidthDp = screenWidthDp - if (it.descriptions.size > 1) {
                dimensionResource(com.ixdaro.ecommerce.R.dimen._90sdp)
            } else {
                dimensionResource(com.ixdaro.ecommerce.R.dimen._22sdp)
            }
            AnimatedVisibility(
                visible = isExpanded,
                enter = fadeIn() + expandVertically(), // Open animation
                exit = fadeOut() + shrinkVertically(), // Close animation
                modifier = Modifier
                    .constrainAs(expandedOffers) {
                        top.linkTo(anchor)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .padding(top = 13.sdp)
            ) {
                // The scroll state is remembered outside AnimatedVisibility, so the row's scroll
                // position is held while it is collapsed and shown again.
                LazyRow(
                    state = state
                ) {
                    // Every card has the same click action: it calls onToggle(true) and does not
                    // pass which description was tapped.
                    items(it.descriptions) { pdpPaymentOfferDescription ->
                        PdpPaymentOfferItem(
                            modifier = Modifier.padding(end = 9.sdp),
                            pdpPaymentOfferDescription = pdpPaymentOfferDescription,
                            maxWidthDp = screenWidthDp,
                            maxLines = 2,
                            brandModePayload = it.brandModePayload,
                            onClick = {
                                onToggle(true)
                            }
                        )
                    }
                }
            }
            // This barrier also includes the expanded row, so the separator sits below the lowest
            // of the header texts and the offer row.
            val separatorAnchor = createBottomBarrier(titleRef, subtitleRef, expandedOffers)
            PdpSeparatorView(
                modifier = Modifier
                    .constrainAs(lineRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(separatorAnchor)
                    }
                    .padding(top = 13.sdp),
                color = lineColor)

        }

    }

}

/**
 * Draws one offer card of a fixed width. It has a tinted header band holding an image, title and
 * subtitle, then a gap, then a footer description that is ellipsized at maxLines. If the
 * description is null, nothing is drawn. If brandModePayload is null, every colour falls back to a
 * fixed colour or a resource colour.
 */
@Composable
fun PdpPaymentOfferItem(
    modifier: Modifier = Modifier,
    pdpPaymentOfferDescription: PDPPaymentOfferDescription? = null,
    maxWidthDp: Dp = LocalConfiguration.current.screenWidthDp.dp - dimensionResource(com.ixdaro.ecommerce.R.dimen._22sdp),
    maxLines: Int = 1,
    overflowIndex: Int = Int.MAX_VALUE,
    brandModePayload: BrandModePayload? = null,
    onClick: () -> Unit = {}
) {
    pdpPaymentOfferDescription?.let {
        val bgColor = Utils.parseColor(brandModePayload?.backgroundColor, Color.White)
        val textColor = Utils.parseColor(brandModePayload?.textColor, Color.Black)
        // The stroke and the header band both read accentColor, but they have different fallback
        // colours. So without a payload, the border and the band differ, while a payload's accent
        // colour paints both.
        val strokeColor = Utils.parseColor(brandModePayload?.accentColor, colorResource(id = R.color.colorAccentNew))
        val imageColor = Utils.parseColor(brandModePayload?.accentColor, colorResource(id = R.color.colorSecondaryNew))
        val subTextColor = Utils.parseColor(brandModePayload?.textColor, colorResource(id = R.color.greyish_brown_three))

        ConstraintLayout(
            modifier
                .clip(RoundedCornerShape(4.sdp))
                .border(BorderStroke(1.dp, strokeColor), RoundedCornerShape(4.sdp))
                .background(color = bgColor)
                .width(maxWidthDp)
                .wrapContentHeight()
                .customClickable { onClick() }
        ) {
            val (imageRef, titleRef, subtitleRef, lineRef, topSpaceRef, footerRef) = createRefs()
            Spacer(
                modifier = Modifier
                    .constrainAs(topSpaceRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        // This band stretches from the card's top to the transparent divider. Its
                        // height therefore grows with whichever of the image, title or subtitle is
                        // tallest.
                        bottom.linkTo(lineRef.top)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .background(imageColor)
            )
            AsyncImage(
                model = pdpPaymentOfferDescription.imageUrl,
                placeholder = painterResource(id = R.drawable.ic_placeholder_square),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(imageRef) {
                        start.linkTo(parent.start)
                        top.linkTo(titleRef.top)
                        // As in the header, the image is centred between the title's top and the
                        // subtitle's bottom. Its 10.sdp top padding matches the title's top
                        // padding.
                        bottom.linkTo(subtitleRef.bottom)
                    }
                    .padding(start = 10.sdp, top = 10.sdp)
                    .size(24.sdp)
            )
            UtilityView(
                pdpPaymentOfferDescription = pdpPaymentOfferDescription.title,
                modifier = Modifier
                    .constrainAs(titleRef) {
                        start.linkTo(imageRef.end)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                    }
                    .padding(horizontal = 8.sdp)
                    .padding(top = 10.sdp),
                textColor = subTextColor,
                fontSize = 9.ssp,
                fontFamily = if (brandModePayload == null) FontFamily(Font(R.font.g3_regular)) else FontFamily(Font(R.font.g3_semibold)),
               )
            UtilityView(
                modifier = Modifier
                    .constrainAs(subtitleRef) {
                        start.linkTo(imageRef.end)
                        end.linkTo(parent.end)
                        top.linkTo(titleRef.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(horizontal = 8.sdp)
                    .padding(top = 2.sdp),
                pdpPaymentOfferDescription = pdpPaymentOfferDescription.subtitle,
                fontSize = 9.ssp,
                fontFamily = if (brandModePayload == null) FontFamily(Font(R.font.g3_semibold)) else FontFamily(Font(R.font.g3_regular)),
                textColor = textColor
            )
            // Because of this barrier, the gap starts below the lowest of the image, title and
            // subtitle. A short title next to a 24.sdp image therefore still leaves the band tall
            // enough for the image.
            val anchor = createBottomBarrier(imageRef, titleRef, subtitleRef)
            HorizontalDivider(
                modifier = Modifier
                    .constrainAs(lineRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(anchor)
                    }
                    .height(8.sdp),
                color = colorResource(id = R.color.transparent)
            )
            UtilityView(
                modifier = Modifier
                    .constrainAs(footerRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(lineRef.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(10.sdp),
                pdpPaymentOfferDescription = pdpPaymentOfferDescription.description,
                fontSize = 9.ssp,
                fontFamily = FontFamily(Font(R.font.g3_regular)),
                textColor = textColor,
                lineHeight = 11.ssp,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                overflowIndex = overflowIndex
            )
        }
    }

}

/**
 * Shows a single description in a sheet: a title taken from Config.paymentOffersTitle, a close
 * icon that calls onClose, and the card below. If the description is null, nothing is drawn.
 */
@Composable
fun PdpPaymentOfferBottomSheet(modifier: Modifier = Modifier, pdpPaymentOfferDescription: PDPPaymentOfferDescription? = null, onClose: () -> Unit = {}) {
    pdpPaymentOfferDescription?.let {
        // The colours here come from the description's own payload, not from a parent offer, and
        // the same payload is passed to the card.
        val bgColor = Utils.parseColor(it.brandModePayload?.backgroundColor, Color.White)
        val textColor = Utils.parseColor(it.brandModePayload?.textColor, Color.Black)
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = bgColor)
        ) {
            val (titleRef, iconRef, offerRef) = createRefs()
            UtilityView(
                modifier = Modifier
                    .constrainAs(titleRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .padding(start = 13.sdp, top = 16.sdp),
                pdpPaymentOfferDescription = Config.paymentOffersTitle,
                textColor = textColor,
                fontFamily = FontFamily(Font(R.font.g3_regular)),
                fontSize = 11.ssp,
            )
            Image(
                modifier = Modifier
                    .constrainAs(iconRef) {
                        end.linkTo(parent.end)
                        // The icon and the title both apply 16.sdp top padding inside their bounds
                        // and share the same top line, so their visible tops line up.
                        top.linkTo(titleRef.top)
                    }
                    .padding(top = 16.sdp, end = 13.sdp)
                    .size(9.sdp)
                    .clickable {
                        onClose()
                    },
                painter = painterResource(id = R.drawable.ic_close),
                colorFilter = ColorFilter.tint(textColor),
                contentDescription = null
            )
            // The card gets no width, maxLines or onClick. It therefore uses the default width,
            // shows a one-line footer, and does nothing when tapped.
            PdpPaymentOfferItem(
                modifier = Modifier
                    .constrainAs(offerRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(titleRef.bottom)
                    }
                    .padding(13.sdp),
                pdpPaymentOfferDescription = it,
                brandModePayload = it.brandModePayload
            )
        }
    }

}
