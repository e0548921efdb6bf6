package com.ixdaro.ecommerce.common.utility

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

// Showing and hiding views, sizes of the screen, the keyboard, dialogs and toasts.

/** Shows the view when [condition] holds, else gives it [hiddenVisibility] (gone by default). */
fun View.setVisible(condition: Boolean, hiddenVisibility: Int = View.GONE) {
    visibility = if (condition) View.VISIBLE else hiddenVisibility
}

/**
 * Shows the view when [condition] holds and runs [onShown] on it, else gives it [hiddenVisibility] and runs
 * [onHidden]; [block] runs on the view when it is shown.
 */
fun <T : View> T.showIf(
    condition: Boolean,
    hiddenVisibility: Int = View.GONE,
    onShown: (T) -> Unit = {},
    onHidden: (T) -> Unit = {},
    block: ((T) -> Unit)? = null
) {
    setVisible(condition, hiddenVisibility)
    if (condition) {
        onShown(this)
        block?.invoke(this)
    } else {
        onHidden(this)
    }
}

/** Shows the view when [isVisible] holds and then runs [onClick] (which sets up its tap), else hides it. */
fun View.applyVisibility(isVisible: Boolean, onClick: (() -> Unit)? = null) {
    setVisible(isVisible)
    if (isVisible) onClick?.invoke()
}

fun View.setVisibleIf(condition: Boolean) = setVisible(condition)

/**
 * Fades the view in when [shouldShow] holds, running [onAnimationStart] as the fade starts and [onAnimationEnd]
 * once it is shown; else hides it.
 */
fun View.animateToggle(shouldShow: Boolean, onAnimationStart: () -> Unit = {}, onAnimationEnd: () -> Unit = {}) {
    if (!shouldShow) {
        visibility = View.GONE
        return
    }
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).withStartAction(onAnimationStart).withEndAction(onAnimationEnd).start()
}

/** Lets at most [max] characters be typed into the field. */
fun EditText.maxEditTextLength(max: Int) {
    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
}

/** Shows the view when [condition] holds (and runs [onShow]), else hides it (gone). */
fun View.show(condition: Boolean, onShow: () -> Unit = {}) = showIf(condition, onShown = { onShow() })

/** Switches the pull-to-refresh gesture off (the screen's parent refreshes instead). */
fun androidx.swiperefreshlayout.widget.SwipeRefreshLayout.disable() {
    isEnabled = false
}

fun View.visibleIf(condition: Boolean) = setVisible(condition)

fun View.setVisibleOrGone(condition: Boolean, hiddenVisibility: Int = View.GONE) = setVisible(condition, hiddenVisibility)

fun View.setViewVisibility(condition: Boolean, hiddenVisibility: Int = View.GONE) = setVisible(condition, hiddenVisibility)

fun View.showOrHide(condition: Boolean) = setVisible(condition)

/** Shows the view when [condition] holds (then runs [onVisible]), else gives it [hiddenVisibility]. */
fun View.showOrHide(condition: Boolean, hiddenVisibility: Int, onVisible: () -> Unit) {
    setVisible(condition, hiddenVisibility)
    if (condition) onVisible()
}

/** The colour the theme gives [attr] (a click effect's, for example); the signed-in look uses the same theme. */
fun Context.resolveColorAttr(attr: Int, isLoggedIn: Boolean = false): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) androidx.core.content.ContextCompat.getColor(this, value.resourceId) else value.data
}

fun View.toggleVisibility(condition: Boolean) = setVisible(condition)

/** As above, then runs [onVisible] when the view is shown, [onGone] when it is hidden. */
fun View.toggleVisibility(condition: Boolean, onVisible: () -> Unit, onGone: () -> Unit) {
    toggleVisibility(condition)
    if (condition) onVisible() else onGone()
}

/** Shows the view when [condition] holds (running [onVisible]), else hides it (running [onGone]). */
fun View.isVisible(condition: Boolean, onVisible: () -> Unit = {}, onGone: () -> Unit = {}) {
    setVisible(condition)
    if (condition) onVisible() else onGone()
}

/** The screen's height in pixels. */
fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

/** The status bar's height in pixels (0 when the system does not say). */
fun getStatusBarHeight(activity: Activity? = null): Int {
    val resources = activity?.resources ?: Resources.getSystem()
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/** The space a full-height bottom sheet leaves above it: the status bar and a toolbar's height (56dp). */
fun getTopMargin(): Int = getStatusBarHeight() + dpToPx(56)

fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun pxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).toInt()

fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.hideSoftKeyboard(view: View) = hideKeyboard(view)


fun Context.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()


/** Whether the app [packageName] is installed. */
fun Context.isAppInstalled(packageName: String): Boolean =
    runCatching { packageManager.getPackageInfo(packageName, 0) }.isSuccess

