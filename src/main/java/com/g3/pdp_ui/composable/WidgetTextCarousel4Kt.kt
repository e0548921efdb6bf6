/*
 * Renders a horizontal product-carousel widget from a PersonalizedWidget. WidgetTextCarousel4
 * draws an optional title and subtitle, a row of filter chips from dsFilterTags, and a LazyRow of
 * product cards. The selected chip index is local remembered state. The selected card index is
 * hoisted: the caller passes it in as carouselIndex and receives taps through onCarouselChange.
 * Each card (WidgetTextCarousel4Product) stacks its image, tag, banner, badges, title, prices,
 * best-price lines and a call-to-action inside a ConstraintLayout. The call-to-action label comes
 * from the widget's widgetMeta JSON, and WidgetTextCarousel4Tags draws one chip.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.g3.base_ui.Utils
import com.g3.base_ui.composables.StrikedPriceComponent
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.base_ui.composables.customClickable
import com.g3.base_ui.composables.widgetStyle
import com.g3.core.util.price.calculateDiscountPercentage
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.core.util.widget.PersonalizedWidgetChild
import com.g3.core.util.widget.WidgetDataType
import com.g3.pdp_ui.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * The default carouselIndex of -1 matches no item index, so no card shows the best-price lines
 * until the caller supplies a real index.
 */
