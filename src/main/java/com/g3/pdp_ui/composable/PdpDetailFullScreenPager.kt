package com.g3.pdp_ui.composable

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

/** The full-screen details' tabs: the detail titles over [pagerState], in the page's colours. */
@Composable
fun PdpDetailPagerTabs(
    modifier: Modifier = Modifier,
    tabTitles: List<String>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    bgColor: Color,
    textColor: Color,
    colorPrimary: Color,
) {
    PdpDetailPagerTabs(
        modifier = modifier,
        textColor = textColor,
        selectedColor = colorPrimary,
        backgroundColor = bgColor,
        list = tabTitles,
        state = pagerState,
        scope = coroutineScope,
    )
}

/**
 * The full-screen details' pages: each detail's text shown in full on its card, headings and bold
 * words in the brand's colours; on a luxe page the cards fade into black. The pages build their
 * web text's style from these colours, so [webViewCss] is not applied.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun PdpDetailPager(
    modifier: Modifier = Modifier,
    contentList: List<String>,
    hideHeader: Boolean,
    cardBgColor: String?,
    cardBorderColor: String?,
    headingColor: String?,
    bodyColor: String?,
    webViewCss: String?,
    lightTextOnBgColor: Color,
    colorPrimary: Color,
    shouldAdaptGradients: Boolean,
    pagerState: PagerState,
) {
    PdpDetailPager(
        modifier = modifier,
        list = contentList,
        state = pagerState,
        isExpanded = hideHeader,
        textOnBgColor = bodyColor,
        productCardColor = cardBgColor,
        accentColor = cardBorderColor,
        webPrimaryColor = headingColor,
        webSecondaryColor = bodyColor,
        backgroundColor = lightTextOnBgColor,
        readMoreColor = colorPrimary,
        isDarkTheme = shouldAdaptGradients,
    )
}
