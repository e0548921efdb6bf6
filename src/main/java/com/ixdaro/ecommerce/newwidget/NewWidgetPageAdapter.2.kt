package com.ixdaro.ecommerce.newwidget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getColorFromAttr
import com.ixdaro.ecommerce.common.utility.getThemeColor
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.resolveTextColor
import com.ixdaro.ecommerce.common.utility.setMargins
import com.ixdaro.ecommerce.newwidget.customview.WidgetNoDesignTitle
import com.ixdaro.ecommerce.newwidget.customview.WidgetTitle2
import com.ixdaro.ecommerce.newwidget.utility.ActionMenuParams
import com.ixdaro.ecommerce.newwidget.utility.ColorSpan
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.TitleDesign
import com.ixdaro.ecommerce.newwidget.utility.UIObject
import org.json.JSONObject

/**
 * Returns parentTitleView with plain text when widgetMeta is null or not valid JSON. Otherwise the
 * "titleDesignType" key picks the view. TITLE_DESIGN_NONE and TITLE_DESIGN_2 return a newly
 * created view, and every other value restyles and returns parentTitleView.
 */
fun buildTitleView(
        widgetMeta: String?,
        context: Context,
        title: String?,
        parentTitleView: TextView,
        uiObject: UIObject?,
        imageLoader: ImageLoaderGlide?,
        themeObj: Resources.Theme?
): View {
    if (widgetMeta == null || !widgetMeta.isValidJson())
        return parentTitleView.apply {
            text = title
        }
    var finalView: View = parentTitleView
    val titleDesignJsonObj = JSONObject(widgetMeta)
    // This is built on every call, even though only TITLE_DESIGN_2 returns it.
    val titleDesignView = WidgetTitle2(context)
    if (titleDesignJsonObj.has("titleDesignType")) {
        // An unrecognised titleDesignType string makes find return null, which falls through to
        // the plain-text branch rather than throwing.
        when (TitleDesign.values().find { it.value == titleDesignJsonObj.get("titleDesignType").toString() }) {
            TitleDesign.TITLE_DESIGN_NONE -> {
                finalView = WidgetNoDesignTitle(context).apply {
                    this.imageLoader = imageLoader
                    ivTitle = uiObject?.titleCustomization?.iconUrl
                    tvSpannableTitle = buildColoredTitle(title, uiObject?.titleCustomization?.colors)
                }
            }
            TitleDesign.TITLE_DESIGN_1 -> {
                parentTitleView.apply {
                    val titleColor = getThemeColor(App.getAppContext(), themeObj)
                    text = IxdaRoUtility.getDesignedTitle(title, textColor = titleColor)
                }
            }
            TitleDesign.TITLE_DESIGN_2 -> {
                titleDesignView.apply {
                    text = title
                }
                finalView = titleDesignView
            }
            TitleDesign.TITLE_DESIGN_3 -> {

                parentTitleView.apply {
                    // Inserts a space after every character. Example: "New" becomes "N e w ", with
                    // a trailing space.
                    text = title?.replace(".".toRegex(), "$0 ")
                }

            }
            TitleDesign.TITLE_DESIGN_4 -> {
                parentTitleView.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._13_g3_ssp))
                    text = title
                }

            }
            TitleDesign.TITLE_DESIGN_6 -> {
                parentTitleView.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._15_g3_ssp))
                    text = title
                }

            }
            null -> {
                parentTitleView.apply {
                    text = title
                }
            }
        }
    } else {
        finalView = parentTitleView.apply {
            text = title
        }
    }

    return finalView
}

/**
 * Returns null when there is no short description. The spannable text, when present, is used in
 * place of the plain shortDescription.
 */
