/*
 * Carries the inputs for laying out a title above a short description: the texts or a spannable
 * description, colors, sizes, fonts, line limit, margins, padding and the views they apply to.
 * Only uiObject and context are required. Unset optional values stay null, the fonts default to
 * R.font.g3_semibold and R.font.g3_regular, and the description defaults to one line.
 */
package com.ixdaro.ecommerce.newwidget.utility

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide

/**
 * Silences Android lint's ResourceType check for this class, whose font defaults are resource ids
 * stored in plain Int fields.
 */
@SuppressLint("ResourceType")
data class TitleAndShortDescriptionParams(
    val uiObject: UIObject?,
    val widgetMeta: String? = null,
    val context: Context,
    val title: String? = null,
    val titleTextColor: Int? = null,
    val showBorder: Boolean = false,
    val titleFont: Int = R.font.g3_semibold,
    val shortDescriptionFont: Int = R.font.g3_regular,
    val titleTextSize: Float? = null,
    val shortDescription: String? = null,
    val shortDescriptionSpannable: SpannableString? = null,
    val shortDescriptionTextColor: Int? = null,
    val shortDescriptionTextSize: Float? = null,
    val shortDescriptionMaxLines: Int = 1,
    val shortDescriptionTopMargin: Int? = null,
    val shortDescriptionBottomMargin: Int? = null,
    val parentTextLayout: LinearLayout? = null,
    val parentViewMargin: ViewMargin? = null,
    val viewBelowParentMargin: ViewMargin? = null,
    val viewBelowParentPadding: ViewPadding? = null,
    val marginApplicableView: View? = null,
    val paddingApplicableView: View? = null,
    val imageLoader: ImageLoaderGlide? = null,
    val themeObj: Int? = null
)
