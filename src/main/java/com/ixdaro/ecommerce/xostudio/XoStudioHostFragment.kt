/*
 * Shows a tab bar over a swipeable pager whose tabs come from a navigation menu, fetched through
 * the view model by a slug read from the fragment arguments. Arguments are read in onCreate.
 * onViewCreated starts observing the menu LiveData before the fetch is triggered, so the result is
 * not missed. A SUCCESS result flows through onMenuLoaded into setupViewPager, which builds one
 * child fragment per menu item, binds the tab titles, registers a page-change callback and then
 * selects the requested tab. The fields slug, selectedTab, menuDetails and pageChangeCallback
 * carry state between these steps and across later reloads.
 */
package com.ixdaro.ecommerce.xostudio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.createFragmentFromRoute
import com.ixdaro.ecommerce.common.utility.parseDestination
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.DestinationObject
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.filterMenuDetails
import com.ixdaro.ecommerce.xostudio.viewmodel.XoStudioViewModel
import com.orhanobut.logger.Logger

class XoStudioHostFragment : BaseFragmentCustomer() {
    private var slug: String? = null
    private var selectedTab: String? = null
    private var menuDetails: List<BottomNavMenuDetail>? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Created lazily because viewModelFactory is injected only in onAttach; the first access comes
     * from observeResources, after injection.
     */
    private val xoStudioViewModel: XoStudioViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(XoStudioViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(tab: String?, slug: String?) = XoStudioHostFragment().apply {
            arguments = Bundle().apply {
                putString("XO_STUDIO_SLUG", slug)
                putString("TAB", tab)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? BaseActivityCustomer)?.setupComponent()
        readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_xo_studio_host, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeResources()

        // When the activity re-delivers this fragment class, the delivered fragment's arguments
        // replace this instance's slug and tab, and the menu is fetched again. The existing pager
        // is rebuilt rather than a new host being shown.
        if (requireActivity() is BaseActivityCustomerEvent) {
            (requireActivity() as BaseActivityCustomerEvent).subscribeToEvent<XoStudioHostFragment>(
                XoStudioHostFragment::class.java
            ) { fragment: XoStudioHostFragment ->
                readArguments(fragment.arguments)
                loadNavigation()
            }
        }

        loadNavigation()
    }

    /**
     * A null bundle leaves both fields as they were. getString with a default returns "" both for
     * a missing key and for an explicitly stored null.
     */
    private fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            slug = arguments.getString("XO_STUDIO_SLUG", "")
            selectedTab = arguments.getString("TAB", "")
        }
    }

    /**
     * Falls back to the same default menu slug as getSlug whenever the slug is null or empty.
     */
    private fun loadNavigation() {
        if (slug.isNullOrEmpty())
            xoStudioViewModel.fetchNavigationMenu("xo-studio-navigation")
        else
            xoStudioViewModel.fetchNavigationMenu(slug ?: "")
    }

    private fun observeResources() {
        xoStudioViewModel.navigationMenuLiveData.observe(viewLifecycleOwner, { resource ->
            onResourceChanged(this, resource)
        })
    }

    /**
     * SUCCESS expects data to be a list whose first element is a BottomNavMenuResponse. An empty
     * list, another type or a wrong element leaves response null, and onMenuLoaded ignores a null
     * menu. LOADING toggles the progress bar according to isLoading. Any other status does
     * nothing.
     */
    private fun onResourceChanged(fragment: XoStudioHostFragment, resource: Resource<*>?) {
        if (resource == null) return
        when (resource.status) {
            Status.SUCCESS -> {
                resource.let {
                    Logger.d("response ${it.data}")
                    val list = (it.data as? List<*>)
                    val response = if (!list.isNullOrEmpty()) list.first() as? BottomNavMenuResponse else null
                    val navigationMenu = filterMenuDetails(response?.items)
                    fragment.onMenuLoaded(navigationMenu)
                }
            }
            Status.ERROR -> fragment.showSnackbarBase(resource.message)
            Status.LOADING -> if (resource.isLoading)
                fragment.requireView().findViewById<ProgressBar>(R.id.progress_view).visibility =
                    View.VISIBLE
            else
                fragment.requireView().findViewById<ProgressBar>(R.id.progress_view).visibility =
                    View.GONE
            else -> {
            }
        }
    }


    /**
     * An empty title does nothing. Matching ignores case. indexOfFirst gives -1 when no title
     * matches; the 0 fallback applies only when menuDetails is null.
     */
    fun selectTab(selectedTab: String) {
        if (selectedTab.isNotEmpty()) {
            val index = menuDetails?.indexOfFirst {
                it.title?.equals(selectedTab, true) == true
            } ?: 0

            requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = index
        }
    }

    /**
     * Items whose route yields no fragment are skipped. Each kept fragment's class simple name is
     * also added to the app-wide dashboardFragments collection.
     */
    private fun createViewPagerAdapter(items: List<BottomNavMenuDetail>): RecyclerView.Adapter<*> {
        val fragments = mutableListOf<Fragment>()
        items.forEach { item ->
            val fragment = createFragmentFromRoute(item, true)
            if (fragment != null) {
                App.dashboardFragments()?.add(fragment::class.java.simpleName)
                fragments.add(fragment)
            }
        }

        // The adapter returns the instances built above rather than creating new ones on demand.
        val adapter =
            object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount() = fragments.size
            }
        return adapter
    }

    private fun onMenuLoaded(menuDetails: List<BottomNavMenuDetail>?) {
        menuDetails?.let {
            setupViewPager(it)
        }
    }

    private fun setupViewPager(items: List<BottomNavMenuDetail>) {
        // menuDetails is stored before the fragmentManager check so that selectTab can still
        // resolve titles even when the pager is not built.
        this.menuDetails = items
        // The deprecated fragmentManager is null while the fragment is not attached, so setup
        // stops there.
        if (fragmentManager == null) return

        val adapter = createViewPagerAdapter(items)
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = adapter
        // ViewPager2 rejects an offscreen limit of 0. Setting the limit to the page count keeps
        // every tab's page alive, so the limit is set only when there is at least one page.
        if (adapter.itemCount > 0) {
            requireView().findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = adapter.itemCount
        }
        items.let {
            TabLayoutMediator(
                requireView().findViewById(R.id.tab_layout),
                requireView().findViewById<ViewPager2>(R.id.view_pager)
            ) { currentTab, position ->
                bindTabTitle(it, currentTab, position)
            }.attach()
        }

        // The callback from a previous menu load is replaced on each load, so repeated loads keep
        // a single listener on the pager.
        setupViewPagerOnChangeListener(items)

        // Runs after the adapter is set, so currentItem can point to a page that exists.
        selectedTab?.let { selectTab(it) }
    }

    private fun setupViewPagerOnChangeListener(items: List<BottomNavMenuDetail>) {
        val viewPager = requireView().findViewById<ViewPager2>(R.id.view_pager)
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Every branch below disables swiping between pages. The try block only keeps a
                // destination-parsing failure from skipping the analytics calls that follow.
                try {
                    val destinationObject: DestinationObject? =
                        parseDestination(items.get(position).url ?: "")
                    destinationObject?.type?.let { type ->
                        when (type) {
                            "bite-size",
                            "lookbook-category",
                            "landing-page" -> requireView().findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled =
                                false
                            else -> requireView().findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled =
                                false
                        }
                    } ?: kotlin.run {
                        requireView().findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
                    }

                } catch (e: Exception) {
                    Logger.e(e, "Failed to parse destination for tab at position $position")
                }

                AdobeAnalytics.trackTabSelected(items.get(position).title ?: "")

                // A fresh fragment is built from the route only to test its type. It is not added
                // to the pager.
                val fragment = createFragmentFromRoute(items.get(position), true)
                if (fragment is XoStudioFragment) {
                    setAnalyticsPage(items.get(position).title)
                }
            }
        }
        // The callback is registered after being stored, so the next load can unregister it.
        viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
    }

    private fun bindTabTitle(items: List<BottomNavMenuDetail>?, currentTab: TabLayout.Tab, position: Int) {
        // Title lookup uses the position in items, and a null list leaves the tab without text.
        currentTab.text = items?.get(position)?.title
    }

    /**
     * Returns the same default slug that loadNavigation uses when the slug is null or empty.
     */
    fun getSlug(): String {
        return this.slug?.takeIf { it.isNotEmpty() } ?: "xo-studio-navigation"
    }

    /**
     * Writes the page name and navigation path to app-wide fields, which any later reader of App
     * sees. It is called on page selection when the selected route builds an XoStudioFragment.
     */
    fun setAnalyticsPage(title: String?) {
        App.xoSpaceAnalyticsPageName = title ?: ""
        // With a null title, the page name and the last part of the path are both empty.
        App.xoSpaceAnalyticsNavigationPath = IcidData.navigationPrefix + " " + (title ?: "")
    }

}
