/*
 * Renders a checklist of try-on products with a select-all box, per-row checkboxes and delete
 * icons, and a footer that totals the selected items behind an add-to-cart button.
 * TryOnProductCollectionLayout owns the product map and renders each value as a TryOnProduct row.
 * Row callbacks bump a counter, and an effect keyed on that counter works out whether every item
 * is selected. Tapping the header box flips its flag and bumps a second counter, whose effect
 * writes that flag into every product. The selected count drives a totals effect, and
 * TryOnPriceLayout shows those totals, hiding itself when nothing is selected.
 */
package com.ixdaro.ecommerce.virtualmakeup.fulltryon

import android.content.res.Resources
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.g3.base_ui.Utils
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.base_ui.composables.StrikedPriceComponent
import com.g3.base_ui.composables.customClickable
import com.g3.core.util.config.Config
import com.g3.core.util.price.getPriceText
import com.ixdaro.ecommerce.R
import com.g3.core.data.model.config.BrandModePayload
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.getColorFromAttr
import com.ixdaro.ecommerce.v2.product.models.Product
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Collection layout
@Composable
fun TryOnProductCollectionLayout(
    modifier: Modifier = Modifier,
    products: HashMap<String, Product>? = null,
    title: String? = null,
    payload: BrandModePayload? = null,
    theme: Resources.Theme? = null,
    onProductClick: (Product) -> Unit = {},
    onAddToCartClick: () -> Unit = {},
    onDeleteClick: (Product) -> Unit = {}
) {
    // With a null map nothing at all is drawn. An empty map still draws the header with a count of
    // "(0)", while the footer stays hidden because its item count is 0.
    if (products != null) {

        /*process variables*/
        var showProductSlider by remember {
            // True draws the header box as checked. It starts true before the first run of the
            // effect below, which recomputes it from the products, and each header tap flips it.
            mutableStateOf(true)
        }
        // skips the select-all effect on its first launch
        var isSelectAll by remember {
            // The first run of the selection effect happens at composition with
            // selectionUpdateCount at 0. Without this flag, that run would overwrite every
            // product's isSelected with the initial true.
            mutableStateOf(true)
        }

        /*theme color*/
        val brandThemeColor = Utils.getColorOrDefault(
            payload?.colorPrimary,
            colorResource(id = R.color.colorAccentNew)
        )
        // Paints the whole layout and the list background. The color is payload.colorSecondary,
        // falling back to white.
        val colorThinDivider = Utils.getColorOrDefault(
            payload?.colorSecondary,
            Color.White
        )
        val textOnBgColor = Utils.getColorOrDefault(
            payload?.textOnBgColor,
            Color.Black
        )
        // Used below only as the color of the divider under the title.
        val disabledDeleteColor = Utils.getColorOrDefault(
            payload?.dividerColor,
            colorResource(id = R.color.pale_grey)
        )

        // Comes from the same payload field as colorThinDivider. It fills the unchecked header box
        // and tints its check mark, so when the box is unchecked the mark is the same color as the
        // fill.
        val dividerColor = Utils.getColorOrDefault(payload?.colorSecondary, Color.White)

        // Gives the border color of the header box while it is unchecked.
        val dividerColor2 = Utils.getColorOrDefault(payload?.dividerColor, Color.Black)


        /*header gradient*/
        val context = LocalContext.current
        // The remote config flag is read again on every recomposition. Only the exact string "1"
        // turns it on, so a null App instance, a missing config or any other value picks the
        // theme-attribute gradient.
        val isV4Enabled = App.instance?.firebaseRemoteConfig?.getString("shouldShowNewPdp") == "1"
        // Both stops are the brand color, so this "gradient" draws as one flat fill.
        val gradientBrush: Brush = if (isV4Enabled) {
            Brush.linearGradient(
                colors = listOf(
                    brandThemeColor,
                    brandThemeColor
                )
            )
        } else {
            // These two colors are read from theme attributes, resolved against the theme passed
            // in by the caller.
            Brush.linearGradient(
                colors = listOf(
                    Color(
                        context.getColorFromAttr(
                            R.attr.greyishBrownFive, theme = theme
                        )
                    ),
                    Color(
                        context.getColorFromAttr(
                            R.attr.customColorTertiary, theme = theme
                        )
                    )
                )
            )
        }

        /*parent constraint layout*/
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorThinDivider)
        ) {
            // Each ref names one child placed below, so its constraints can point at the other
            // children.
            val (refSelectAll, refTitle, refDivider, refProductList, refPriceLayout) = createRefs()

            // Bumped by every row checkbox or delete callback. Each bump relaunches the effect
            // that recomputes the header state.
            var productListUpdateCount by remember {
                mutableIntStateOf(0)
            }
            // Bumped only by a header tap, which relaunches the effect that pushes the header
            // state into every product.
            var selectionUpdateCount by remember {
                mutableIntStateOf(0)
            }
            // Bumped after select-all has rewritten the products. Reading it at the list guard
            // makes the list and footer recompose and pick up the new flags.
            var listDisplayState by remember {
                mutableIntStateOf(0)
            }

            // all() is true on an empty map. For example, with three products of which two are
            // selected, the result is false, so the header box is drawn unchecked.
            LaunchedEffect(
                key1 = productListUpdateCount,
                block = {
                    showProductSlider = products.values.all { it.isSelected }
                }
            )

            // On later launches the header's new state is copied to every product. Tapping a
            // checked header clears every row, and tapping an unchecked one selects them all.
            LaunchedEffect(
                key1 = selectionUpdateCount,
                block = {
                    if (isSelectAll) {
                        // This branch is taken once, on the first launch, and the flag is never
                        // set back to true.
                        isSelectAll = false
                    } else {
                        // This writes straight into the Product objects held by the caller's map,
                        // so the caller sees the new selection too.
                        products.forEach {
                            it.value.isSelected = showProductSlider
                        }
                        // The products were changed by a plain write, so this state bump is what
                        // gets the rows redrawn.
                        listDisplayState += 1
                    }
                }
            )

            /*main_head_selected*/
            Box(
                modifier = Modifier
                    .constrainAs(refSelectAll) {
                        // Top and bottom are tied to the title, so the box is centred vertically
                        // on the title row.
                        start.linkTo(parent.start)
                        top.linkTo(refTitle.top)
                        bottom.linkTo(refTitle.bottom)
                    }
                    .padding(top = 16.sdp, start = 14.sdp)
                    .clip(
                        shape = RoundedCornerShape(3.sdp)
                    )
                    .border(
                        border = if (showProductSlider) {
                            // A checked box shows no visible border, only the gradient fill.
                            BorderStroke(0.dp, colorResource(id = R.color.transparent))
                        } else {
                            // An unchecked box shows a 1dp outline in dividerColor2.
                            BorderStroke(1.dp, dividerColor2)
                        },
                        shape = RoundedCornerShape(3.sdp)
                    )
                    .background(
                        brush = if (showProductSlider) gradientBrush
                        else {
                            // Both stops are the same color, so an unchecked box is a flat
                            // dividerColor square.
                            Brush.linearGradient(
                                colors = listOf(
                                    dividerColor,
                                    dividerColor
                                )
                            )
                        },
                        shape = RoundedCornerShape(3.sdp)
                    )
                    .height(18.dp)
                    .width(18.dp)
                    .customClickable {
                        //when clicked on toggle update checked/unchecked state & items selected
                        showProductSlider = !showProductSlider
                        // The flag flips before the counter bump, so the relaunched effect reads
                        // the new value.
                        selectionUpdateCount += 1
                    },
                contentAlignment = Alignment.Center
            ) {
                // The check mark is tinted dividerColor. It stands out on the gradient when
                // checked and matches the flat fill when unchecked.
                Image(
                    painter = painterResource(id = R.drawable.ic_fbt_check_white),
                    contentDescription = null,
                    modifier = Modifier
                        .height(12.dp)
                        .width(12.dp),
                    colorFilter = ColorFilter.tint(
                        color = dividerColor
                    ),
                )
            }

            /*into title*/
            val intoTitle = (title ?: "") + " (${products.size})"
            // The count includes every product, selected or not. For example, four products with
            // the title "Lipsticks" show "Lipsticks (4)", and a null title shows " (4)".
            TextWithNoFontPadding(
                text = intoTitle,
                fontSize = 14.ssp,
                fontFamily = FontFamily(
                    Font(
                        resId = R.font.g3_semibold
                    )
                ),
                modifier = Modifier
                    .constrainAs(refTitle) {
                        start.linkTo(refSelectAll.end)
                        top.linkTo(parent.top)
                    }
                    .padding(top = 16.sdp, start = 13.sdp),
                color = textOnBgColor,
            )

            // Has only a top constraint, so it takes its width from Divider's own modifier
            // handling.
            Divider(
                modifier = Modifier
                    .constrainAs(refDivider) {
                        top.linkTo(refTitle.bottom)
                    }
                    .padding(top = 8.sdp),
                color = disabledDeleteColor
            )

            // Example: on an 800dp-tall screen the list may grow to at most 560dp, and beyond that
            // it scrolls.
            val maxListHeight = LocalConfiguration.current.screenHeightDp.dp * 70 / 100

            // Reading listDisplayState here ties this whole block to the bump made by the
            // select-all effect.
            if (listDisplayState != -1) {
                /*drop down product list*/
                LazyColumn(
                    modifier = Modifier
                        .constrainAs(refProductList) {
                            // Top to the divider and bottom to the footer, so the list sits
                            // between them.
                            top.linkTo(refDivider.bottom)
                            bottom.linkTo(refPriceLayout.top)
                        }
                        .background(colorThinDivider)
                        .heightIn(min = 1.dp, max = maxListHeight),
                    contentPadding = PaddingValues(
                        vertical = 12.sdp,
                        horizontal = 6.sdp
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.sdp)
                ) {
                    // A HashMap's values come out in hash order, not insertion order, and this
                    // list is rebuilt each time the lazy content runs.
                    val productList = products.values.toList()
                    items(count = productList.size) { index ->
                        val product = productList[index]
                        // The row flips product.isSelected itself before calling back. Here the
                        // product is passed on and the counter is bumped so the header is
                        // recomputed. Delete only reports the product and recounts, and any
                        // removal from the map is left to the caller's onDeleteClick.
                        TryOnProduct(
                            product = product,
                            payload = payload,
                            theme = theme,
                            onCheckedChange = {
                                onProductClick(it)
                                productListUpdateCount += 1
                            },
                            onDeleteClick = {
                                onDeleteClick(product)
                                productListUpdateCount += 1
                            }
                        )
                    }
                }

                /*product count, total price and grand total*/
                var itemCount by remember {
                    // Remembered only so the totals effect can key on it. It is overwritten on
                    // every composition below.
                    mutableIntStateOf(0)
                }
                var totalPrice by remember {
                    mutableDoubleStateOf(0.0)
                }
                var originalPrice by remember {
                    mutableDoubleStateOf(0.0)
                }

                // Counted during composition from the current flags. For example, four products
                // with three selected give 3.
                itemCount = products.filter { it.value.isSelected }.size

                /*calculate totals of selected items*/
                LaunchedEffect(
                    key1 = itemCount,
                    block = {
                        totalPrice = 0.0
                        originalPrice = 0.0
                        products.forEach {
                            // The sums are redone only when the selected count changes, and they
                            // are written after composition. So the footer composes once with the
                            // previous totals before the new ones show.
                            if (it.value.isSelected) {
                                // Example: selected offer prices 499.0 and 299.0 give a total of
                                // 798.0. A null offerPrice adds 0.
                                totalPrice += it.value.offerPrice ?: 0.0
                                // Example: list prices 599.0 and null give 599.0, so the
                                // struck-out figure can be lower than the total.
                                originalPrice += it.value.price ?: 0.0
                            }
                        }
                    }
                )

                // Pinned to the bottom and full width. The totals arrive already formatted as text
                // by getPriceText.
                TryOnPriceLayout(
                    modifier = Modifier
                        .constrainAs(refPriceLayout) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    grandTotal = getPriceText(totalPrice),
                    strikePriceString = getPriceText(originalPrice),
                    itemCount = itemCount,
                    payload = payload,
                    onAddToCartClick = {
                        onAddToCartClick()
                    }
                )
            }
        }
    }
}