fun createShortDescriptionView(titleAndShortDescriptionParams: TitleAndShortDescriptionParams): TextView? {
    if (titleAndShortDescriptionParams.shortDescription.isNullOrBlank()) {
        return null
    }
    val shortDescriptionTypeFace = ResourcesCompat.getFont(
            titleAndShortDescriptionParams.context,
            titleAndShortDescriptionParams.shortDescriptionFont
    )
    val shortDescriptionLayoutParams: ViewGroup.MarginLayoutParams =
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
    val edgeMargin = titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._13sdp).toInt()
    // A caller-given top margin overrides the _6sdp default. The bottom margin defaults to 0.
    val topMargin = titleAndShortDescriptionParams.shortDescriptionTopMargin
            ?: titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._6sdp).toInt()
    val endMargin = titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._13sdp).toInt()

    shortDescriptionLayoutParams.setMargins(
            edgeMargin,
            topMargin,
            endMargin,
            titleAndShortDescriptionParams.shortDescriptionBottomMargin ?: 0
    )

    val shortDescriptionView = TextView(titleAndShortDescriptionParams.context).apply {
        maxLines = titleAndShortDescriptionParams.shortDescriptionMaxLines
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(
                titleAndShortDescriptionParams.shortDescriptionTextColor
                        ?: this.context.resolveTextColor(App.getAppInstance()?.getSelectedTheme())
        )
        typeface = shortDescriptionTypeFace
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                titleAndShortDescriptionParams.shortDescriptionTextSize
                        ?: this.context.resources.getDimension(R.dimen._12_g3_ssp)
        )
        layoutParams = shortDescriptionLayoutParams
    }

    shortDescriptionView.apply {
        if (titleAndShortDescriptionParams.shortDescriptionSpannable.isNullOrBlank()) {
            if (titleAndShortDescriptionParams.shortDescription.isNullOrBlank())
                return null
            text = titleAndShortDescriptionParams.shortDescription
        } else {
            text = titleAndShortDescriptionParams.shortDescriptionSpannable
        }
    }
    return shortDescriptionView
}

/**
 * Returns null for a blank title. Otherwise it builds a TextView with the default title styling
 * and passes it to buildTitleView, which may restyle it or replace it with a different view.
 */
fun createTitleView(titleAndShortDescriptionParams: TitleAndShortDescriptionParams): View? {
    if (titleAndShortDescriptionParams.title.isNullOrBlank()) {
        return null
    }
    val titleTypeFace = ResourcesCompat.getFont(
            titleAndShortDescriptionParams.context,
            titleAndShortDescriptionParams.titleFont
    )
    val titleLayoutParams =
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Margins are left, top, right, bottom. The top margin grows from _6sdp to _14sdp
                // when a border is shown.
                setMargins(
                        titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._13sdp)
                                .toInt(),
                        if (titleAndShortDescriptionParams.isShowBorder)
                            titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._14sdp)
                                    .toInt()
                        else
                            titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._6sdp)
                                    .toInt(),
                        titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._13sdp)
                                .toInt(),
                        0
                )
            }

    val titleViewCreated = TextView(titleAndShortDescriptionParams.context).apply {
        // The generated id lets the title be used as a constraint anchor, for example as
        // anchorView in addActionMenuView.
        id = View.generateViewId()
        compoundDrawablePadding = this.context.resources.getDimension(R.dimen._10sdp).toInt()
        titleAndShortDescriptionParams.titleTextColor?.let {
            setTextColor(it.toInt())
        }
        typeface = titleTypeFace
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                titleAndShortDescriptionParams.titleTextSize
                        ?: this.context.resources.getDimension(R.dimen._19_g3_ssp)
        )
        layoutParams = titleLayoutParams
    }

    return if (titleAndShortDescriptionParams.title.isNullOrBlank())
        null
    else
        buildTitleView(titleAndShortDescriptionParams.widgetMeta,
                titleAndShortDescriptionParams.context,
                titleAndShortDescriptionParams.title,
                titleViewCreated,
                titleAndShortDescriptionParams.uiObject,
                titleAndShortDescriptionParams.imageLoader,
                titleAndShortDescriptionParams.themeObj)
}

/**
 * Does the same design selection as buildTitleView, but always returns a TextView.
 * TITLE_DESIGN_NONE therefore renders plain text here, and TITLE_DESIGN_1 uses the default
 * designed-title color.
 */
