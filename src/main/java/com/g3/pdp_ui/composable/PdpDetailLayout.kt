/*
 * Renders a product detail section: an optional description above a tab row and a horizontal pager
 * whose pages show HTML content in web views, with brand colors applied throughout.
 * PdpDetailLayout builds the colors and two parallel lists from the details: tab titles and page
 * contents. It hands one shared PagerState and coroutine scope to both the tabs and the pager, so
 * swiping moves the tab indicator and tapping a tab scrolls the pager. PdpDetailPagerTabs picks a
 * scrollable or a fixed tab row by title count, and each PdpTabs entry drives the pager through
 * the shared scope. Each page is a PdpDetailPagerItem that, when collapsed, clips its web view to
 * a fixed height, fades its bottom edge and offers a read-more link that reports the page index.
 */
package com.g3.pdp_ui.composable

import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.g3.base_ui.Utils
import com.g3.base_ui.composables.TextWithNoFontPadding
import com.g3.core.data.model.pdp.PdpProductDetails
import com.g3.core.util.config.Config
import com.g3.pdp_ui.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lays out the description, tabs, pager and separator in a ConstraintLayout and passes the tapped
 * page index to onClick; null details emit nothing.
 */
@Composable
fun PdpDetailLayout(
    modifier: Modifier = Modifier,
    details: PdpProductDetails? = null,
    onClick: (Int) -> Unit = {}
) {
    if (details != null) {
        // With nothing to show, the section is skipped entirely; a non-blank description with no
        // items still renders the description on its own.
        if (details.description.isBlank() && details.items.isEmpty()) return

        // Each color below passes a brand payload field, which may be null, to Utils.color
        // together with a fallback color.
        val themeTextColor = Utils.color(details.brandModePayload?.textOnBgColor, Color.Black)
        val tabTextColor = Utils.color(details.brandModePayload?.tabTextColor, Color.Black)
        val tabSelectedColor = Utils.color(
            details.brandModePayload?.accentColor,
            colorResource(R.color.colorAccentNew)
        )
        val tabDividerColor = Utils.color(
            details.brandModePayload?.dividerColor,
            colorResource(R.color.white_six)
        )
        val tabBackgroundColor = Utils.color(details.brandModePayload?.bgColor, Color.White)
        val cardBackgroundColor = Utils.color(details.brandModePayload?.productCardColor, Color.White)
        // Same inputs as tabSelectedColor, so the read-more link and the selected tab get the same
        // accent color.
        val readMoreColor = Utils.color(
            details.brandModePayload?.accentColor,
            colorResource(R.color.colorAccentNew)
        )
        // Same brand divider field as tabDividerColor but with a different fallback resource.
        val separatorColor = Utils.color(
            details.brandModePayload?.dividerColor,
            colorResource(R.color.pale_grey)
        )
        val isDescriptionBlank = details.description.isBlank()

        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 1.dp)
        ) {
            // All four references are created up front, but descriptionRef is only constrained
            // when the description is shown.
            val (descriptionRef, tabsRef, pagerRef, separatorRef) = createRefs()

            if (!isDescriptionBlank) {
                TextWithNoFontPadding(
                    text = details.description,
                    modifier = Modifier
                        .constrainAs(descriptionRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        }
                        .padding(13.sdp),
                    color = themeTextColor,
                    fontSize = 13.ssp,
                    fontFamily = FontFamily(Font(R.font.g3_semibold))
                )
            }

            // Tabs, pager and separator appear only when items exist.
            if (details.items.isNotEmpty()) {
                // Items without a title are dropped; for example, items titled A, null, B give two
                // tabs, A and B.
                val productDetailsItems = details.items.mapNotNull { it.title }
                // The page count follows the title list, so this pager has exactly one page per
                // tab.
                val pagerState = rememberPagerState { productDetailsItems.size }
                // The scope is shared with the tabs so a tab's click handler, which is not a
                // composable context, can animate the pager.
                val coroutineScope = rememberCoroutineScope()

                PdpDetailPagerTabs(
                    modifier = Modifier
                        .constrainAs(tabsRef) {
                            // With no description, descriptionRef has no constraints, so the tabs
                            // attach to the parent top instead.
                            top.linkTo(if (isDescriptionBlank) parent.top else descriptionRef.bottom)
                        }
                        .background(tabBackgroundColor)
                        .padding(horizontal = 13.sdp)
                        .zIndex(3f),
                    textColor = tabTextColor,
                    selectedColor = tabSelectedColor,
                    backgroundColor = tabBackgroundColor,
                    dividerColor = tabDividerColor,
                    list = productDetailsItems,
                    state = pagerState,
                    scope = coroutineScope
                )

                // Uses the same title filter as productDetailsItems, so content index i lines up
                // with tab i; with A, null, B the pages hold A's and B's content, and a null
                // content becomes an empty page.
                val productInformation = details.items.filter { it.title != null }.map { it.content.orEmpty() }
                val brandModePayload = details.brandModePayload

                // The pager is always collapsed here; a read-more tap reports the page position,
                // which is passed on unchanged to onClick.
                PdpDetailPager(
                    modifier = Modifier
                        .constrainAs(pagerRef) {
                            // The pager sits below the tabs; zIndex 3 on the tabs draws them above
                            // their siblings where they overlap.
                            top.linkTo(tabsRef.bottom)
                        }
                        .padding(horizontal = 8.sdp, vertical = 16.sdp)
                        .background(cardBackgroundColor, RoundedCornerShape(4.dp)),
                    list = productInformation,
                    state = pagerState,
                    isExpanded = false,
                    textOnBgColor = brandModePayload?.textOnBgColor,
                    productCardColor = brandModePayload?.productCardColor,
                    accentColor = brandModePayload?.accentColor,
                    webPrimaryColor = brandModePayload?.webPrimaryColor,
                    webSecondaryColor = brandModePayload?.webSecondaryColor,
                    backgroundColor = cardBackgroundColor,
                    readMoreColor = readMoreColor,
                    isDarkTheme = brandModePayload?.isDarkTheme ?: false,
                    onItemClick = { position -> onClick(position) }
                )

                // The separator closes the section under the pager and exists only in the items
                // branch.
                PdpSeparator(
                    Modifier.constrainAs(separatorRef) {
                        top.linkTo(pagerRef.bottom)
                    },
                    separatorColor
                )

                // Keyed on Unit, this runs once when the items block enters composition and moves
                // the pager to its first page; it does not run again when details change.
                LaunchedEffect(Unit) {
                    if (details.items.isNotEmpty()) {
                        coroutineScope.launch { pagerState.scrollToPage(0) }
                    }
                }
            }
        }
    }
}

