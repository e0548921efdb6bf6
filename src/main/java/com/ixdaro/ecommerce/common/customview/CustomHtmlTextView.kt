package com.ixdaro.ecommerce.common.customview

import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows text that comes as HTML (descriptions, titles from the CMS) with its styling in a TextView;
 * no text shows as empty.
 */
object CustomHtmlTextView {

    @JvmStatic
    fun setHtmlText(html: String?, textView: TextView) {
        textView.text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    @JvmStatic
    fun setHtml(html: String?, textView: TextView) = setHtmlText(html, textView)
}
