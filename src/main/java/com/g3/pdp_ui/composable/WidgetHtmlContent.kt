package com.g3.pdp_ui.composable

import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.children
import ir.kaaveh.sdpcompose.sdp

@Composable
fun WidgetHtmlContent(
    modifier: Modifier = Modifier,
    htmlContent: String? = null,
    padding: Int? = null,
    clickEvent: (String) -> Unit = {}
) {

    htmlContent?.let { html ->

        // Style header that applies the bundled font to the HTML body
        val fontName = "g3_medium"
        val fontString =
            "<head><style type='text/css'>@font-face {font-family: ${fontName};" +
                    "src: url('file:///android_res/font/${fontName}.ttf')}" +
                    "body {font-family: ${fontName};}</style></head>"
        // When padding is null, horizontal falls back to 4.sdp and vertical to 0.sdp; a given
        // value such as 8 becomes 8.sdp on both axes.
        val constraintHorizontal= padding?.sdp ?: 4.sdp
        val constraintVertical = padding?.sdp?: 0.sdp
        val mHtml = fontString + htmlContent

        AndroidView(
            factory = { context ->
                val frameLayout = FrameLayout(context).apply {
                }
                val mWebView = WebView(context).apply {
                    var downTime = 0L
                    setOnTouchListener { _, event ->
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                downTime = event.eventTime
                            }
                        }
                        // Returning false leaves the event unconsumed, so the WebView still
                        // handles its own touches and scrolling.
                        false
                    }
                }
                frameLayout.addView(mWebView)
                frameLayout
            },
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = constraintHorizontal, vertical = constraintVertical),
            update = {
                it.children.firstOrNull()?.apply {
                    // Only a WebView first child gets content, and the page is reloaded each time
                    // update runs.
                    if (this is WebView) {
                        webViewClient = WebViewClient()
                        loadDataWithBaseURL(
                            "file:///android_res/",
                            mHtml,
                            "text/html",
                            "UTF-8",
                            ""
                        )

                    }
                }
            }
        )
    }
}
