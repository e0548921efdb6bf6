package com.ixdaro.ecommerce.xostudio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/**
 * A page of tabs read from a navigation slug (the XO studio and the other dynamic navigations):
 * it shows the tab host for its slug, opened on the requested tab.
 */
class DynamicTabBarFragment : BaseFragmentCustomer() {

    companion object {
        private const val ARG_TAB = "TAB"
        private const val ARG_SLUG = "NAVIGATION_SLUG"
        private const val ARG_DESIGN = "DESIGN"

        @JvmStatic
        fun newInstance(tab: String?, slug: String?, design: String?) = DynamicTabBarFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TAB, tab)
                putString(ARG_SLUG, slug)
                putString(ARG_DESIGN, design)
            }
        }

        /** The page of a route's destination (its id and tab name); [isVisible] is the destination's own flag, which this page has no bar to apply to. */
        @JvmStatic
        fun newInstance(tab: String?, slug: String?, isVisible: Boolean?) = newInstance(tab, slug, null as String?)
    }

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private var slug: String? = null
    private var tab: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        slug = arguments?.getString(ARG_SLUG)
        tab = arguments?.getString(ARG_TAB)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.dynamicTabBarContainer }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.dynamicTabBarContainer, XoStudioHostFragment.newInstance(tab, slug))
                .commit()
        }
    }

    /** While the page shows, the toolbar offers its search (the host opens the blog search for the navigations the config allows). */
    override fun onResume() {
        super.onResume()
        updateToolBar(BaseToolBarViewModel.ToolBarInfo())
    }

    override fun onStop() {
        super.onStop()
        updateToolBar(BaseToolBarViewModel.ToolBarInfo(isSearchVisible = false))
    }

    fun getSlug(): String = slug ?: "xo-studio-navigation"
}