/** A dialog showing [layoutId] on a clear background, [cancelable] or not, full width when [fullWidth]. */
fun createDialog(context: Context, layoutId: Int, cancelable: Boolean, fullWidth: Boolean): Dialog =
    Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutId)
        setCancelable(cancelable)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (fullWidth) window?.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
    }

/** The colour the theme gives [attr]. */
fun Context.resolveAttrColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) androidx.core.content.ContextCompat.getColor(this, value.resourceId) else value.data
}

/**
 * The colour [attr] has in [theme] (else in the style [themeResId], else in the luxe (inverse) app theme when
 * [isParent] says the screen is a luxe one, else in this context's theme); a colour text in [overrideFontColor]
 * ("#rrggbb", from the config) wins over both.
 */
fun Context.getColorFromAttr(
    attr: Int,
    theme: android.content.res.Resources.Theme? = null,
    themeResId: Int? = null,
    overrideFontColor: String? = null,
    isParent: Boolean = false
): Int {
    overrideFontColor?.takeIf { it.isNotBlank() }?.let { runCatching { return Color.parseColor(it) } }
    val resolving = theme ?: (themeResId ?: com.ixdaro.ecommerce.R.style.AppThemeInverse.takeIf { isParent })
        ?.let { android.view.ContextThemeWrapper(this, it).theme } ?: this.theme
    val value = TypedValue()
    resolving.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) androidx.core.content.ContextCompat.getColor(this, value.resourceId) else value.data
}

/** The colour of [colorResId] when given (a luxe or regular screen's colour), else the theme's [attr]. */
fun Context.resolveThemeColor(attr: Int, colorResId: Int? = null): Int =
    colorResId?.let { androidx.core.content.ContextCompat.getColor(this, it) } ?: getColorFromAttr(attr)

/** The mode value of a luxe product or screen ("luxe"). */
fun luxeMode(): String = "luxe"

/** The text colour (android:textColorPrimary) of the style [themeResId], else of this context's theme. */
fun Context.resolveTextColor(themeResId: Int?): Int = getColorFromAttr(android.R.attr.textColorPrimary, themeResId = themeResId)

/** The theme's text colour (android:textColorPrimary). */
fun Context.getThemeTextColor(): Int = getColorFromAttr(android.R.attr.textColorPrimary)

/** The theme's accent colour, or the colour of [attr] in [theme] when given. */
fun Context.getThemeColor(attr: Int = android.R.attr.colorAccent, theme: android.content.res.Resources.Theme? = null): Int =
    getColorFromAttr(attr, theme = theme)

@Suppress("LABEL_NAME_CLASH")
fun RecyclerView.attachPagerSnapHelper(): SnapHelper {
    return this.run {
        // attachToRecyclerView throws when another fling listener is already set, so the old one
        // is cleared before the pager helper attaches.
        if (onFlingListener != null) {
            (onFlingListener as? SnapHelper)?.attachToRecyclerView(null)
            onFlingListener = null
        }
        return@run PagerSnapHelper().also {
            it.attachToRecyclerView(this)
        }
    }
}

/** The same, with the list passed in (as the text widgets call it). */
@JvmName("attachPagerSnapHelperTo")
fun attachPagerSnapHelper(recyclerView: RecyclerView): SnapHelper = recyclerView.attachPagerSnapHelper()

/** Sets the margins given on a view in a margin layout; a null one keeps its margin. */
fun View.setViewMargins(marginEnd: Int? = null, marginBottom: Int? = null) {
    val params = layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
    marginEnd?.let { params.marginEnd = it }
    marginBottom?.let { params.bottomMargin = it }
    layoutParams = params
}

/** The theme's default border colour (avatars, outlined cards). */
fun getDefaultBorderColor(context: Context): Int = context.getColorFromAttr(android.R.attr.colorControlNormal)

/** The background colour of an expanded (selected) side-menu row. */
fun colorExpanded(context: Context): Int = context.getColorFromAttr(android.R.attr.colorControlHighlight)

/** The size in megabytes of the picked content at [uri]; 0 when it can't be read. */
/** The size in MB of the file behind this uri (as getFileSizeInMb). */
fun android.net.Uri?.convertToFileSizeAsMb(context: Context?): Float = getFileSizeInMb(this, context)

fun getFileSizeInMb(uri: android.net.Uri?, context: Context?): Float {
    if (uri == null || context == null) return 0f
    val bytes = context.contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.SIZE), null, null, null)?.use {
        if (it.moveToFirst()) it.getLong(0) else 0L
    } ?: 0L
    return bytes / (1024f * 1024f)
}

