/*
 * Renders a full-screen product detail view in which a tab row sits above a pager of content
 * pages, and both are driven by one shared pager state. Colors come from the product's brand-mode
 * payload, and each falls back to a fixed default when it is absent. Items lacking a title or a
 * description are dropped before the tabs and pages are built. When an initial page is given, a
 * one-time effect scrolls the pager to it after a short delay.
 */
package com.g3.pdp_ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.g3.base_ui.Utils.toColorOrDefault
import com.g3.core.data.model.pdp.PdpProductDetails
import com.g3.pdp_ui.R

import ir.kaaveh.sdpcompose.sdp

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PdpDetailFullScreen(
    modifier: Modifier = Modifier,
    details: PdpProductDetails? = null,
    initialPage: Int? = null
) {
    // Nothing is drawn when details is null, and every later step relies on it being present.
    details ?: return
    val brandModePayload = details.brandModePayload
    val bgColor: Color = brandModePayload?.bgColor.toColorOrDefault(default = Color.LightGray)
    val textOnBgColor = brandModePayload?.lightTextOnBgColor.toColorOrDefault(default = Color.Black)
    val colorPrimary = brandModePayload?.colorPrimary.toColorOrDefault(default = colorResource(id = R.color.colorAccentNew)
    )

    // This color serves both as the pager's background and as its lightTextOnBgColor.
    val colorSecondary = brandModePayload?.colorSecondary.toColorOrDefault(default = Color.LightGray)
    ConstraintLayout(
        modifier
            .fillMaxSize()
            .background(bgColor)
    ) {

        val (tabBar, contentContainer) = createRefs()

        // Only items with both a title and a description are kept, so each tab stays paired with
        // its page and the two lists have the same length.
        val (tabTitles, contents) = details.items.filter { it.title != null && it.description != null }
            .let { items -> items.mapNotNull { it.title } to items.mapNotNull { it.description } }
        // The page count follows the titles, which match the contents in number.
        val pagerState = rememberPagerState { tabTitles.size }
        val coroutineScope = rememberCoroutineScope()

        // The tab bar and the pager share one pager state, so selecting a tab and swiping a page
        // stay in step; zIndex(3f) draws the tab bar above the pager.
        PdpDetailPagerTabs(
            modifier = Modifier
                .constrainAs(tabBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
                .background(bgColor)
                .padding(top = 13.sdp)
                .padding(horizontal = 4.sdp)
                .zIndex(3f),
            tabTitles = tabTitles,
            pagerState = pagerState,
            coroutineScope = coroutineScope,
            bgColor = bgColor,
            textColor = textOnBgColor,
            colorPrimary = colorPrimary,
        )
        // Card, border, heading, body and CSS values are passed as raw nullable payload values for
        // the pager to resolve, while colorPrimary is resolved here with the same default the tab
        // bar uses.
        PdpDetailPager(
            modifier = Modifier
                .constrainAs(contentContainer) {
                    // The content area starts at the tab bar's bottom and stretches to the
                    // parent's bottom, so its height is whatever the wrapped tab bar leaves.
                    top.linkTo(tabBar.bottom)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(
                    color = colorSecondary,
                    shape = RoundedCornerShape(4.dp)
                ),
            contentList = contents,
            hideHeader = true,
            cardBgColor = brandModePayload?.cardBgColor,
            cardBorderColor = brandModePayload?.colorSecondary,
            headingColor = brandModePayload?.colorPrimary,
            bodyColor = brandModePayload?.textOnSecondaryColor,
            webViewCss = brandModePayload?.webviewCss,
            lightTextOnBgColor = colorSecondary,
            colorPrimary = brandModePayload?.colorPrimary.toColorOrDefault(default = colorResource(id = R.color.colorAccentNew)),
            shouldAdaptGradients = brandModePayload?.isProductLuxe ?: false,
            pagerState = pagerState
        )
        initialPage?.let {
            // With Unit as its key, the effect runs once when it enters composition, so a later
            // change to initialPage does not scroll again.
            LaunchedEffect(Unit) {
                coroutineScope.launch {
                    delay(10)
                    // Animating to page 0 while already on page 0 would not move, so the pager
                    // first jumps to page 1. With three items and an initialPage of 0, it goes to
                    // page 1 and then animates back to 0.
                    if (it == 0 && details.items.size > 1){
                        pagerState.scrollToPage(1)
                    }
                    pagerState.animateScrollToPage(it)
                }
            }
        }
    }
}
