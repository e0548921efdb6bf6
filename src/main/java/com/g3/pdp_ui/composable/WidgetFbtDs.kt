/*
 * Renders a product-page widget with three parts. The current product sits at the top, above a
 * dashed divider. Below the divider is a horizontal row of add-on product cards the user can tick,
 * and a price bar at the bottom totals the chosen set and offers an add-to-bag button. WidgetFbtDs
 * is the entry point: it composes WidgetFbtDsItem for the main product, then FBTDsDividerItem, a
 * LazyRow of WidgetFbtDsChildItem cards, and FbtPriceLayout. Selection lives on the
 * ProductResponse objects through isSelected. Each card toggle writes that flag and bumps a
 * counter held in WidgetFbtDs, and the counter restarts an effect that recomputes the totals shown
 * in the bar. Every part takes its colours from the same BrandModePayload, with resource or fixed
 * colours as defaults.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import com.g3.base_ui.Utils
import com.g3.base_ui.composables.PdpRatingV1
import com.g3.base_ui.composables.StrikedPriceComponent
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.base_ui.composables.noRippleClickable
import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.util.config.Config
import com.g3.core.util.price.calculateDiscountPercentage
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.pdp_ui.R
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.util.Locale

/**
 * Draws a full-width dashed rule with a small filled circle centred on it, holding a plus icon.
 * The rule and the circle use the theme's primary colour. The icon is tinted with the payload's
 * bgColor, so the plus matches the surrounding background.
 */
@Composable
fun FBTDsDividerItem(
    modifier: Modifier = Modifier,
    payload: BrandModePayload? = null
) {
    val lineColor = Utils.getColorOrDefault(
        payload?.bgColor,
        Color.White
    )
    val primaryColor = Utils.getColorOrDefault(
        payload?.colorPrimary,
        colorResource(id = R.color.colorAccentNew)
    )
    // Dash intervals are in pixels, not dp: 10 px drawn, then a 10 px gap, starting at phase 0, so
    // the dash spacing looks denser on high-density screens.
    val checkPathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    ConstraintLayout(modifier = modifier) {
        // The circle is declared after the Canvas, so it is drawn on top of the line where they
        // overlap.
        val (mCheckBox, mLine) = createRefs()
        Canvas(
            modifier = Modifier
                .constrainAs(mLine) {
                    // Linking both top and bottom to the parent centres the 1 dp strip vertically
                    // within the height set by the 16 dp circle.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .height(1.dp),
        ) {
            // The line runs along y = 0 of the 1 dp canvas, from its left edge to size.width, so
            // it spans the whole width left after the caller's padding.
            drawLine(
                color = primaryColor,
                start = Offset(0f, 0f),
                end = Offset(
                    size.width,
                    0f
                ),
                pathEffect = checkPathEffect
            )
        }
        Box(
            modifier = Modifier
                .constrainAs(mCheckBox) {
                    // centerTo centres the circle both ways, so it sits over the middle of the
                    // dashed line.
                    centerTo(parent)
                }
                .height(16.dp)
                .width(16.dp)
                .background(primaryColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_round_add_fbt),
                contentDescription = null,
                modifier = Modifier
                    .height(12.sdp)
                    .width(12.sdp),
                colorFilter = ColorFilter.tint(
                    lineColor
                )
            )
        }
    }
}

/**
 * Bottom bar for the chosen set: a count label, three price texts, and a button that only forwards
 * clicks. WidgetFbtDs passes the summed selling price as totalSelected, the summed MRP as
 * selectedPrice (drawn struck through) and the discount text as strikedPrice. This composable
 * draws them in that order without interpreting them.
 */