/**
 * The colour of the theme attribute [resourceId] in [context]'s theme (the screen's theme already follows the
 * member's sign-in: [isLoggedIn] is the state it was themed for).
 */
fun getThemeColor(context: Context, isLoggedIn: Boolean, resourceId: Int): Int = context.getThemeColor(resourceId)

/** The app's regular text face (the bag's row titles); null when the font can't be loaded. */
fun Context.getDefaultTypeface(): android.graphics.Typeface? =
    androidx.core.content.res.ResourcesCompat.getFont(this, com.ixdaro.ecommerce.R.font.proxima_nova_regular)

/** The theme's default text colour. */
fun getDefaultTextColor(context: Context): Int = context.getColorFromAttr(android.R.attr.textColorPrimary)

/** Shows (and runs [onVisible]) or hides this view; on a constraint Group, all the views it groups. */
fun View.setGroupVisible(visible: Boolean, onVisible: () -> Unit = {}) {
    visibility = if (visible) View.VISIBLE else View.GONE
    if (visible) onVisible()
}

/** setGroupVisible under the name the product page calls it by. */
fun View.setVisibilityWithCallback(visible: Boolean, onVisible: () -> Unit = {}) = setGroupVisible(visible, onVisible)

/** Runs [action] with the text each time it changes. */
fun android.widget.EditText.onTextChange(action: (String) -> Unit) {
    addTextChangedListener(object : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: android.text.Editable?) = action(s?.toString().orEmpty())
    })
}

/** A chip per text, on one scrolling line when [isScrollable]; a tap hands its chip to [chipclickListener]. */
fun com.google.android.material.chip.ChipGroup.addChips(
    inflater: android.view.LayoutInflater,
    texts: List<String>?,
    isScrollable: Boolean = false,
    isChecked: Boolean = false,
    chipclickListener: (com.google.android.material.chip.Chip) -> Unit
) {
    isSingleLine = isScrollable
    texts?.forEach { text ->
        addView(com.google.android.material.chip.Chip(inflater.context).apply {
            this.text = text
            // Checked chips (the chosen keywords) show as selected.
            if (isChecked) {
                isCheckable = true
                this.isChecked = true
            }
            setOnClickListener { chipclickListener(this) }
        })
    }
}

/**
 * A chip per text, made from the chip layout [layoutId] (a plain chip when its root is none); on one line unless
 * [expansion]; the widget's chips ([isWidget]) are made the same way. A tap hands its chip and position to [chipClickListener].
 */
fun com.google.android.material.chip.ChipGroup.addChips(
    inflater: android.view.LayoutInflater,
    texts: List<String>?,
    expansion: Boolean,
    isWidget: Boolean,
    layoutId: Int,
    chipClickListener: (com.google.android.material.chip.Chip, Int) -> Unit
) {
    isSingleLine = !expansion
    texts?.forEachIndexed { index, text ->
        val chip = inflater.inflate(layoutId, this, false) as? com.google.android.material.chip.Chip
            ?: com.google.android.material.chip.Chip(inflater.context)
        chip.text = text
        chip.setOnClickListener { chipClickListener(chip, index) }
        addView(chip)
    }
}

/** The same, the click handed the chip and its place in the group (the widgets report which chip was tapped). */
fun com.google.android.material.chip.ChipGroup.addChips(
    inflater: android.view.LayoutInflater,
    texts: List<String>?,
    isScrollable: Boolean = false,
    chipclickListener: (com.google.android.material.chip.Chip, Int) -> Unit
) {
    isSingleLine = isScrollable
    texts?.forEachIndexed { position, text ->
        addView(com.google.android.material.chip.Chip(inflater.context).apply {
            this.text = text
            setOnClickListener { chipclickListener(this, position) }
        })
    }
}

/** The theme's colour for selected text (a chosen chip's label). */
fun Activity?.getSelectedTextColor(): Int = this?.getColorFromAttr(android.R.attr.colorAccent) ?: Color.BLACK

/** Opens the link in an app the user picks, under [title]. */
fun Context.openWithChooser(uri: android.net.Uri, title: String) {
    startActivity(android.content.Intent.createChooser(android.content.Intent(android.content.Intent.ACTION_VIEW, uri), title))
}

/** Shows the view (a view that is absent is left alone). */
fun View?.show() {
    this?.visibility = View.VISIBLE
}

/** The pull-to-refresh spinner in the app's accent colour. */
fun androidx.swiperefreshlayout.widget.SwipeRefreshLayout.setDefaultColors() {
    setColorSchemeResources(com.ixdaro.ecommerce.R.color.colorAccent)
}

/** How far below the screen a floating button waits before it slides in: the screen's height. */
fun androidx.fragment.app.Fragment.hiddenTranslationY(): Float = resources.displayMetrics.heightPixels.toFloat()