fun createStyledTextView(
        widgetMeta: String?,
        context: Context,
        title: String,
        textColor: Int? = null,
        showBorder: Boolean = false,
        font: Int = R.font.g3_semibold,
        textSize: Float? = null,
        mSessionManager: SessionManager
): TextView {
    val titleTypeFace = ResourcesCompat.getFont(
            context,
            font
    )
    val titleLayoutParams =
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                        context.resources.getDimension(R.dimen._13sdp)
                                .toInt(),
                        if (showBorder)
                            context.resources.getDimension(R.dimen._14sdp)
                                    .toInt()
                        else
                            context.resources.getDimension(R.dimen._6sdp)
                                    .toInt(),
                        context.resources.getDimension(R.dimen._13sdp)
                                .toInt(),
                        0
                )
            }

    var finalTitleView = TextView(context).apply {
        compoundDrawablePadding = context.resources.getDimension(R.dimen._10sdp).toInt()
        textColor?.let {
            setTextColor(textColor)
        }
        if (textColor == null) {
            context.getColorFromAttr(R.attr.colorOnBackground, themeResId = mSessionManager.getThemeResId())
        }
        typeface = titleTypeFace
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
                        ?: context.resources.getDimension(R.dimen._19_g3_ssp)
        )
        layoutParams = titleLayoutParams
    }

    if (widgetMeta == null || !widgetMeta.isValidJson())
        return finalTitleView.apply {
            text = title
        }
    val titleDesignJsonObj = JSONObject(widgetMeta)
    val titleDesignView = WidgetTitle2(context)
    if (titleDesignJsonObj.has("titleDesignType")) {
        when (TitleDesign.values().find { it.value == titleDesignJsonObj.get("titleDesignType").toString() }) {
            TitleDesign.TITLE_DESIGN_NONE -> {
                finalTitleView = finalTitleView.apply {
                    text = title
                }
            }
            TitleDesign.TITLE_DESIGN_1 -> {
                finalTitleView = finalTitleView.apply {
                    text = IxdaRoUtility.getDesignedTitle(title)
                }
            }
            TitleDesign.TITLE_DESIGN_2 -> {
                // WidgetTitle2 is assigned to a TextView variable here, so it must remain a
                // TextView subtype.
                finalTitleView = titleDesignView.apply {
                    text = title
                }
            }
            TitleDesign.TITLE_DESIGN_3 -> {
                finalTitleView = finalTitleView.apply {
                    text = title.replace(".".toRegex(), "$0 ")
                }

            }
            TitleDesign.TITLE_DESIGN_4 -> {
                finalTitleView = finalTitleView.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._13_g3_ssp))
                    text = title
                }

            }
            TitleDesign.TITLE_DESIGN_6 -> {
                finalTitleView = finalTitleView.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._15_g3_ssp))
                    text = title
                }

            }
            null -> {
                finalTitleView = finalTitleView.apply {
                    text = title
                }
            }
        }
    } else {
        finalTitleView = finalTitleView.apply {
            text = title
        }
    }

    return finalTitleView
}

/**
 * Assumes parentLayout holds two fixed children plus at most one action view at index 2. A layout
 * with a different child count never has its old action view removed.
 */