// single product
@Composable
fun TryOnProduct(
    modifier: Modifier = Modifier,
    product: Product? = null,
    payload: BrandModePayload? = null,
    theme: Resources.Theme? = null,
    onCheckedChange: (Product) -> Unit = {},
    onProductClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {},
) {
    // A null product renders nothing and leaves no space in the list.
    if (product != null) {

        /*theme color*/
        val bgColor = Utils.getColorOrDefault(payload?.colorSecondary, Color.White)
        val brandThemeColor = Utils.getColorOrDefault(
            payload?.colorPrimary,
            colorResource(id = R.color.colorAccentNew)
        )
        val textOnBgColor = Utils.getColorOrDefault(
            payload?.textOnBgColor,
            Color.Black
        )
        val dividerColor = Utils.getColorOrDefault(
            payload?.dividerColor,
            Color.Black
        )
        // Same source as bgColor. It fills the unchecked checkbox and tints its check mark.
        val colorSecondary = Utils.getColorOrDefault(payload?.colorSecondary, Color.White)
        // The delete icon's tint comes from payload.textOnSecondaryColor, falling back to the
        // delete_icon color resource.
        val textOnSecondaryColor = Utils.getColorOrDefault(payload?.textOnSecondaryColor, colorResource(
            id = R.color.delete_icon))
        // Used as the 1dp border color around the product image.
        val checkedBgColor = Utils.getColorOrDefault(payload?.dividerColor, colorResource(
            id = R.color.pale_grey))

        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(bgColor)
        ) {

            //define refs
            val (refCheckedBox,
                refProductImage,
                refProductName,
                refProductPrice,
                refStrikedPrice,
                refDeleteIcon) = createRefs()

            /*header gradient*/
            val context = LocalContext.current
            // Same flag rule as in the collection: only the string "1" picks the flat brand fill.
            val isV4Enabled = App.instance?.firebaseRemoteConfig?.getString("shouldShowNewPdp") == "1"
            val gradientBrush: Brush = if (isV4Enabled) {
                Brush.linearGradient(
                    colors = listOf(
                        brandThemeColor,
                        brandThemeColor
                    )
                )
            } else {
                // The colors are read against the caller's theme, as in the collection header.
                Brush.linearGradient(
                    colors = listOf(
                        Color(
                            context.getColorFromAttr(
                                R.attr.greyishBrownFive, theme = theme
                            )
                        ),
                        Color(
                            context.getColorFromAttr(
                                R.attr.customColorTertiary, theme = theme
                            )
                        )
                    )
                )
            }

            /*checkbox*/
            Box(
                modifier = Modifier
                    .constrainAs(ref = refCheckedBox) {
                        // Top and bottom both go to the parent, so the checkbox is centred
                        // vertically in the row.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(start = 8.sdp)
                    .clip(shape = RoundedCornerShape(3.sdp))
                    .border(
                        border = if (product.isSelected) {
                            // A selected row shows no visible border, only the gradient fill.
                            BorderStroke(0.dp, colorResource(id = R.color.transparent))
                        } else {
                            // An unselected row shows a 1dp outline in the divider color.
                            BorderStroke(1.dp, dividerColor)
                        },
                        shape = RoundedCornerShape(3.sdp)
                    )
                    .background(
                        brush = if (product.isSelected) gradientBrush else {
                            // Flat colorSecondary fill when unselected, so the same-colored check
                            // mark does not show.
                            Brush.linearGradient(
                                colors = listOf(
                                    colorSecondary,
                                    colorSecondary
                                )
                            )
                        },
                        shape = RoundedCornerShape(3.sdp)
                    )
                    .height(18.dp)
                    .width(18.dp)
                    .clickable {
                        // The product's own flag flips before the callback, so the callback
                        // receives the product already in its new state.
                        product.isSelected = !product.isSelected
                        onCheckedChange(product)
                    },
                contentAlignment = Alignment.Center
            ) {

                // The check mark is tinted colorSecondary, so it shows only against the selected
                // gradient.
                Image(
                    painter = painterResource(id = R.drawable.ic_fbt_check_white),
                    contentDescription = null,
                    modifier = Modifier
                        .height(12.dp)
                        .width(12.dp),
                    colorFilter = ColorFilter.tint(
                        color = colorSecondary
                    ),
                )

            }

            //product image
            val productImage = product.imageUrl
            // Coil loads imageUrl. The square placeholder is shown while loading and again if
            // loading fails.
            AsyncImage(
                model = productImage,
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.ic_placeholder_square),
                error = painterResource(id = R.drawable.ic_placeholder_square),
                modifier = Modifier
                    .constrainAs(refProductImage) {
                        // Placed just after the checkbox and centred vertically.
                        start.linkTo(refCheckedBox.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(start = 9.sdp)
                    .clip(RoundedCornerShape(4.sdp))
                    .border(BorderStroke(1.dp, checkedBgColor), RoundedCornerShape(4.sdp))
                    .size(40.sdp)
                    .clickable { onProductClick() }
            )

            //product name
            val productShadeName = if (!product.shadeLabel.isNullOrEmpty()) {
                // When a shade label exists the full name is kept. Otherwise only the text before
                // the first "-" is kept and trimmed, so "Velvet Matte - Ruby" becomes "Velvet
                // Matte", and a name with no dash is kept whole.
                product.prodName ?: ""
            } else {
                (product.prodName?.substringBefore("-") ?: "").trim()
            }
            // Capped at two lines and ellipsised, so long names do not push the price rows down
            // further.
            TextWithNoFontPadding(
                text = productShadeName,
                fontSize = 9.ssp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                lineHeight = 12.ssp,
                fontFamily = FontFamily(
                    Font(resId = R.font.g3_regular)
                ),
                color = textOnBgColor,
                modifier = Modifier
                    .constrainAs(ref = refProductName) {
                        // The name stretches between the image and the delete icon and starts at
                        // the image's top edge.
                        linkTo(start = refProductImage.end, end = refDeleteIcon.start)
                        top.linkTo(anchor = refProductImage.top)
                        width = Dimension.fillToConstraints
                    }
                    .padding(horizontal = 9.sdp),
            )

            //product price
            TextWithNoFontPadding(
                text = getPriceText(product.offerPrice ?: 0.0),
                fontSize = 12.ssp,
                fontFamily = FontFamily(
                    Font(resId = R.font.g3_semibold)
                ),
                color = textOnBgColor,
                modifier = Modifier
                    .constrainAs(ref = refProductPrice) {
                        // The offer price sits under the name, starting at the name's left edge. A
                        // null offerPrice is shown as 0.
                        start.linkTo(anchor = refProductName.start)
                        top.linkTo(anchor = refProductName.bottom)
                    }
                    .padding(top = 5.sdp, start = 9.sdp),
            )

            /*Striked price*/
            StrikedPriceComponent(
                modifier = Modifier
                    .constrainAs(ref = refStrikedPrice) {
                        // The struck-out list price follows the offer price and shares its bottom
                        // edge.
                        start.linkTo(anchor = refProductPrice.end)
                        bottom.linkTo(anchor = refProductPrice.bottom)
                    }
                    .padding(top = 5.sdp, start = 5.sdp),
                price = getPriceText(product.price ?: 0.0),
                fontSize = 12.ssp,
                color = colorResource(id = R.color.grey_7)
            )

            //delete
            Image(
                painter = painterResource(id = R.drawable.ic_try_on_product_delete),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    color = textOnSecondaryColor
                ),
                modifier = Modifier
                    .constrainAs(ref = refDeleteIcon) {
                        // Pinned to the right edge and centred vertically.
                        end.linkTo(anchor = parent.end)
                        top.linkTo(anchor = parent.top)
                        bottom.linkTo(anchor = parent.bottom)
                    }
                    .padding(end = 9.sdp)
                    .size(18.sdp)
                    .customClickable {
                        // Only reports the tap. The row neither removes the product nor changes
                        // it.
                        onDeleteClick()
                    },
            )

        }
    }
}

