/*
 * Renders a widget's HTML description in a WebView styled with a bundled font, and can turn short
 * taps on it into a widget-data click. bind first adjusts the container's margins and gravity when
 * the page slug matches a remote-config slug, then loads the HTML, clears any earlier touch
 * listener and parses the item's widget meta as JSON. Only when that JSON sets shouldOverrideClick
 * is a touch listener installed that passes the JSON's data string to the page interactor.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.modulehtmlcontent

import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.ItemModuleHtmlContentBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.xowall.BasePageInteractor
import com.orhanobut.logger.Logger
import org.json.JSONObject

class ModuleHtmlContent(private val binding: ItemModuleHtmlContentBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    companion object {}

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val firebaseRemoteConfig = newWidgetPageParams.firebaseRemoteConfig
        applyLayoutForSlug(newWidgetPageParams.slug, firebaseRemoteConfig, binding.llWebView)

        // The CSS font URL points into app resources and resolves only because of the base URL
        // passed below.
        val stringBuilder =
            "<head><style type='text/css'>@font-face {font-family: ${"g3_medium"};" +
                    "src: url('file:///android_res/font/${"g3_medium"}.ttf')}" +
                    "body {font-family: ${"g3_medium"};}</style></head>"

        // A null description loads just the style head, giving an empty page.
        binding.webView.loadDataWithBaseURL(
            "file:///android_res/",
            stringBuilder + (newWidgetPageParams.item.description ?: ""),
            "text/html",
            "UTF-8",
            null)

        // View holders are recycled, so clearing the listener stops an earlier item's click
        // handler from firing for this item.
        binding.webView.setOnTouchListener(null)
        // Malformed meta makes JSONObject throw; the catch logs it so binding still completes,
        // with no click handler.
        try {
            val clickableItemInfo = newWidgetPageParams.item.widgetMeta
            if (clickableItemInfo != null) {
                Logger.d("xwq widgetmeta is not null")
                if (clickableItemInfo.isNotBlank()) {
                    Logger.d("xwq widgetmeta is not blank")
                    val json = clickableItemInfo.let { JSONObject(it) }
                    val shouldOverrideClick = json.optBoolean("shouldOverrideClick")
                    if (shouldOverrideClick) {
                        setTouchClickListener(json, binding.webView, newWidgetPageParams.basePageInteractor)
                    }
                }
            } else {
                Logger.d("xwq widgetmeta is null ${newWidgetPageParams.item}")
            }
        }catch (t: Throwable) {
            // e.g. widget meta is not valid JSON
            Logger.d("xwq inside catch")
            ExceptionLogger.logException(t)
        }
    }

    private fun applyLayoutForSlug(
        slug: String?,
        firebaseRemoteConfig: FirebaseRemoteConfig,
        llWebView: LinearLayout
    ) {
        // This is a case-insensitive substring match, e.g. slug "home-Centered-html" matches a
        // config value of "centered".
        if (slug != null && slug.contains(firebaseRemoteConfig.getCenteredHtmlWidgetSlug(), true)) {
            // The cast assumes the parent layout supplies margin-capable params.
            val params = llWebView.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                2,
                2,
                2,
                2
            )
            llWebView.layoutParams = params
            llWebView.gravity = Gravity.CENTER_VERTICAL
        }
    }

    /// As in our case actual click might be at html, so adding click
    /// listener on webview

    private fun setTouchClickListener(json: JSONObject, webView: WebView, basePageInteractor: BasePageInteractor) {
        Logger.d("xwq Setting onclicklistener on webivew")
        // Set on DOWN and read on UP; each installed listener has its own copy.
        var downTime = 0L

        webView.setOnTouchListener { _, motionEvent ->
            when(motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    downTime = motionEvent.eventTime
                }
                MotionEvent.ACTION_UP -> {
                    Logger.d("xwq Clicked on webview with shouldOverrideClick")
                    // Only presses of at most 400 ms count as taps, e.g. down at 1000 and up at
                    // 1350 fires, up at 1500 does not.
                    if (motionEvent.eventTime - downTime <= 400) {
                        if(json.optString("data").isNotBlank()) {
                            basePageInteractor.onWidgetDataClicked(json.optString("data"))
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the WebView still handles it, e.g.
            // for scrolling.
            false
        }
    }
}