fun addActionMenuView(actionMenuParams: ActionMenuParams) {
    //for removing the custom view added on a previous bind
    if (actionMenuParams.parentLayout.childCount == 3)
        actionMenuParams.parentLayout.removeViewAt(2)

    val customView = TextView(actionMenuParams.context).apply {
        isAllCaps = true
        id = View.generateViewId()
        text = actionMenuParams.actionText
        setTextColor(actionMenuParams.textColor)
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this.context.resources.getDimension(R.dimen._12_g3_ssp)
        )
        typeface = ResourcesCompat.getFont(this.context, R.font.g3_semibold)
        layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        setOnClickListener {
            onActionMenuClicked(actionMenuParams, it)
        }
    }
    actionMenuParams.parentLayout.addView(customView)

    // The set is cloned after addView so that it includes the new view's id. applyTo then rewrites
    // the constraints of every child in parentLayout.
    val constraintSet = ConstraintSet()

    with(constraintSet) {
        clone(actionMenuParams.parentLayout)
        connect(
                customView.id,
                ConstraintSet.END,
                actionMenuParams.parentLayout.id,
                ConstraintSet.END,
                actionMenuParams.context.resources.getDimension(R.dimen._13sdp).toInt()
        )
        // The top and bottom constraints to the anchor center the action text vertically on it,
        // and the end constraint is inset by _13sdp from the parent.
        connect(
                customView.id,
                ConstraintSet.TOP,
                actionMenuParams.anchorView.id,
                ConstraintSet.TOP
        )
        connect(
                customView.id,
                ConstraintSet.BOTTOM,
                actionMenuParams.anchorView.id,
                ConstraintSet.BOTTOM
        )
        applyTo(actionMenuParams.parentLayout)
    }

}

private fun onActionMenuClicked(actionMenuParams: ActionMenuParams, view: View) {
    actionMenuParams.onClick.invoke()
}

/**
 * Returns an empty SpannableString for a null title. When colors is null or empty, the whole title
 * gets a single black span. Each ColorSpan's endIndex is inclusive, so setSpan is given endIndex +
 * 1. Example: "Hello" with the default span covers 0..4 and calls setSpan(0, 5).
 */