//footer
@Composable
fun TryOnPriceLayout(
    modifier: Modifier = Modifier,
    grandTotal: String = "",
    strikePriceString: String = "",
    addToCartText: String = "",
    itemCount: Int = 0,
    payload: BrandModePayload? = null,
    onAddToCartClick: () -> Unit = {}
) {

    // The footer is drawn only when at least one item is selected. A count of zero or less renders
    // nothing.
    if (itemCount > 0) {
        /*theme color*/
        val textOnBgColor = Utils.getColorOrDefault(payload?.bgColor, Color.White)
        // Colors the total price text.
        val addToCartTextColor = Utils.getColorOrDefault(payload?.textOnBgColor, Color.Black)
        // Colors the add-to-cart button when the remote flag is on.
        val brandThemeColor = Utils.getColorOrDefault(payload?.colorPrimary, colorResource(id = R.color.colorAccentNew))
        // Colors the struck-out original price.
        val lightTextOnBgColor = Utils.getColorOrDefault(payload?.lightTextOnBgColor, colorResource(id = R.color.grey_5))
        // Colors the "grand total" label.
        val strikPriceTextColor = Utils.getColorOrDefault(payload?.lightTextOnBgColor, colorResource(id = R.color.grey_7))
        //parent container
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .background(textOnBgColor)
                .padding(horizontal = 13.sdp, vertical = 10.sdp)

        ) {
            // define refs
            val (refGrandTotal, refPriceTag, refOldPrice, refActionBtn) = createRefs()
            // The barrier sits after the widest of the price, the struck-out price and the label,
            // so the button always starts past all three.
            val priceBarrier = createEndBarrier(refGrandTotal, refPriceTag, refOldPrice)

            val uiGrandTotal = grandTotal
            val uiOldPrice = strikePriceString
            // total prices
            TextWithNoFontPadding(
                text = uiGrandTotal,
                fontSize = 14.ssp,
                fontFamily = FontFamily(
                    Font(resId = R.font.g3_semibold)
                ),
                color = addToCartTextColor,
                modifier = Modifier.constrainAs(refPriceTag) {
                    // The price sits above the label: its bottom is tied to the label's top.
                    top.linkTo(anchor = parent.top)
                    start.linkTo(anchor = parent.start)
                    bottom.linkTo(anchor = refGrandTotal.top)
                }
            )

            // The struck-out price is drawn only when its text is not blank. The price's bottom
            // link then falls back to the label.
            if (uiOldPrice.isNotBlank()) {
                StrikedPriceComponent(
                    modifier = Modifier
                        .constrainAs(refOldPrice) {
                            // Placed to the right of the total and aligned to its row.
                            start.linkTo(anchor = refPriceTag.end)
                            top.linkTo(anchor = refPriceTag.top)
                            bottom.linkTo(anchor = refGrandTotal.top)
                        }
                        .padding(start = 6.sdp),
                    price = uiOldPrice,
                    fontSize = 13.ssp,
                    color = lightTextOnBgColor
                )
            }

            // Grand total text
            TextWithNoFontPadding(
                text = Config.GrandTotal,
                fontSize = 8.ssp,
                fontFamily = FontFamily(
                    Font(resId = R.font.g3_regular)
                ),
                color = strikPriceTextColor,
                modifier = Modifier
                    .constrainAs(refGrandTotal) {
                        // The label's bottom lines up with the button's bottom edge.
                        start.linkTo(anchor = parent.start)
                        bottom.linkTo(anchor = refActionBtn.bottom)
                    }
                    .padding(bottom = 1.sdp)
            )

            /*header gradient*/
            val context = LocalContext.current
            // Unlike the other two gradients, this one passes no explicit theme to getColorFromAttr.
            val isV4Enabled = App.instance?.firebaseRemoteConfig?.getString("shouldShowNewPdp") == "1"
            // Only the string "1" picks the flat brand fill.
            val gradientBrush: Brush = if (isV4Enabled) {
                Brush.linearGradient(
                    colors = listOf(
                        brandThemeColor,
                        brandThemeColor
                    )
                )
            } else {
                // These attribute colors are resolved against the context's own theme.
                Brush.linearGradient(
                    colors = listOf(
                        Color(context.getColorFromAttr(R.attr.greyishBrownFive)),
                        Color(context.getColorFromAttr(R.attr.customColorTertiary))
                    )
                )
            }

            // add to cart button
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(refActionBtn) {
                        // The button stretches from the barrier to the right edge. Padding comes
                        // before background and clickable, so the 40sdp gap is neither painted nor
                        // tappable.
                        start.linkTo(anchor = priceBarrier)
                        end.linkTo(anchor = parent.end)
                        top.linkTo(anchor = parent.top)
                        bottom.linkTo(anchor = parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = 40.sdp)
                    .background(
                        brush = gradientBrush,
                        shape = RoundedCornerShape(2.sdp)
                    )
                    .clickable {
                        // Just forwards the tap. The button carries no product data of its own.
                        onAddToCartClick()
                    }
            ) {
                val refItemCount = createRef()
                // The button shows only the selected count, centred. Its 12sdp vertical padding is
                // what sets the button's height.
                TextWithNoFontPadding(
                    text = itemCount.toString(),
                    fontSize = 14.ssp,
                    fontFamily = FontFamily(
                        Font(resId = R.font.g3_semibold)
                    ),
                    color = textOnBgColor,
                    modifier = Modifier
                        .constrainAs(refItemCount) {
                            centerTo(parent)
                        }
                        .padding(vertical = 12.sdp)
                )
            }
        }
    }
}