@Composable
fun FbtPriceLayout(
    modifier: Modifier = Modifier,
    totalSelected: String = "",
    selectedPrice: String = "",
    strikedPrice: String = "",
    selectedCount: Int = 0,
    payload: BrandModePayload? = null,
    onClick: () -> Unit = {}
) {
    val textColor = Utils.getColorOrDefault(
        payload?.textOnBgColor,
        Color.Black
    )
    val greenColor = Utils.getColorOrDefault(
        payload?.successColor,
        colorResource(id = R.color.pdp_green)
    )
    val greyColor = Utils.getColorOrDefault(
        payload?.dividerColor,
        colorResource(id = R.color.grey_5)
    )
    val primaryColor = Utils.getColorOrDefault(
        payload?.colorPrimary,
        colorResource(id = R.color.colorAccentNew)
    )
    val textOnPrimaryColor = Utils.getColorOrDefault(
        payload?.textOnPrimaryColor,
        Color.White
    )
    // Nothing is drawn for a count of 0 or 1. WidgetFbtDs passes ticked add-ons plus one for the
    // main product, so the bar appears only once at least one add-on is ticked.
    if (selectedCount > 1) {
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 13.sdp, vertical = 10.sdp),
        ) {
            val (mTotalSelected, mSelectedPrice, mStrikedPrice, mDiscount, mBuyNow) = createRefs()
            // The buy button sits after whichever of the texts ends furthest.
            val textsEnd = createEndBarrier(mTotalSelected, mSelectedPrice, mStrikedPrice, mDiscount)

            // The Config template has its {{totalSelectedItem}} placeholder replaced, ignoring
            // case, by the count. The result is then upper-cased with Locale.ROOT so casing does
            // not depend on the device language; with a count of 3 the placeholder becomes "3".
            TextWithNoFontPadding(
                text = Config
                    .getFbtTotalSelectedText()
                    .replace("{{totalSelectedItem}}", selectedCount.toString(), true)
                    .uppercase(Locale.ROOT),
                modifier = Modifier
                    .constrainAs(mTotalSelected) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .padding(bottom = 6.sdp),
                color = textColor,
                fontSize = 9.ssp,
                fontFamily = FontFamily(Font(R.font.g3_regular))
            )

            // The first price in the row, placed under the label. The label's 6sdp bottom padding
            // gives the vertical gap, and this text's 3sdp end padding separates it from the
            // struck price.
            TextWithNoFontPadding(
                text = totalSelected,
                modifier = Modifier
                    .constrainAs(mSelectedPrice) {
                        top.linkTo(mTotalSelected.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(end = 3.sdp),
                color = textColor,
                fontSize = 12.ssp,
                fontFamily = FontFamily(Font(R.font.g3_semibold))
            )

            // A blank strikedPrice hides both the struck price and the discount text, leaving only
            // the total. Note that the struck value drawn comes from selectedPrice, while
            // strikedPrice is the green text.
            if (strikedPrice.isNotBlank()) {
                StrikedPriceComponent(
                    modifier = Modifier
                        .constrainAs(mStrikedPrice) {
                            start.linkTo(mSelectedPrice.end)
                            top.linkTo(mTotalSelected.bottom)
                        },
                    price = selectedPrice,
                    fontSize = 12.ssp,
                    color = greyColor
                )
                // Discount text placed after the struck price, limited to one line with an
                // ellipsis.
                TextWithNoFontPadding(
                    text = strikedPrice,
                    modifier = Modifier
                        .constrainAs(mDiscount) {
                            start.linkTo(mStrikedPrice.end)
                            top.linkTo(mTotalSelected.bottom)
                        }
                        .padding(start = 3.sdp),
                    color = greenColor,
                    fontSize = 12.ssp,
                    fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_semibold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // The button is constrained between the end barrier of the texts and the parent end,
            // and centred vertically across the whole bar. Padding comes before background, so the
            // 10sdp gap lies outside the coloured area and outside the click target.
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(mBuyNow) {
                        start.linkTo(textsEnd)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(start = 10.sdp)
                    .background(primaryColor, RoundedCornerShape(2.sdp))
                    .clickable {
                        // The bar never changes the selection; it only forwards the click, and the
                        // caller decides what to add.
                        onClick()
                    },
            ) {
                val mBuyNowText = createRef()
                // The label uses selectedCount directly, so it includes the main product: one
                // ticked add-on gives "Add 2 to bag".
                TextWithNoFontPadding(
                    text = "Add $selectedCount to bag",
                    modifier = Modifier
                        .constrainAs(mBuyNowText) {
                            centerTo(parent)
                        },
                    color = textOnPrimaryColor,
                    fontSize = 12.ssp
                )
            }
        }
    }
}

/**
 * Emits nothing when the widget or its item list is null. Otherwise it stacks the optional title,
 * the main product row, the divider, the add-on row and the price bar, linking each section's top
 * to the bottom of the one above.
 */
@Composable
fun WidgetFbtDs(
    modifier: Modifier = Modifier,
    widget: PersonalizedWidget? = null,
    onSelectionChanged: (List<ProductResponse>) -> Unit = {}
) {
    if (widget == null)
        return
    val items = widget.items ?: return
    // Taken from the theme's textOnBgColor with a black default, and used only as the colour
    // argument to the title composable.
    val bgColor = Utils.getColorOrDefault(
        widget.g3Theme?.textOnBgColor,
        Color.Black
    )
    // The two top paddings add up to 7sdp above the content, with 4sdp below.
    ConstraintLayout(
        modifier = modifier
            .padding(top = 1.sdp)
            .background(Color.Transparent)
            .padding(top = 6.sdp, bottom = 4.sdp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        val (mTitle, mItem, mList, _, _, _, _, mDivider, mPriceLayout) = createRefs()
        val title = widget.title
        // The title block is composed only for a non-null, non-blank title.
        if (title != null && title.isNotBlank()) {
            widgetMultimediaCarousel(
                Modifier.constrainAs(mTitle) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                widget.subtitle,
                title,
                bgColor
            )
        }

        // Main product row; a null productResponse makes WidgetFbtDsItem draw nothing. It shares
        // the widget's g3Theme with every other section.
        WidgetFbtDsItem(
            Modifier.constrainAs(mItem) {
                top.linkTo(mTitle.bottom)
            },
            widget.productResponse,
            widget.g3Theme
        )
        // Only entries whose actualItem is a ProductResponse become cards; others are dropped.
        // This one list drives the cards, the totals and the selection count. Selection is stored
        // on these objects, so ticks persist across recompositions as long as items yields the
        // same instances.
        val products = items.map { it.actualItem }.filterIsInstance<ProductResponse>()
        // Holds the discount text shown in green in the price bar.
        val mShopName = remember { mutableStateOf("") }
        // Holds the (total selling price, total MRP) pair as strings. It starts empty, so the bar
        // shows blank prices until the effect below first runs.
        val mShopImage = remember { mutableStateOf<Pair<String, String?>>(Pair("", "")) }
        // Its value means nothing by itself; changing it recomposes this widget, which refreshes
        // selectedCount, and changes the effect key below.
        val mTotalProductsCount = remember { mutableStateOf(0) }
        // Runs once on first composition with key 0, so add-ons that arrive already selected are
        // totalled at once. It runs again after every toggle. Because it runs after composition,
        // the first frame shows the initial empty strings.
        LaunchedEffect(mTotalProductsCount.value) {
            // The main product always counts toward the totals, followed by every ticked add-on in
            // list order; listOfNotNull drops a missing main product.
            val selectedProducts = listOfNotNull(widget.productResponse) + products.filter { it.isSelected }
            // For example, a main product at 500 selling / 700 MRP plus one ticked add-on at 300 /
            // 400 gives totalPrice 800 and totalMrp 1100; an empty list gives 0.
            val totalPrice = selectedProducts.sumOf { it.sellingPrice }
            val totalMrp = selectedProducts.sumOf { it.mrp }
            mShopImage.value = Pair(totalPrice.toString(), totalMrp.toString())
            // The discount text is derived from the two sums by the same helper the cards use for
            // single products.
            mShopName.value = calculateDiscountPercentage(totalPrice, totalMrp)
        }
        // The 13sdp side padding matches the add-on row's content padding, so the dashed line and
        // the cards share edges; 18sdp separates it from the main item.
        FBTDsDividerItem(
            modifier = Modifier
                .constrainAs(mDivider) {
                    top.linkTo(mItem.bottom)
                }
                .padding(start = 13.sdp, top = 18.sdp, end = 13.sdp),
            payload = widget.g3Theme
        )
        // Cards scroll horizontally, inset 13sdp at both ends and spaced 8sdp apart.
        LazyRow(
            modifier = Modifier.constrainAs(mList) {
                top.linkTo(mDivider.bottom)
            },
            contentPadding = PaddingValues(
                horizontal = 13.sdp
            ),
            horizontalArrangement = Arrangement.spacedBy(8.sdp)
        ) {
            // Each toggle writes the new state onto the product before bumping the counter. The
            // effect and selectedCount read isSelected from these objects, so they see the updated
            // value.
            items(products) { fbt: ProductResponse ->
                WidgetFbtDsChildItem(
                    response = fbt,
                    payload = widget.g3Theme,
                    onClick = { isChecked ->
                        fbt.isSelected = isChecked
                        mTotalProductsCount.value = mTotalProductsCount.value + 1
                    }
                )
            }
        }
        // selectedCount is ticked add-ons plus one for the main product. The button's callback
        // rebuilds the main product plus ticked add-ons at click time, so it reflects the latest
        // ticks.
        FbtPriceLayout(
            modifier = Modifier.constrainAs(mPriceLayout) {
                top.linkTo(mList.bottom)
            },
            totalSelected = mShopImage.value.first,
            selectedPrice = mShopImage.value.second ?: "",
            strikedPrice = mShopName.value,
            selectedCount = products.count { it.isSelected }.plus(1),
            payload = widget.g3Theme,
            onClick = {
                onSelectionChanged(listOfNotNull(widget.productResponse) + products.filter { it.isSelected })
            }
        )
    }
}

/**
 * Card for one add-on: a picture with an optional rating badge, a tick or add marker, a two-line
 * name, a price with optional discount, and an optional free-delivery line. Tapping flips a local
 * selected flag and reports the new value through onClick; the card itself never writes to the
 * product.
 */
@Composable
fun WidgetFbtDsChildItem(
    modifier: Modifier = Modifier,
    response: ProductResponse? = null,
    payload: BrandModePayload? = null,
    onClick: (isChecked: Boolean) -> Unit = {}
) {
    if (response == null)
        return
    // The payload gives several colours from shared sources. lightGreyColor and ratingTextColor
    // both read textOnBgColor and differ only in their defaults; strokeColor and ratingBorderColor
    // both read summaryBullet.
    val bgColor = Utils.getColorOrDefault(
        payload?.bgColor,
        Color.White
    )
    val textColor = Utils.getColorOrDefault(
        payload?.textOnBgColor,
        Color.Black
    )
    val strokeColor = Utils.getColorOrDefault(
        payload?.summaryBullet,
        colorResource(id = R.color.white_four)
    )
    val lightGreyColor = Utils.getColorOrDefault(
        payload?.textOnBgColor,
        colorResource(id = R.color.grey_5)
    )
    val greenColor = Utils.getColorOrDefault(
        payload?.successColor,
        colorResource(id = R.color.pdp_green)
    )
    val primaryColor = Utils.getColorOrDefault(
        payload?.colorPrimary,
        colorResource(id = R.color.colorAccentNew)
    )
    val highlightColor = Utils.getColorOrDefault(
        payload?.highlightColor,
        colorResource(id = R.color.pdp_green)
    )
    val ratingTextColor = Utils.getColorOrDefault(
        payload?.textOnBgColor,
        colorResource(id = R.color.pdp_green)
    )
    val ratingBorderColor = Utils.getColorOrDefault(
        payload?.summaryBullet,
        colorResource(id = R.color.pdp_green)
    )
    // Seeded from the product's isSelected only when this slot is first composed. remember has no
    // key, so later changes to the product's flag are not picked up here.
    val mIsSelected = remember { mutableStateOf(response.isSelected) }
    // Shadow and clip use 3sdp corners while the border uses 2sdp. The click handler sits before
    // the inner padding, so taps on the padding and border also toggle the card.
    ConstraintLayout(
        modifier = Modifier
            .padding(top = 20.sdp, bottom = 10.sdp)
            .shadow(elevation = 3.sdp, shape = RoundedCornerShape(3.sdp))
            .clip(RoundedCornerShape(3.sdp))
            .border(
                BorderStroke(1.dp, strokeColor),
                RoundedCornerShape(2.sdp)
            )
            .background(
                color = bgColor,
                shape = RoundedCornerShape(3.sdp)
            )
            .noRippleClickable {
                // Flip first, then report, so onClick receives the state the card now shows.
                mIsSelected.value = !mIsSelected.value
                onClick(mIsSelected.value)
            }
            .padding(6.sdp)
            .wrapContentWidth()
    ) {
        val (mUnselected, mImage, mProductName, mPrice, mStrikedPrice,
            mOfferPrice, mRating, mSelected, mDeliveryIcon, mDelivery) =
            createRefs()
        // Fixed 97sdp square; Fit scales the whole picture to fit inside it. The placeholder
        // drawable serves both while loading and on error.
        AsyncImage(
            model = response.imageUrl ?: "",
            contentDescription = null,
            modifier = Modifier
                .constrainAs(mImage) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .size(97.sdp),
            placeholder = painterResource(id = R.drawable.ic_placeholder_square),
            error = painterResource(id = R.drawable.ic_placeholder_square),
            contentScale = ContentScale.Fit
        )
        val rating = response.rating
        // The badge is drawn only when a rating exists and reports itself available. It is pinned
        // to the image's bottom-start corner, so it overlays the picture.
        if (rating != null && rating.isRatingAvailable) {
            PdpRatingV1(
                modifier = Modifier
                    .constrainAs(mRating) {
                        bottom.linkTo(mImage.bottom)
                        start.linkTo(mImage.start)
                    }
                    .padding(top = 7.sdp),
                avgRating = response.rating?.averageRating.toString(),
                backgroundColor = bgColor,
                starColor = highlightColor,
                textColor = ratingTextColor,
                borderColor = ratingBorderColor
            )
        }
        // Ticked shows a primary-coloured box with a check tinted in bgColor; unticked shows the
        // add icon. Both sit at the top-end corner.
        if (mIsSelected.value)
            Box(
                modifier = Modifier
                    .constrainAs(mSelected) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .height(18.dp)
                    .width(18.dp)
                    .background(primaryColor, RoundedCornerShape(2.sdp))
                    .noRippleClickable {
                        // Repeats the card's own toggle, so tapping the box unticks the card just
                        // like tapping elsewhere on it.
                        mIsSelected.value = !mIsSelected.value
                        onClick(mIsSelected.value)
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_fbt_check_white),
                    contentDescription = null,
                    modifier = Modifier
                        .height(18.dp)
                        .width(18.dp),
                    colorFilter = ColorFilter.tint(bgColor)
                )
            }
        else
            Image(
                painter = painterResource(id = R.drawable.ic_add_rounded_corner),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(mUnselected) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .height(18.dp)
                    .width(18.dp)
            )
        // With minLines and maxLines both 2, a name of any length takes exactly two lines of
        // height; longer names end with an ellipsis.
        TextWithNoFontPadding(
            text = response.name ?: "",
            modifier = Modifier
                .constrainAs(mProductName) {
                    top.linkTo(mImage.bottom)
                    start.linkTo(parent.start)
                }
                .padding(top = 15.sdp),
            color = textColor,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            fontSize = 8.ssp,
            maxLines = 2,
            minLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        // The price strings are read once per response object and reused across recompositions.
        val priceText = remember(response) { response.priceText }
        val strikedPriceText = remember(response) { response.strikedPriceText }
        TextWithNoFontPadding(
            text = priceText,
            modifier = Modifier
                .constrainAs(mPrice) {
                    top.linkTo(mProductName.bottom)
                    start.linkTo(parent.start)
                }
                .padding(top = 7.sdp),
            color = textColor,
            fontSize = 10.ssp,
            fontFamily = FontFamily(Font(R.font.g3_semibold))
        )
        // The struck price and the discount appear only when the product reports a discount. The
        // discount is computed from this product's sellingPrice and mrp.
        if (response.hasDiscount()) {
            StrikedPriceComponent(
                modifier = Modifier
                    .constrainAs(mStrikedPrice) {
                        start.linkTo(mPrice.end)
                        top.linkTo(mProductName.bottom)
                    }
                    .padding(start = 3.sdp)
                    .padding(top = 7.sdp),
                price = strikedPriceText,
                fontSize = 10.ssp,
                color = lightGreyColor
            )
            TextWithNoFontPadding(
                text = calculateDiscountPercentage(response.sellingPrice, response.mrp),
                modifier = Modifier
                    .constrainAs(mOfferPrice) {
                        start.linkTo(mStrikedPrice.end)
                        top.linkTo(mProductName.bottom)
                    }
                    .padding(start = 3.sdp)
                    .padding(top = 7.sdp),
                color = greenColor,
                fontSize = 10.ssp,
                fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_semibold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The free-delivery line sits under the price. Its icon and its Config text are both
        // tinted with the highlight colour.
        if (response.isFreeShipping) {
            // The drawable is fetched through ContextCompat with the current context and wrapped
            // by rememberDrawablePainter.
            Image(
                painter = rememberDrawablePainter(
                    ContextCompat.getDrawable(LocalContext.current, R.drawable.icon_delivery)
                ),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(mDeliveryIcon) {
                        top.linkTo(mPrice.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(top = 5.sdp),
                colorFilter = ColorFilter.tint(
                    highlightColor
                )
            )
            TextWithNoFontPadding(
                text = Config.getFreeDeliveryText(),
                modifier = Modifier
                    .constrainAs(mDelivery) {
                        start.linkTo(mDeliveryIcon.end)
                        top.linkTo(mPrice.bottom)
                    }
                    .padding(start = 5.sdp, top = 5.sdp),
                color = highlightColor,
                fontSize = 9.ssp,
                fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_regular)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Row for the main product: a picture with a tick overlay that is always shown, a label from
 * Config, the name, the price and an optional discount. It has no click handling; WidgetFbtDs
 * always includes this product in the totals and in the list handed back on add-to-bag.
 */
@Composable
fun WidgetFbtDsItem(
    modifier: Modifier = Modifier,
    response: ProductResponse? = null,
    payload: BrandModePayload? = null
) {
    if (response == null)
        return
    val bgColor = Utils.getColorOrDefault(
        payload?.bgColor,
        Color.White
    )
    val textColor = Utils.getColorOrDefault(
        payload?.textOnBgColor,
        Color.Black
    )
    // Reads the same payload field with the same default as bgColor.
    val checkTintColor = Utils.getColorOrDefault(
        payload?.bgColor,
        Color.White
    )
    val greenColor = Utils.getColorOrDefault(
        payload?.successColor,
        colorResource(id = R.color.pdp_green)
    )
    val greyColor = Utils.getColorOrDefault(
        payload?.dividerColor,
        colorResource(id = R.color.grey_5)
    )
    val primaryColor = Utils.getColorOrDefault(
        payload?.colorPrimary,
        colorResource(id = R.color.colorAccentNew)
    )
    ConstraintLayout(
        modifier = modifier
            .background(color = bgColor)
            .padding(horizontal = 14.sdp)
            .padding(top = 17.sdp)
    ) {
        // mCountry is the reference for the label text taken from Config.getFbtThisItemText().
        val (mTick, mProductImage, mProductName, mCountry, mPrice, mStrikedPrice, mOfferPrice) = createRefs()
        AsyncImage(
            model = response.assetImage200,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(mProductImage) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .size(50.sdp),
            placeholder = painterResource(id = R.drawable.ic_placeholder_square),
            error = painterResource(id = R.drawable.ic_placeholder_square),
            contentScale = ContentScale.Fit
        )
        // The tick shares the image's top-start anchor, so it overlays the picture's corner. It is
        // always drawn, whatever the product's isSelected says.
        Box(
            modifier = Modifier
                .constrainAs(mTick) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .height(18.dp)
                .width(18.dp)
                .background(primaryColor, RoundedCornerShape(2.sdp)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_fbt_check_white),
                contentDescription = null,
                modifier = Modifier
                    .height(18.dp)
                    .width(18.dp),
                colorFilter = ColorFilter.tint(checkTintColor)
            )
        }
        TextWithNoFontPadding(
            text = Config.getFbtThisItemText(),
            modifier = Modifier
                .constrainAs(mCountry) {
                    // The label, name and price form a column starting at the image's end, each
                    // offset by 14sdp of start padding.
                    start.linkTo(mProductImage.end)
                    top.linkTo(mProductImage.top)
                }
                .padding(
                    start = 14.sdp,
                    end = 1.sdp
                ),
            color = textColor,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            fontSize = 11.ssp,
            overflow = TextOverflow.Ellipsis
        )
        TextWithNoFontPadding(
            text = response.name ?: "",
            modifier = Modifier
                .constrainAs(mProductName) {
                    start.linkTo(mProductImage.end)
                    top.linkTo(mCountry.bottom)
                }
                .padding(start = 14.sdp, top = 3.sdp, end = 1.sdp),
            color = textColor,
            fontFamily = FontFamily(Font(R.font.g3_regular)),
            fontSize = 13.ssp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        val priceText = remember(response) { response.priceText }
        val strikedPriceText = remember(response) { response.strikedPriceText }
        TextWithNoFontPadding(
            text = priceText,
            modifier = Modifier
                .constrainAs(mPrice) {
                    // Linking to the name's start and repeating the 14sdp start padding lines the
                    // price up with the name text above it.
                    start.linkTo(mProductName.start)
                    top.linkTo(mProductName.bottom)
                }
                .padding(start = 14.sdp, top = 8.sdp),
            color = textColor,
            fontFamily = FontFamily(Font(R.font.g3_semibold)),
            fontSize = 12.ssp
        )
        // Shown only when the product reports a discount. The struck price follows the price, and
        // the discount text follows the struck price, all on the price's baseline row.
        if (response.hasDiscount()) {
            StrikedPriceComponent(
                modifier = Modifier
                    .constrainAs(mStrikedPrice) {
                        start.linkTo(mPrice.end)
                        top.linkTo(mProductName.bottom)
                    }
                    .padding(horizontal = 4.sdp)
                    .padding(top = 8.sdp),
                price = strikedPriceText,
                fontSize = 12.ssp,
                color = greyColor
            )
            TextWithNoFontPadding(
                text = calculateDiscountPercentage(response.sellingPrice, response.mrp),
                modifier = Modifier
                    .constrainAs(mOfferPrice) {
                        start.linkTo(mStrikedPrice.end)
                        top.linkTo(mProductName.bottom)
                    }
                    .padding(top = 8.sdp),
                color = greenColor,
                fontFamily = FontFamily(Font(com.g3.base_ui.R.font.g3_semibold)),
                fontSize = 12.ssp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
