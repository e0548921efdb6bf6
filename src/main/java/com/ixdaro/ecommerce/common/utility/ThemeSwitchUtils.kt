package com.ixdaro.ecommerce.common.utility

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.g3.core.data.model.config.BrandModePayload
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.databinding.LayoutThemeSwitchBinding
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.AppTheme
import org.greenrobot.eventbus.EventBus

/** A screen that hosts the theme switch and restyles itself when it is flipped. */
interface ThemeSwitchListener {
    fun onThemeSwitched(isLuxeTheme: Boolean, currentFragment: Fragment?)
}

/**
 * The regular/luxe theme switch a screen puts into [switchLayout]: flipping it sets the session's theme,
 * posts [AppTheme] on the event bus and tells the screen; [themeConfig] (the luxe theme's colours) tints it.
 */
class ThemeSwitchUtils(
    private val prefs: SharedPreferencesManager,
    private val firebase: Firebase,
    private val themeConfig: BrandModePayload?,
    private val listener: ThemeSwitchListener,
    private val switchLayout: ViewGroup?,
    private val sessionManager: SessionManager? = App.instance?.sessionManager
) {
    /**
     * The collection page's form: the preferences, the tracker, the session (where the theme is kept), the screen,
     * the switch's layout and the theme whose colours tint the switch; the switch is put in at once.
     */
    constructor(
        app: SharedPreferencesManager,
        tracker: Firebase,
        sharedPrefs: SessionManager?,
        themeSwitchListener: ThemeSwitchListener,
        themeSwitchBinding: LayoutThemeSwitchBinding?,
        theme: String
    ) : this(app, tracker, IxdaRoUtility.getBrandModePayload(app, theme), themeSwitchListener, themeSwitchBinding?.root as? ViewGroup, sharedPrefs) {
        // This form's caller never calls setup(): the switch goes into the bound layout at once.
        setup()
    }

    private var switch: SwitchCompat? = null
    private var currentFragment: Fragment? = null
    private var luxeSelected = sessionManager?.isLuxeThemeActive() == true
    private var themeSwitched = false
    private var themeSwitching = false

    fun setup() {
        val layout = switchLayout ?: return
        switch = SwitchCompat(layout.context).apply {
            text = prefs.getStringOrDefault("themeSwitchTitle", secondaryTheme)
            IxdaRoUtility.parseColorOrDefault(themeConfig?.colorPrimary, currentTextColor).let {
                thumbTintList = ColorStateList.valueOf(it)
            }
            isChecked = luxeSelected
            setOnCheckedChangeListener { _, isChecked -> switchTheme(isChecked) }
        }
        layout.removeAllViews()
        layout.addView(switch)
    }

    /** Shows the switch on [fragment] and puts the screen in the luxe theme or not. */
    fun applyTheme(fragment: Fragment?, defaultSwitchLuxe: Boolean = luxeSelected) {
        currentFragment = fragment
        switchLayout?.visibility = View.VISIBLE
        if (switch?.let { it.isChecked != defaultSwitchLuxe } == true) switch?.isChecked = defaultSwitchLuxe else switchTheme(defaultSwitchLuxe)
    }

    private fun switchTheme(isLuxe: Boolean) {
        val changed = isLuxe != luxeSelected
        luxeSelected = isLuxe
        themeSwitched = themeSwitched || changed
        themeSwitching = changed
        val theme = if (isLuxe) secondaryTheme else defaultTheme
        sessionManager?.apply {
            setLuxeTheme(isLuxe)
            setCurrentTheme(theme)
        }
        if (changed) firebase.logEventWithCommonData("theme_switch", bundleOf("theme" to theme))
        EventBus.getDefault().post(AppTheme(isLuxe, changed, theme, currentFragment))
        listener.onThemeSwitched(isLuxe, currentFragment)
    }

    fun currentTheme(): String = if (luxeSelected) secondaryTheme else defaultTheme

    fun isLuxeSelected(): Boolean = luxeSelected

    fun isLuxeMode(): Boolean = isSwitchShown() && luxeSelected

    fun isLuxeTheme(): Boolean = luxeSelected

    fun isThemeSwitched(): Boolean = themeSwitched

    fun isSwitchShown(): Boolean = switchLayout?.visibility == View.VISIBLE && switch != null

    fun isThemeSwitching(): Boolean = themeSwitching

    fun setThemeSwitching(switching: Boolean) {
        themeSwitching = switching
    }
}