/**
 * Hosts one PdpDetailPagerItem per entry of list and shares its state with whatever tab row drives
 * it; the state's page count must not exceed list.size, or list[position] goes out of range.
 */
@Composable
fun PdpDetailPager(
    modifier: Modifier = Modifier,
    list: List<String> = emptyList(),
    state: PagerState = rememberPagerState { list.size },
    isExpanded: Boolean = false,
    textOnBgColor: String? = null,
    productCardColor: String? = null,
    accentColor: String? = null,
    webPrimaryColor: String? = null,
    webSecondaryColor: String? = null,
    backgroundColor: Color = Color.White,
    readMoreColor: Color = colorResource(R.color.colorAccentNew),
    isDarkTheme: Boolean = false,
    onItemClick: (Int) -> Unit = {}
) {
    // Setting beyondViewportPageCount to the list size keeps every page composed, so each web view
    // is created and loaded before it is swiped to; swiping is off while expanded.
    HorizontalPager(
        state = state,
        modifier = modifier,
        beyondViewportPageCount = list.size,
        userScrollEnabled = !isExpanded
    ) { position ->
        PdpDetailPagerItem(
            index = position,
            content = list[position],
            isExpanded = isExpanded,
            textOnBgColor = textOnBgColor,
            productCardColor = productCardColor,
            accentColor = accentColor,
            webPrimaryColor = webPrimaryColor,
            webSecondaryColor = webSecondaryColor,
            backgroundColor = backgroundColor,
            readMoreColor = readMoreColor,
            isDarkTheme = isDarkTheme,
            onClick = { onItemClick(position) }
        )
    }
}

/**
 * Shows one page of HTML content in a WebView, either expanded to screen height with a scrollbar,
 * or collapsed to a fixed height with a fade and a read-more link that calls onClick.
 */