fun buildColoredTitle(title: String?, colors: List<ColorSpan>?): SpannableString {
    if (title == null)
        return SpannableString("")
    val validColorSpans = if (colors == null || colors.isEmpty()) {
        // For an empty title this gives endIndex -1, which the -1 check below skips, so no span is
        // set.
        listOf(ColorSpan(0, title.length - 1, "#000000"))
    } else {
        colors
    }
    // Any failure here, such as an unparsable color string or a span index outside the title,
    // drops every span: the exception is logged and the plain title is returned.
    return try {
        val sb = SpannableString(title)
        for (t in validColorSpans) {
            // Make sure you use the correct syntax for the colors
            val validColor = t.color
            // A blank color or an index of -1 makes this entry skip silently while the other
            // entries still apply.
            if (!validColor.isNullOrBlank() && t.startIndex != -1 && t.endIndex != -1) {
                sb.setSpan(ForegroundColorSpan(Color.parseColor(validColor)), t.startIndex, t.endIndex + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        sb
    } catch (e: Exception) {
        ExceptionLogger.logException(e)
        SpannableString(title)
    }
}


/**
 * Adds the title and short description views to the parent layout and applies or resets
 * the configured margins and padding.
 * */
fun bindTitleAndDescription(
        titleAndShortDescriptionParams: TitleAndShortDescriptionParams,
        onTitleVisible: ((titleView: View) -> Unit)? = null,
        onTitleGone: (() -> Unit)? = null,
        onShortDescriptionVisible: ((shortDescriptionView: View) -> Unit)? = null,
        onShortDescriptionGone: ((isTitleVisible: Boolean) -> Unit)? = null
) {
    //for removing previously added title or short description views
    titleAndShortDescriptionParams.parentTextLayout?.removeAllViews()

    val customDesign = titleAndShortDescriptionParams.uiObject
    // The title is shown only when uiObject allows it (the default is shown) and the title text is
    // non-blank.
    var isTitleVisible = customDesign?.showTitle ?: true
    if (isTitleVisible && titleAndShortDescriptionParams.title.isNullOrBlank()) {
        isTitleVisible = false
    }

    val titleView = createTitleView(titleAndShortDescriptionParams)

    val shortDescriptionConfig = createShortDescriptionView(titleAndShortDescriptionParams)
    if (isTitleVisible && titleView != null) {
        titleAndShortDescriptionParams.parentTextLayout?.visibility = View.VISIBLE
        titleAndShortDescriptionParams.parentTextLayout?.addView(titleView)
        titleAndShortDescriptionParams.viewBelowParentMargin?.let {
            // These margins are passed in top, bottom, left, right order, as in the other
            // setMargins calls below. Keep that order consistent with setMargins' signature.
            titleAndShortDescriptionParams.marginApplicableView?.setMargins(
                    it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
            )
        }
        titleAndShortDescriptionParams.viewBelowParentPadding?.let {
            titleAndShortDescriptionParams.paddingApplicableView?.setPadding(
                    it.leftPadding.intOrZero(), it.topPadding.intOrZero(), it.rightPadding.intOrZero(), it.bottomPadding.intOrZero()
            )
        }
        titleAndShortDescriptionParams.parentViewMargin?.let {
            titleAndShortDescriptionParams.parentTextLayout?.setMargins(
                    it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
            )
        }
        onTitleVisible?.invoke(titleView)
    } else {
        //Reset view by resetting settings margins
        titleAndShortDescriptionParams.viewBelowParentMargin?.let {
            titleAndShortDescriptionParams.marginApplicableView?.setMargins(
                    0, 0
            )
        }
        titleAndShortDescriptionParams.viewBelowParentPadding?.let {
            titleAndShortDescriptionParams.paddingApplicableView?.setPadding(
                    0, 0, 0, 0
            )
        }
        titleAndShortDescriptionParams.parentViewMargin?.let {
            titleAndShortDescriptionParams.parentTextLayout?.setMargins(
                    0, 0, 0, 0
            )
        }
        isTitleVisible = false
        onTitleGone?.invoke()
    }

    if (shortDescriptionConfig != null) {
        titleAndShortDescriptionParams.parentTextLayout?.visibility = View.VISIBLE
        titleAndShortDescriptionParams.parentTextLayout?.addView(shortDescriptionConfig)
        titleAndShortDescriptionParams.viewBelowParentMargin?.let {
            titleAndShortDescriptionParams.marginApplicableView?.setMargins(
                    it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
            )
        }
        titleAndShortDescriptionParams.viewBelowParentPadding?.let {
            titleAndShortDescriptionParams.paddingApplicableView?.setPadding(
                    it.leftPadding.intOrZero(), it.topPadding.intOrZero(), it.rightPadding.intOrZero(), it.bottomPadding.intOrZero()
            )
        }
        titleAndShortDescriptionParams.parentViewMargin?.let {
            titleAndShortDescriptionParams.parentTextLayout?.setMargins(
                    it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
            )
        }
        onShortDescriptionVisible?.invoke(shortDescriptionConfig)
    } else {
        // With no description, the spacing stays applied only if the title is visible. Otherwise
        // every configured margin and padding goes back to zero so that no empty gap remains.
        if (isTitleVisible) {
            titleAndShortDescriptionParams.viewBelowParentMargin?.let {
                titleAndShortDescriptionParams.marginApplicableView?.setMargins(
                        it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
                )
            }
            titleAndShortDescriptionParams.viewBelowParentPadding?.let {
                titleAndShortDescriptionParams.paddingApplicableView?.setPadding(
                        it.leftPadding.intOrZero(), it.topPadding.intOrZero(), it.rightPadding.intOrZero(), it.bottomPadding.intOrZero()
                )
            }
            titleAndShortDescriptionParams.parentViewMargin?.let {
                titleAndShortDescriptionParams.parentTextLayout?.setMargins(
                        it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
                )
            }
        } else {
            //Reset view by resetting settings margins
            titleAndShortDescriptionParams.viewBelowParentMargin?.let {
                titleAndShortDescriptionParams.marginApplicableView?.setMargins(
                        0, 0
                )
            }
            titleAndShortDescriptionParams.viewBelowParentPadding?.let {
                titleAndShortDescriptionParams.paddingApplicableView?.setPadding(
                        0, 0, 0, 0
                )
            }
            titleAndShortDescriptionParams.parentViewMargin?.let {
                titleAndShortDescriptionParams.parentTextLayout?.setMargins(
                        0, 0, 0, 0
                )
            }
        }
        // Reports whether the title is still showing, so the caller can adjust the layout when
        // only one or neither view is present.
        onShortDescriptionGone?.invoke(isTitleVisible)
    }
}