@Composable
fun WidgetTextCarousel4(
    modifier: Modifier = Modifier,
    widget: PersonalizedWidget? = null,
    carouselIndex: Int = -1,
    onCarouselChange: ((Int) -> Unit) = {},
    onItemClick: ((PersonalizedWidgetChild) -> Unit) = {}
) {

    // A null widget or a null item list ends this composable with nothing drawn. An empty list
    // still draws the header and an empty card row.
    val items = widget?.items ?: return

    // Widget-level colors are each resolved by Utils.parseColor from a g3Theme field plus a fixed
    // default. TEXT_COLOR colors the header and BG_COLOR fills unselected chips.
    val TEXT_COLOR = Utils.parseColor(
        widget.g3Theme?.textOnBgColor, Color.Black
    )
    val BG_COLOR = Utils.parseColor(
        widget.g3Theme?.bgColor, Color.White
    )
    val TAG_TEXT_COLOR = Utils.parseColor(
        widget.g3Theme?.colorPrimary, Color.Black
    )

    // TAG_BG_COLOR and TAG_TEXT_COLOR read the same theme field and differ only in their defaults.
    // When the theme sets colorPrimary, unselected chip text therefore matches the selected chip
    // fill.
    val TAG_BG_COLOR = Utils.parseColor(
        widget.g3Theme?.colorPrimary, colorResource(
            R.color.colorAccentNew
        )
    )

    val CTA_TEXT_COLOR = Utils.parseColor(
        widget.g3Theme?.textOnPrimaryColor, Color.White
    )

    // The 1.sdp top padding comes before widgetStyle in the chain and the 6.sdp padding after it,
    // so only the 6.sdp lies inside whatever widgetStyle applies.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 1.sdp)
            .widgetStyle(widget.widgetMeta, widget.g3Theme)
            .padding(top = 6.sdp)
    ) {

        // All four references are created up front even when the optional parts are skipped, so
        // later barriers can name title, subTitle and filterTagRow unconditionally.
        val (
           title, subTitle, filterTagRow, itemsRow
        ) = createRefs()

        // position holds the widget title and label its short description. Each one composes only
        // when it is not null or blank.
        val position = widget.title
        val label = widget.shortDescription

        if (!position.isNullOrBlank()) {
            WidgetHeaderTitle(
                modifier = Modifier
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                url = widget.widgetMeta,
                title = position,
                color = TEXT_COLOR
            )
        }

        // The subtitle hangs below this barrier and takes its start from the title's start.
        val titleBarrier = createBottomBarrier(title)

        if (!label.isNullOrBlank()) {
            WidgetHeaderSubTitle(
                modifier = Modifier
                    .constrainAs(subTitle) {
                        start.linkTo(title.start)
                        top.linkTo(titleBarrier)
                    },
                text = label,
                color = TEXT_COLOR
            )
        }

        // Index into dsFilterTags, starting at the first chip. It is remembered without keys, so
        // it survives recomposition and is kept even if a different widget is passed in.
        var selectedTag by remember { mutableStateOf(0) }
        val carouselList = widget.dsFilterTags

        // The chip row composes only for a non-null tag list; an empty list composes an empty row.
        if (carouselList != null) {
            // The barrier sits under whichever of the title and subtitle is lower, so the chips
            // never overlap the header.
            val subTitleBarrier = createBottomBarrier(title, subTitle)
            val tagsListState = rememberLazyListState()

            LazyRow(
                modifier = Modifier.constrainAs(filterTagRow) {
                    start.linkTo(parent.start)
                    top.linkTo(subTitleBarrier)
                }.padding(top = 8.sdp),
                state = tagsListState,
                contentPadding = PaddingValues(horizontal = 13.sdp),
                horizontalArrangement = Arrangement.spacedBy(8.sdp)
            ) {
                // Each chip compares its own index to selectedTag, and a tap writes that index, so
                // one index is selected at a time. Blank tag strings draw nothing but keep their
                // index; if tag 0 is blank, no chip looks selected at first.
                itemsIndexed(carouselList) { index, item ->
                    WidgetTextCarousel4Tags(
                        text = item,
                        backgroundColor = BG_COLOR,
                        textColor = TAG_TEXT_COLOR,
                        selectedTextColor = CTA_TEXT_COLOR,
                        selectedColor = TAG_BG_COLOR,
                        isSelected = selectedTag == index,
                        onClick = {
                            selectedTag = index
                        }
                    )
                }
            }
        }

        // The product row sits below the lowest of the title, subtitle and chip row.
        val filterBarrier = createBottomBarrier(title, subTitle, filterTagRow)
        val itemListState = rememberLazyListState()

        // Seeded from the widget items and reset whenever a recomposition brings a new item list.
        var carouselItems by remember(items) { mutableStateOf(items) }

        // This runs on first composition and again whenever selectedTag changes, assigning the
        // widget items back to carouselItems. For example, tapping chip 2 moves selectedTag from 0
        // to 2, the effect restarts, and the row shows items as given.
        LaunchedEffect(selectedTag) {
            carouselItems = items
        }

        LazyRow(
            modifier = Modifier.constrainAs(itemsRow) {
                start.linkTo(parent.start)
                top.linkTo(filterBarrier)
            }.padding(top = 8.sdp).padding(vertical = 5.sdp),
            state = itemListState,
            contentPadding = PaddingValues(horizontal = 13.sdp),
            horizontalArrangement = Arrangement.spacedBy(8.sdp)
        ) {
            // Item taps report the index through onCarouselChange; only the card at carouselIndex
            // shows the best-price and coupon lines.
            itemsIndexed(carouselItems) { index, item ->
                WidgetTextCarousel4Product(
                    child = item,
                    jsonDetails = widget.widgetMeta,
                    isSelected = carouselIndex == index,
                    onClick = {
                        onCarouselChange(index)
                    },
                    onItemClick = onItemClick,
                )
            }
        }
    }
}

/**
 * Draws one 110.sdp-wide product card and nothing when child is null. jsonDetails is the parent's
 * widgetMeta string, parsed below to pick the call-to-action label. A tap on the card body calls
 * onClick, while the call-to-action button calls onItemClick with the child.
 */