@Composable
fun PdpDetailPagerItem(
    modifier: Modifier = Modifier,
    index: Int = 0,
    content: String? = null,
    isExpanded: Boolean = false,
    textOnBgColor: String? = null,
    productCardColor: String? = null,
    accentColor: String? = null,
    webPrimaryColor: String? = null,
    webSecondaryColor: String? = null,
    backgroundColor: Color = Color.White,
    readMoreColor: Color = colorResource(R.color.colorAccentNew),
    isDarkTheme: Boolean = false,
    onClick: () -> Unit = {},
) {
    ConstraintLayout(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        val (contentRef, gradientRef, readMoreRef, arrowRef) = createRefs()

        // factory creates the WebView once; update runs again whenever its captured inputs change
        // and reloads the whole document, with the brand colors inserted as CSS rules, the content
        // as the body and no base URL.
        AndroidView(
            factory = { context -> WebView(context) },
            modifier = Modifier
                .constrainAs(contentRef) {
                    // Expanded, the view is the screen height in dp inside 3.sdp top and 55.sdp
                    // bottom padding; collapsed, it is a fixed 275.sdp below 9.sdp padding, so
                    // longer content is cut off under the fade.
                    top.linkTo(parent.top)
                }
                .padding(top = if (isExpanded) 3.sdp else 9.sdp)
                .padding(bottom = if (isExpanded) 55.sdp else 0.sdp)
                .fillMaxWidth()
                .height(if (isExpanded) LocalConfiguration.current.screenHeightDp.dp else 275.sdp)
                .background(backgroundColor),
            update = { webView ->
                webView.isVerticalScrollBarEnabled = isExpanded
                webView.loadDataWithBaseURL(
                    null,
                    "<html><head><style>" +
                        "body{color:$textOnBgColor;background-color:$productCardColor;}" +
                        "a{color:$accentColor;}" +
                        "h1,h2,h3{color:$webPrimaryColor;}" +
                        "b,strong{color:$webSecondaryColor;}" +
                        "</style></head><body>${content.orEmpty()}</body></html>",
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        )

        // The fade, link and arrow exist only when collapsed; expanded pages rely on the web
        // view's own scrolling.
        if (!isExpanded) {
            // Fade over the bottom of the collapsed content
            val gradientStart = if (isDarkTheme) 0f to Color.Transparent else 0f to backgroundColor.copy(alpha = 0f)
            // Stops are fractions of the 40.sdp height: in light mode the background is fully
            // opaque from 0.4, i.e. 16.sdp down; in dark mode black is reached at 0.8, i.e. 32.sdp
            // down.
            val gradientEnd = if (isDarkTheme) 0.8f to Color.Black else 0.4f to backgroundColor
            Spacer(
                modifier = Modifier
                    .constrainAs(gradientRef) {
                        // Anchoring its bottom to the web view's bottom lays the fade over the
                        // last 40.sdp of content instead of adding space below it.
                        bottom.linkTo(contentRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints stretches the fade between the parent's start and end.
                        width = Dimension.fillToConstraints
                    }
                    .background(Brush.verticalGradient(gradientStart, gradientEnd), RoundedCornerShape(4.dp))
                    .height(40.sdp)
            )

            // The label text comes from Config in upper case; tapping it calls onClick, the same
            // as the arrow.
            TextWithNoFontPadding(
                text = Config.readMoreLabel.uppercase(),
                modifier = Modifier
                    .constrainAs(readMoreRef) {
                        // The fade ends at the web view's bottom, so the label sits just below the
                        // content.
                        top.linkTo(gradientRef.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(bottom = 8.sdp)
                    .clickable { onClick() },
                color = readMoreColor,
                fontSize = 10.ssp,
                fontFamily = FontFamily(Font(R.font.g3_semibold))
            )

            // The up-arrow drawable is turned 180 degrees to point down and tinted with the link
            // color; it sits 4.dp after the label and shares its click action.
            Image(
                painter = painterResource(R.drawable.ic_arrow_up),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(arrowRef) {
                        top.linkTo(gradientRef.bottom)
                        start.linkTo(readMoreRef.end, margin = 4.dp)
                    }
                    .padding(bottom = 8.sdp)
                    .size(11.sdp)
                    .graphicsLayer { rotationZ = 180f }
                    .clickable { onClick() },
                colorFilter = ColorFilter.tint(readMoreColor)
            )
        }
    }
}

/**
 * Chooses a tab row layout by title count and renders one PdpTabs per title, all reading the
 * selected index from the shared pager state.
 */
@Composable
fun PdpDetailPagerTabs(
    modifier: Modifier = Modifier,
    textColor: Color = colorResource(R.color.black),
    selectedColor: Color = colorResource(R.color.colorAccentNew),
    backgroundColor: Color = colorResource(R.color.white),
    dividerColor: Color = colorResource(R.color.white_six),
    list: List<String> = listOf("Description", "How to use", "Ingredients"),
    state: PagerState = rememberPagerState { list.size },
    scope: CoroutineScope? = null
) {
    // derivedStateOf exposes only the current page index, and that index feeds both the row's
    // indicator and each tab's selected look.
    val currentPage by remember { derivedStateOf { state.currentPage } }
    // Five or more titles use a scrollable row; up to four share the width of a fixed TabRow
    // equally, e.g. three titles each take a third.
    if (list.size > 4) {
        PdpScrollableTabRow(
            modifier = modifier,
            indicatorColor = selectedColor,
            containerColor = backgroundColor,
            dividerColor = dividerColor,
            list = list,
            selectedIndex = currentPage,
            content = { index, title ->
                PdpTabs(
                    title = title,
                    index = index,
                    selectedIndex = currentPage,
                    lastIndex = list.lastIndex,
                    state = state,
                    scope = scope,
                    textColor = textColor,
                    selectedTextColor = selectedColor,
                )
            },
        )
    } else {
        PdpTabRow(
            modifier = modifier,
            indicatorColor = selectedColor,
            containerColor = backgroundColor,
            dividerColor = dividerColor,
            list = list,
            selectedIndex = currentPage,
            content = { index, title ->
                PdpTabs(
                    title = title,
                    index = index,
                    selectedIndex = currentPage,
                    lastIndex = list.lastIndex,
                    state = state,
                    scope = scope,
                    textColor = textColor,
                    selectedTextColor = selectedColor,
                )
            },
        )
    }
}

/**
 * Scrollable tab row with a 1.sdp indicator under the selected tab and zero edgePadding, so the
 * first tab lines up with the row start; selectedIndex must be a valid tab index, because the
 * indicator reads that entry from the tab positions.
 */
@Composable
fun PdpScrollableTabRow(
    modifier: Modifier = Modifier,
    indicatorColor: Color = colorResource(R.color.colorAccentNew),
    containerColor: Color = colorResource(R.color.white),
    dividerColor: Color = colorResource(R.color.white_six),
    list: List<String> = listOf("Description", "How to use", "Ingredients"),
    selectedIndex: Int = 0,
    content: @Composable (index: Int, title: String) -> Unit,
) {
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = containerColor,
        edgePadding = 0.sdp,
        indicator = {
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(it[selectedIndex]),
                height = 1.sdp,
                color = indicatorColor,
            )
        },
        divider = { Divider(color = dividerColor) },
    ) {
        // Tabs come from the caller's content lambda in list order, so their positions match list
        // indices.
        list.forEachIndexed { index, title -> content(index, title) }
    }
}

/**
 * Fixed-width counterpart of PdpScrollableTabRow with the same indicator, divider and content
 * contract, used when the titles fit without scrolling.
 */
@Composable
fun PdpTabRow(
    modifier: Modifier = Modifier,
    indicatorColor: Color = colorResource(R.color.colorAccentNew),
    containerColor: Color = colorResource(R.color.white),
    dividerColor: Color = colorResource(R.color.white_six),
    list: List<String> = listOf("Description", "How to use", "Ingredients"),
    selectedIndex: Int = 0,
    content: @Composable (index: Int, title: String) -> Unit,
) {
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = containerColor,
        indicator = {
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(it[selectedIndex]),
                height = 1.sdp,
                color = indicatorColor,
            )
        },
        divider = { Divider(color = dividerColor) },
    ) {
        list.forEachIndexed { index, title -> content(index, title) }
    }
}

/**
 * A single tab whose title switches color and font weight when its index matches selectedIndex;
 * tapping it animates the shared pager to that index.
 */
@Composable
fun PdpTabs(
    title: String = "",
    index: Int = 0,
    selectedIndex: Int = 0,
    lastIndex: Int = -1,
    state: PagerState = rememberPagerState { index },
    scope: CoroutineScope? = null,
    textColor: Color = colorResource(R.color.black),
    selectedTextColor: Color = colorResource(R.color.colorAccentNew)
) {
    val isSelected = selectedIndex == index
    // Without a scope, a tap does nothing; otherwise the scroll runs in the caller's scope and
    // changes currentPage, which in turn marks this tab as selected.
    Tab(
        selected = isSelected,
        onClick = { scope?.launch { state.animateScrollToPage(index) } }
    ) {
        // The title fills the tab, centered on one line and cut with an ellipsis when it does not
        // fit.
        TextWithNoFontPadding(
            text = title,
            modifier = Modifier
                .padding(bottom = 8.sdp)
                .fillMaxWidth(),
            color = if (isSelected) selectedTextColor else textColor,
            fontFamily = if (isSelected) {
                FontFamily(Font(R.font.g3_semibold))
            } else {
                FontFamily(Font(R.font.g3_regular))
            },
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
