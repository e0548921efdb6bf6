/*
 * Hosts a tabbed pager of community screens whose tabs come from a menu fetched by slug. onCreate
 * reads the arguments, asks the view model for the menu, and on first creation may push a details
 * screen for a deep-linked post or identifier. onViewCreated observes the menu; each successful
 * result runs setupViewPager, which builds the adapter, binds tab titles, selects the requested
 * tab and sets swipe behaviour per page. The adapter records each page it hands out in fragments,
 * and findAllFeedIndex scans that list to locate the feed tab.
 */
package com.ixdaro.ecommerce.social.communityxo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.g3.community_core.navigation.NavigationDestination
import com.g3.community_core.navigation.NavigationUtil
import com.g3.community_ui.screen.feed.allfeed.AllFeedFragment
import com.g3.community_ui.util.navigation.NavigationFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.getFragmentFromRoute
import com.ixdaro.ecommerce.common.utility.getDestinationObject
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.social.communityxo.viewmodel.CommunityXoViewModel
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.filterMenuDetails
import com.orhanobut.logger.Logger
import org.json.JSONObject
import javax.inject.Inject

/**
 * Dependencies are injected in onAttach, so repository and imageLoader can be used only from
 * onAttach onward.
 */
class CommunityXoHostFragment : BaseFragmentCustomer() {

    companion object {
        private const val COMMUNITY_XO_SLUG = "COMMUNITY_XO_SLUG"
        private const val TAB = "TAB"
        private const val SOCIAL_USER_ID = "SOCIAL_USER_ID"
        private const val FEED_NAME = "FEED_NAME"
        private const val XO_DETAILS_ID = "XO_DETAILS_ID"
        private const val POST_TYPE = "postType"
        private const val POST_SLUG = "postSlug"


        @JvmStatic
        fun newInstance(
            communitySlug: String? = null,
            initialTab: String? = null,
            socialUserId: String? = null,
            detailsId: String? = null,
            feedName: String? = null,
            postType: String? = null,
            postSlug: String? = null,
        ) = CommunityXoHostFragment().apply {
            arguments = Bundle().apply {
                putString(XO_DETAILS_ID, detailsId)
                putString(SOCIAL_USER_ID, socialUserId)
                putString(FEED_NAME, feedName)
                putString(COMMUNITY_XO_SLUG, communitySlug)
                putString(TAB, initialTab)
                putString(POST_TYPE, postType)
                putString(POST_SLUG, postSlug)
            }
        }
    }

    @Keep
    enum class XoTabType {
        COMMUNITY, QUESTIONS, POLLS
    }

    @Inject
    lateinit var repository: CommunityXoRepository

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private var communitySlug: String? = null
    private var initialTab: String? = null
    private var detailsId: String? = null

    /**
     * Built on first use, which is in onCreate, after onAttach has run injection.
     */
    private val viewModelLazy: Lazy<CommunityXoViewModel> = lazy {
        ViewModelProvider(this, viewModelFactory)[CommunityXoViewModel::class.java]
    }

    // Fragments handed out by the pager adapter, used to find the feed tab
    private val fragments = arrayListOf<Fragment>()

    /** The pager position of the community feed tab (-1, which the pager reads as its first tab, before it is made). */
    val communityTabPosition: Int
        get() = findAllFeedIndex()

    /**
     * Compares simple class names and returns the first match in the order the adapter created
     * pages. For example, if the pages created so far are [X, AllFeedFragment], it returns 1; it
     * returns -1 while no feed page exists.
     */
    fun findAllFeedIndex(): Int {
        fragments.forEachIndexed { index, fragment ->
            if (fragment::class.java.simpleName == AllFeedFragment::class.java.simpleName)
                return index
        }

        return -1
    }

