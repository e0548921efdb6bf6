package com.ixdaro.ecommerce.common.utility

import android.view.View
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.home.HomeFragment
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.AppTheme
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The search bar a host activity shows over its screens (the container's and the collection page's): it is shown
 * on the screens that search (home, shop), where the toolbar's search action is then hidden; a tap on the bar
 * or its icon asks the host to open search ([listener]); its hint is the config's text ([placeholderText] when the
 * host gives one). The host keeps it on the EventBus while started (a theme switch re-applies it).
 */
class SearchBarUtils(
    private val prefs: SharedPreferencesManager,
    private val firebase: Firebase,
    private val dataStore: V2RemoteDataStore,
    private val remoteConfig: FirebaseRemoteConfig,
    private val listener: SearchBarListener?,
    private val placeholderText: String?,
    private val bindingAdapter: SearchBarBindingAdapter,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) {
    private var currentFragment: Fragment? = null

    init {
        bindingAdapter.queryText?.text = placeholderText ?: prefs.getLocalizedString("searchHint", R.string.search_products)
        bindingAdapter.secondaryView?.setOnClickListener { listener?.onSearchBarClick() }
        bindingAdapter.iconView?.setOnClickListener { listener?.onSearchBarClick() }
    }

    /** Shows the bar on a screen that searches and hides it elsewhere; the toolbar's search action does the opposite. */
    fun updateForFragment(fragment: Fragment?) {
        currentFragment = fragment
        bindingAdapter.secondaryView?.isClickable = true
        bindingAdapter.iconView?.isClickable = true
        val shown = fragment is HomeFragment || fragment is ProductCategoryTabsFragment
        bindingAdapter.rootView?.visibility = if (shown) View.VISIBLE else View.GONE
        listener?.onSearchOptionVisibilityChanged(!shown)
        listener?.onSearchTagsVisibilityChanged()
    }

    fun updateFragment(fragment: Fragment?) = updateForFragment(fragment)

    /** The host stopped: the bar stops taking taps until it is updated again. */
    fun stop() {
        bindingAdapter.secondaryView?.isClickable = false
        bindingAdapter.iconView?.isClickable = false
    }

    fun pause() = stop()

    /** The host is gone: the bar lets go of it. */
    fun destroy() {
        bindingAdapter.secondaryView?.setOnClickListener(null)
        bindingAdapter.iconView?.setOnClickListener(null)
        currentFragment = null
    }

    fun release() = destroy()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChange(theme: AppTheme) {
        if (theme.isChanged) updateForFragment(theme.fragment ?: currentFragment)
    }
}