@Composable
fun WidgetTextCarousel4Product(
    modifier: Modifier = Modifier,
    child: PersonalizedWidgetChild? = null,
    jsonDetails: String? = null,
    pageKey: String? = null,
    isSelected:Boolean = false,
    onClick:() -> Unit = {},
    onItemClick: ((PersonalizedWidgetChild) -> Unit) = {}
) {

    val item = child ?: return

    // Card colors come from the item's own g3Theme, not the widget's. TEXT_COLOR, ICON_COLOR and
    // DELIVERY_MESSAGE_COLOR all read textOnBgColor. DIVIDER_COLOR and BORDER_COLOR both read
    // dividerColor. In each group they differ only in their defaults.
    val COLOR_LIGHT = Utils.parseColor(
        item.g3Theme?.bgColor, Color.White
    )

    val TEXT_COLOR = Utils.parseColor(
        item.g3Theme?.textOnBgColor, Color.Black
    )

    val TEXT_COLOR_LIGHT = Utils.parseColor(
        item.g3Theme?.lightTextOnBgColor, colorResource(R.color.grey)
    )

    val BEST_PRICE_COLOR = Utils.parseColor(
        item.g3Theme?.successColor, colorResource(R.color.pdp_green)
    )
    val DIVIDER_COLOR = Utils.parseColor(
        item.g3Theme?.dividerColor, colorResource(R.color.white_four)
    )

    val ICON_COLOR = Utils.parseColor(
        item.g3Theme?.textOnBgColor, colorResource(R.color.pdp_green)
    )
    val BORDER_COLOR = Utils.parseColor(
        item.g3Theme?.dividerColor, colorResource(R.color.pdp_green)
    )

    val TAG_TEXT_COLOR = Utils.parseColor(
        item.g3Theme?.colorPrimary, colorResource(R.color.colorAccentNew)
    )

    val CTA_TEXT_COLOR = Utils.parseColor(
        item.g3Theme?.textOnPrimaryColor, Color.White
    )

    val DELIVERY_MESSAGE_COLOR = Utils.parseColor(
        item.g3Theme?.textOnBgColor, colorResource(R.color.grey_7)
    )

    // Both logo URLs are shown only when isThemeEnabled is set. The store logo additionally needs
    // a non-blank URL.
    val badgeImageUrl = item.g3Theme?.brandLogo

    val pdpUrlImageUrl = item.g3Theme?.pdpStoreLogo

    val showThemeBadge = item.isThemeEnabled

    // Recomputed only when widgetDataType changes. PRODUCT and COLLECTION cards get the
    // description banner and the price block; other types show only the image, title, badges and
    // call-to-action.
    val shouldShowPriceInfo = remember(item.widgetDataType) {
        item.widgetDataType == WidgetDataType.PRODUCT || item.widgetDataType == WidgetDataType.COLLECTION
    }

    // The border and background follow the clip, so both stay inside the rounded corners. Because
    // clickable comes after the bottom padding, the card's click area excludes that 6.sdp strip.
    ConstraintLayout(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(2.sdp))
            .border(
                border = BorderStroke(1.dp, DIVIDER_COLOR),
                shape = RoundedCornerShape(2.sdp)
            )
            .background(
                color = COLOR_LIGHT
            )
            .padding(bottom = 6.sdp)
            .width(110.sdp)
            .wrapContentHeight()
            .customClickable(
                onClick = { onClick() }
            )
    ) {
        // Fourteen references are declared. Several are composed only under conditions, yet the
        // barriers below still name them.
        val (
            badgeImage, badgeSpacer, badgeDivider, storeLogo, productTag, productImage, description,
            productTitle, bestPrice, withCoupon, destinationData, actualPrice, discountedPrice, addToBagProduct
        ) = createRefs()

        // A square 110.sdp image is cropped to fill, and the same placeholder drawable is used
        // while loading and on error.
        AsyncImage(
            model = item.image,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(productImage) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(top = 0.sdp)
                .size(110.sdp),
            placeholder = painterResource(R.drawable.ic_placeholder_square),
            error = painterResource(R.drawable.ic_placeholder_square),
            contentScale = ContentScale.Crop
        )

        // productTagData is read as a pair: first decides whether to draw, and second is the image
        // model. The tag overlays the product image because both link to the parent's top and
        // start.
        val productTagImage = item.productTagData

        productTagImage?.let { imageData ->
            if (imageData.first) {
                AsyncImage(
                    model = imageData.second,
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(productTag) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        }
                        .padding(top = 4.sdp)
                        .padding(horizontal = 4.sdp)
                        .width(42.sdp)
                        .height(11.sdp),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // The description banner sits under the product image, for price-bearing types only.
        if (shouldShowPriceInfo) {
            PdpBannerLayout(
                modifier = Modifier
                    .constrainAs(description) {
                        start.linkTo(parent.start)
                        top.linkTo(productImage.bottom)
                    }
                    .padding(start = 6.sdp)
                    .wrapContentWidth()
                    .height(13.sdp),
                text = item.description ?: "",
                textSize = 8.ssp,
                padding = 7.sdp,
                bgColor = COLOR_LIGHT,
                productAssetTextColor = ICON_COLOR,
                productAssetColor = BORDER_COLOR,
            )
        }

        // Content below starts under the banner when it is present, and under the image otherwise.
        val imageBarrier = createBottomBarrier(productImage, description)

        // The brand badge comes first. Only with a non-blank store logo URL do a 4.sdp spacer, a
        // 1.dp divider and the store logo chain to its right, each top-aligned with the badge.
        if (showThemeBadge) {
            AsyncImage(
                model = badgeImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(badgeImage) {
                        start.linkTo(parent.start)
                        top.linkTo(imageBarrier)
                    }
                    .padding(start = 6.sdp, top = 4.sdp)
                    .width(44.sdp)
                    .height(13.sdp)
            )

            if (!pdpUrlImageUrl.isNullOrBlank()) {

                Spacer(
                    modifier = Modifier
                        .size(4.sdp)
                        .constrainAs(badgeSpacer) {
                            start.linkTo(badgeImage.end)
                            top.linkTo(badgeImage.top)
                        }
                )

                // Vertical divider between the brand logo and the store logo
                Box(
                    modifier = Modifier
                        .padding(top = 4.sdp)
                        .height(10.sdp)
                        .width(1.dp)
                        .background(DELIVERY_MESSAGE_COLOR)
                        .constrainAs(badgeDivider) {
                            start.linkTo(badgeSpacer.end)
                            top.linkTo(badgeImage.top)
                        }
                )

                val storeLogoModifier = Modifier
                    .constrainAs(storeLogo) {
                        start.linkTo(badgeDivider.end)
                        top.linkTo(badgeImage.top)
                    }
                    .padding(top = 4.sdp)
                    .width(35.sdp)
                    .height(13.sdp)

                // The store logo is built as an explicit ImageRequest with a GIF decoder factory,
                // so animated GIF logos decode. LocalContext is read during composition.
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(pdpUrlImageUrl)
                    .decoderFactory(GifDecoder.Factory())
                    .build()

                AsyncImage(
                    model = request,
                    contentDescription = null,
                    modifier = if (item.g3Theme?.isStoreLogoFullWidth == true) {
                        storeLogoModifier
                    } else {
                        storeLogoModifier.padding(start = 4.sdp)
                    }
                )
            }
        }

        // minLines and maxLines are both 2, so a one-word title still reserves two lines. The
        // price and button rows then line up across cards.
        val title = item.title ?: ""

        TextWithNoFontPadding(
            text = title,
            modifier = Modifier
                .constrainAs(productTitle) {
                    start.linkTo(parent.start)
                    // The title follows the badge when the theme badge is shown, and the image
                    // barrier otherwise.
                    top.linkTo(if (showThemeBadge) badgeImage.bottom else imageBarrier)
                }
                .padding(horizontal = 6.sdp)
                .padding(top = 3.sdp),
            color = TEXT_COLOR,
            fontSize = 9.ssp,
            fontFamily = FontFamily(
                Font(
                    com.g3.pdp_ui.R.font.g3_regular
                )
            ),
            lineHeight = 11.ssp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2
        )

        if (shouldShowPriceInfo) {
            // The offer price anchors the left of the price line. The struck price and the
            // discount chain to its right, top-aligned with it.
            TextWithNoFontPadding(
                text = item.offerPriceWithCurrency ?: "",
                modifier = Modifier
                    .constrainAs(destinationData) {
                        start.linkTo(parent.start)
                        top.linkTo(productTitle.bottom)
                    }
                    .padding(start = 6.sdp, top = 6.sdp),
                color = TEXT_COLOR,
                fontSize = 10.ssp,
                fontFamily = FontFamily(Font(R.font.g3_semibold))
            )

            // The struck-through price and discount show only when an offer price exists and
            // differs from the price; a null offer price hides them.
            if (item.offerPrice != null && item.offerPrice != 0.0 && item.offerPrice != item.price) {
                // An offer price of 0.0 also hides both. For example, a price of 500 with an offer
                // of 400 shows them, while an offer of 500 does not.
                StrikedPriceComponent(
                    modifier = Modifier
                        .constrainAs(actualPrice) {
                            start.linkTo(destinationData.end)
                            top.linkTo(destinationData.top)
                        }
                        .padding(start = 3.sdp, top = 6.sdp),
                    price = item.priceWithCurrency ?: "",
                    fontSize = 9.ssp,
                    color = TEXT_COLOR_LIGHT
                )

                // Recomputed only when the child changes. A null price is passed to
                // calculateDiscountPercentage as 0.0.
                val priceText by remember(item) {
                    mutableStateOf(
                        calculateDiscountPercentage(
                            item.offerPrice ?: 0.0,
                            item.price ?: 0.0
                        )
                    )
                }

                TextWithNoFontPadding(
                    text = priceText,
                    modifier = Modifier
                        .constrainAs(discountedPrice) {
                            start.linkTo(actualPrice.end)
                            top.linkTo(destinationData.top)
                        }
                        .padding(horizontal = 3.sdp)
                        .padding(top = 5.sdp),
                    color = BEST_PRICE_COLOR,
                    fontSize = 9.ssp,
                    fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_semibold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        // The selected-card lines start below the title and the offer price.
        val titleBarrier = createBottomBarrier(productTitle, destinationData)

        // isSelected is true only for the card whose index equals carouselIndex. Both lines become
        // empty strings when dsFinalScore is null; a score of 349 reads "Best Price 349".
        if (isSelected) {
            TextWithNoFontPadding(
                text = if (item.dsFinalScore?.toString().isNullOrBlank()) "" else "Best Price ${item.dsFinalScore}",
                modifier = Modifier
                    .constrainAs(bestPrice) {
                        start.linkTo(parent.start)
                        top.linkTo(titleBarrier)
                    }
                    .padding(horizontal = 6.sdp)
                    .padding(top = 3.sdp),
                color = BEST_PRICE_COLOR,
                fontSize = 8.ssp,
                fontFamily = FontFamily(Font(R.font.g3_semibold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1
            )
            TextWithNoFontPadding(
                text = if (item.dsFinalScore?.toString().isNullOrBlank()) "" else "with coupon",
                modifier = Modifier
                    .constrainAs(withCoupon) {
                        start.linkTo(parent.start)
                        top.linkTo(bestPrice.bottom)
                    }
                    .padding(horizontal = 6.sdp),
                color = TEXT_COLOR,
                fontSize = 8.ssp,
                fontFamily = FontFamily(Font(R.font.g3_regular)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1
            )
        }

        // The button sits under the lowest of these, so it moves down when the selected lines
        // appear. Its top padding also shrinks from 10.sdp to 6.sdp in that case.
        val priceBarrier = createBottomBarrier(bestPrice, withCoupon, productTitle, destinationData)

        // Parsed once per distinct jsonDetails string. Null or empty input makes Gson return null,
        // and a parse exception is caught, so both cases fall back to an empty map.
        val jsonObject: Map<String, Any> = remember(jsonDetails) {
            try {
                Gson().fromJson<Map<String, Any>>(
                    jsonDetails ?: "",
                    object : TypeToken<Map<String, Any>>() {}.type
                ) ?: HashMap<String, Any>()
            } catch (ex: Exception) {
                HashMap<String, Any>()
            }
        }

        // A missing algorithm key becomes the empty string, which contains no "api" and so selects
        // "Add To Bag".
        val algoName: String = (jsonObject["algorithm"] ?: "").toString()
        // API driven widgets may ask for shade selection instead of a direct add to bag
        val addToBag = if (algoName.contains("api", ignoreCase = true)) {
            // A missing showAddToBag defaults to true. For example, an algorithm containing "API"
            // with a non-empty dsProductTags gives "Select Shades", while null or empty tags give
            // "Add To Bag".
            val showAddToBag = (jsonObject["showAddToBag"] ?: true) as Boolean
            if (showAddToBag && item.dsProductTags?.isNotEmpty() == true) "Select Shades" else "Add To Bag"
        } else {
            "Add To Bag"
        }

        // The label is uppercased for display. The gradient has two identical stops, so the button
        // fill is a solid TAG_TEXT_COLOR.
        TextWithNoFontPadding(
            text = addToBag.uppercase(),
            modifier = Modifier
                .constrainAs(addToBagProduct) {
                    start.linkTo(parent.start)
                    top.linkTo(priceBarrier)
                }
                .padding(horizontal = 6.sdp)
                .padding(top = if (isSelected) 6.sdp else 10.sdp)
                .background(
                    brush = Brush.horizontalGradient(listOf(TAG_TEXT_COLOR, TAG_TEXT_COLOR)),
                    shape = RoundedCornerShape(2.sdp)
                )
                .padding(horizontal = 4.sdp, vertical = 8.sdp)
                .clickable {
                    onItemClick(item)
                },
            color = CTA_TEXT_COLOR,
            fontSize = 9.ssp,
            fontFamily = FontFamily(Font(R.font.g3_semibold)),
            textAlign = TextAlign.Center
        )
    }
}


/**
 * Draws one pill-shaped filter chip; the 100.sdp corner radius rounds its ends fully. The border
 * always uses selectedColor, so unselected chips show that outline over backgroundColor, and
 * isSelected swaps both the fill and the text color.
 */
@Composable
fun WidgetTextCarousel4Tags(
    modifier: Modifier = Modifier,
    text: String = "",
    backgroundColor: Color = Color.White,
    textColor: Color = Color.Black,
    selectedTextColor: Color = Color.White,
    selectedColor: Color = colorResource(R.color.colorAccentNew),
    isSelected: Boolean = false,
    onClick: () -> Unit = {}
) {

    // Blank or empty text draws nothing and leaves no clickable area, although its index still
    // counts in the parent's row.
    if (!text.isBlank()) {

        TextWithNoFontPadding(
            text = text,
            modifier = Modifier
                .clip(shape = RoundedCornerShape(100.sdp))
                .border(
                    border = BorderStroke(0.5.dp, selectedColor),
                    shape = RoundedCornerShape(100.sdp)
                )
                .background(
                    color = if (isSelected) selectedColor else backgroundColor
                )
                .padding(horizontal = 10.sdp)
                .padding(top = 4.sdp, bottom = 5.sdp)
                .wrapContentSize()
                .clickable { onClick() },
            color = if (isSelected) selectedTextColor else textColor,
            fontSize = 10.ssp,
            fontFamily = FontFamily(
                Font(
                    R.font.g3_regular
                )
            )
        )
    }
}