    /**
     * All page fragments are built here, before the pager asks for them. Items whose route gives
     * no fragment are dropped, but onMenuItemsLoaded has already removed those, so the page count
     * matches the tab titles indexed by position.
     */
    private fun createViewPagerAdapter(listOfFragments: List<BottomNavMenuDetail>): RecyclerView.Adapter<*> {

        val localListOfFragments: MutableList<Fragment> = mutableListOf()
        listOfFragments.forEach { item ->
            getFragmentFromRoute(item, true, shouldAddBottomPadding = shouldAddBottomPadding())?.let { fragment ->
                localListOfFragments.add(fragment)
            }
        }


        return object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = localListOfFragments.size

            /**
             * Returns the prebuilt instance and appends it, so a page the adapter re-creates is
             * recorded again; findAllFeedIndex then still finds the first entry.
             */
            override fun createFragment(i: Int): Fragment {
                return localListOfFragments[i].also { fragments.add(it) }
            }
        }
    }

    /**
     * The default applies only while communitySlug is null. When arguments exist without a slug,
     * onCreate stores "", so this returns "", not the default.
     */
    fun getCommunitySlug(): String = communitySlug ?: "community-navigation"

    /**
     * Keeps only routable items so the title list and the adapter's pages line up. A null list
     * leaves the pager untouched.
     */
    private fun onMenuItemsLoaded(menuItems: List<BottomNavMenuDetail>?) {
        menuItems?.let { items ->
            setupViewPager(items.filter {
                getFragmentFromRoute(it, true, shouldAddBottomPadding = shouldAddBottomPadding()) != null
            })
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach and before onCreate, which needs the injected fields and the
        // view model factory.
        App.appComponent().inject(this)
    }

    private fun getViewModel() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing value becomes "", so the blank checks below treat absent and empty the
            // same way.
            communitySlug = it.getString(COMMUNITY_XO_SLUG) ?: ""
            initialTab = it.getString(TAB) ?: ""
            it.getString(SOCIAL_USER_ID)
            detailsId = it.getString(XO_DETAILS_ID) ?: ""
            it.getString(FEED_NAME)
        }

        // A blank slug falls back to the same default that getCommunitySlug uses.
        if (communitySlug.isNullOrBlank()) {
            getViewModel().fetchBottomNavMenus("community-navigation")
        } else {
            getViewModel().fetchBottomNavMenus(communitySlug.orEmpty())
        }

        val postType = arguments?.getString(POST_TYPE)
        val postSlug = arguments?.getString(POST_SLUG)
        var destination: NavigationDestination? = null
        val identifier = detailsId

        // Post type and slug take priority, and both must be non-blank. For example, type "x" with
        // a blank slug and details id "42" uses the identifier branch instead.
        if (!postType.isNullOrBlank() && !postSlug.isNullOrBlank()) {

            val params = JSONObject().apply {
                put(POST_TYPE, postType)
                put("slug", postSlug)
                put("shouldAddBottomPadding", shouldAddBottomPadding())
            }

            destination = NavigationUtil.createDetails(params)
        } else if (!identifier.isNullOrBlank()) {
            val params = JSONObject().apply {
                put("identifier", identifier)
                put("shouldAddBottomPadding", shouldAddBottomPadding())
            }
            destination = NavigationUtil.createDetails(params)
        }

        // Only on first creation. After a restore the fragment manager brings back the added
        // screen itself, so adding it again would stack a second copy.
        if (destination != null && savedInstanceState == null) {
            addFragment(
                NavigationFragment.createInstance(destination),
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain tabLayout, viewPager and progress_view, which are looked up by
        // id later.
        return inflater.inflate(R.layout.fragment_community_xo_host, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view lifecycle removes the observer when the view is destroyed. A new
        // view receives the latest value again and rebuilds the pager.
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeViewModel() {
        getViewModel().getBottomNavMenus().observe(viewLifecycleOwner) {
            handleResource(it)
        }
    }

    /**
     * A null resource is ignored. LOADING shows or hides the progress bar according to isLoading.
     */
    private fun handleResource(resource: Resource<List<BottomNavMenuResponse>>?) {
        resource ?: return
        when (resource.status) {
            Status.SUCCESS -> {
                Logger.d("response ${resource.data}")
                val model = resource.data
                // Only the first response's menus are used. Null data or an empty list passes null
                // to filterMenuDetails.
                val menuItems = filterMenuDetails(model?.firstOrNull()?.menus)
                onMenuItemsLoaded(menuItems)
            }
            Status.ERROR -> showSnackbarBase(resource.message)
            Status.LOADING -> {
                if (resource.isLoading) {
                    requireView().findViewById<ProgressBar>(R.id.progress_view)
                        .visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ProgressBar>(R.id.progress_view)
                        .visibility = View.GONE
                }
            }
            else -> {}
        }
    }

    /**
     * Each call installs a new adapter, attaches a new mediator and registers another page
     * callback on the same pager.
     */
    private fun setupViewPager(listOfFragments: List<BottomNavMenuDetail>) {
        val viewPagerAdapter = createViewPagerAdapter(listOfFragments)

        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = viewPagerAdapter

        // Keeps every page alive at once. An empty list is skipped because ViewPager2 rejects a
        // limit below 1.
        if (listOfFragments.isNotEmpty()) {
            requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit =
                listOfFragments.size
        }

        // attach() must come after the adapter is set, because the mediator needs an adapter. It
        // calls bindTabTitle for each position.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tabLayout)!!,
            requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        ) { tab: TabLayout.Tab, i: Int ->
            bindTabTitle(listOfFragments, tab, i)
        }.attach()


        // The requested tab is applied once and then cleared, so a later rebuild keeps the pager
        // where it is. For example, "Polls" matches a title of "polls" regardless of case; if
        // nothing matches, index is -1, which ViewPager2 clamps to the first page.
        if (!initialTab.isNullOrEmpty()) {
            val index = listOfFragments.indexOfFirst { item ->
                // The community tab is matched by its destination slug, the others by title
                if (initialTab == "community") {
                    val destinationObject = getDestinationObject(item.url.orEmpty())
                    destinationObject?.slug?.equals(
                        initialTab,
                        true
                    ) == true
                } else {

                    item.title?.equals(initialTab, true) == true

                }
            }
            requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = index
            initialTab = null
        }


        // position indexes listOfFragments, which has the same length as the adapter. The two
        // slugs below disable swiping and every other page enables it.
        view?.findViewById<ViewPager2>(R.id.viewPager)?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val identifier =
                    getDestinationObject(listOfFragments[position].url.orEmpty())

                when (identifier?.slug) {
                    "myglammxo-wall" -> {
                        view?.findViewById<ViewPager2>(R.id.viewPager)
                            ?.isUserInputEnabled = false
                    }

                    "community" -> {
                        view?.findViewById<ViewPager2>(R.id.viewPager)
                            ?.isUserInputEnabled = false
                    }

                    else -> {
                        view?.findViewById<ViewPager2>(R.id.viewPager)
                            ?.isUserInputEnabled = true
                    }
                }
                super.onPageSelected(position)
            }
        })
    }

    private fun bindTabTitle(
        listOfFragments: List<BottomNavMenuDetail>,
        tab: TabLayout.Tab,
        position: Int
    ) {

        // A null title leaves the tab without text.
        tab.text = listOfFragments[position].title
    }



    /**
     * True only when hosted in a DrawerActivity and App reports this class as a bottom-nav screen.
     * The result is passed to every page fragment and to the details parameters.
     */
    private fun shouldAddBottomPadding(): Boolean {
        return if (activity is DrawerActivity) {
            App.isBottomNavScreen(CommunityXoHostFragment::class.java.simpleName)
        } else {
            false
        }
    }
}
