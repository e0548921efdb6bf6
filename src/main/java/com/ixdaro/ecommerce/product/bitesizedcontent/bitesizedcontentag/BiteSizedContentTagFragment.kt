/*
 * Shows bite-sized content as one pager page per tag, with a tab strip above it. onViewCreated
 * asks the view model to fetch the tags and observes its response. Each response becomes a tag
 * list with a leading "All" entry, which setupViewPager turns into pages. setupViewPager then
 * selects the tag passed in through the arguments, reports the shown category to Adobe Analytics
 * and gives the selected tab title a semibold font. The binding exists only between onCreateView
 * and onDestroyView, so every use goes through a null-safe call.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.databinding.FragmentBiteSizedContentTagBinding
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContentTagResponse
import com.orhanobut.logger.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BiteSizedContentTagFragment : BaseFragmentViewModel() {

    private var binding: FragmentBiteSizedContentTagBinding? = null

    private val viewModel: BiteSizedContentTagViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BiteSizedContentTagViewModel::class.java)
    }

    private val tagViewModel: BiteSizedContentTagViewModel
        get() = viewModel

    /**
     * Tag read from the arguments in onCreate. When it matches a tag without regard to case, the
     * pager opens on that page instead of the first one.
     */
    private var quickieTag: String? = null

    private fun setupViewPager(tagList: List<String>) {
        val pagerAdapter =
            BiteSizedContentTagViewPagerAdapter(childFragmentManager, tagList)
        binding?.run {
            vpTags.adapter = pagerAdapter
            // Keeps up to ten pages on each side of the current one alive, so nearby pages are not
            // torn down and rebuilt while swiping.
            vpTags.offscreenPageLimit = 10
            tabLayout.setupWithViewPager(vpTags)
            // Example: with tags ["All", "Shoes", "Bags"] and quickieTag "bags", the match is
            // index 2 and the pager jumps there without animation. A null or unknown tag gives -1,
            // and the pager stays on page 0.
            val moveToPosition = tagList.indexOfFirst { it.equals(quickieTag, ignoreCase = true) }
            if (moveToPosition != -1) {
                vpTags.setCurrentItem(moveToPosition, false)
            }
            vpTags.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    trackCategory(tagList[position])
                }
            })
        }
        // Page selection does not fire for the initial page, so the starting category is tracked
        // here, using the page currently shown by the pager.
        trackCategory(tagList[binding?.vpTags?.currentItem ?: 0])
        // The title font is switched by hand on tab selection, unselection and reselection. The
        // chosen tab gets the semibold font, and the tab being left is reset to a null typeface,
        // which is the default.
        binding?.tabLayout?.let { tabLayout ->
            tabLayout.addOnTabSelectedListener(object :
                TabLayout.ViewPagerOnTabSelectedListener(binding?.vpTags) {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    updateTabTypeface(
                        tab.position,
                        ResourcesCompat.getFont(context!!, R.font.g3_semibold)
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    updateTabTypeface(tab?.position, null)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    updateTabTypeface(
                        tab?.position,
                        ResourcesCompat.getFont(context!!, R.font.g3_semibold)
                    )
                }
            })

        }
        // Re-apply the selected tab font once the tabs have been laid out
        lifecycleScope.launch {
            // Runs on the fragment's lifecycleScope, so the one-second wait is cancelled if the
            // fragment is destroyed first. The position falls back to 0 when the binding is
            // already gone.
            delay(1000)
            updateTabTypeface(
                binding?.tabLayout?.selectedTabPosition ?: 0,
                ResourcesCompat.getFont(context!!, R.font.g3_semibold)
            )
        }
    }

    /**
     * Reaches into the TabLayout's views by index: its first child is taken as the holder of the
     * tab views, and the tab at the given index must be a LinearLayout whose second child is the
     * title TextView. Any failed cast, including one caused by a null binding, throws and is only
     * logged. A null position does nothing.
     */
    fun updateTabTypeface(selectedTabPosition: Int?, typeface: Typeface?) {
        selectedTabPosition?.let {
            try {
                val vg = binding?.tabLayout?.getChildAt(0) as ViewGroup
                val tabChild = vg.getChildAt(selectedTabPosition) as LinearLayout
                val textView = tabChild.getChildAt(1) as TextView
                textView.typeface = typeface
            } catch (t: Exception) {
                Logger.d("couldn't find the tab", t)
            }
        }
    }

    private fun requestTags() {
        tagViewModel.fetchBiteSizedContentTagList()
    }

    private fun trackCategory(currentCategory: String) {
        AdobeAnalytics.setCategory(currentCategory)
    }

    private fun observeTagResponse() {
        tagViewModel.response.observe(viewLifecycleOwner) { tagResponse ->
            populateTags(tagResponse)
        }
    }

    /**
     * Example: tags [null, "Shoes"] become ["All", "Shoes"], so page n shows tag n. A null or
     * empty tag list leaves the pager as it was.
     */
    private fun populateTags(tagResponse: BiteSizedContentTagResponse) {
        if (!tagResponse.tags.isNullOrEmpty()) {
            val tagList = mutableListOf(getString(R.string.all))
            tagList.addAll(tagResponse.tags.filterNotNull())
            setupViewPager(tagList)
        }
    }

    private fun startObservingTags() {
        observeTagResponse()
    }

    override fun getBaseViewModel(): BaseViewModel = tagViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        quickieTag = arguments?.getString("quickieTag")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBiteSizedContentTagBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The binding is cleared before the view goes away, so the fragment does not keep the
     * destroyed view hierarchy reachable.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The toolbar flags are set each time the screen resumes and reset to the defaults in onStop,
     * so a screen shown afterwards does not inherit them.
     */
    override fun onResume() {
        super.onResume()
        updateToolBar(
            BaseToolBarViewModel.ToolBarInfo(true, true, false, false)
        )
    }

    override fun onStop() {
        super.onStop()
        updateToolBar(
            BaseToolBarViewModel.ToolBarInfo()
        )
    }

    /**
     * Each new view starts a fresh request. Because the observer is tied to the view lifecycle, a
     * recreated view also receives the last stored response and rebuilds the pager from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestTags()
        startObservingTags()
    }

    companion object {
        /**
         * The "quickieTag" key is always stored, holding null when no tag is given, and onCreate
         * reads it back.
         */
        fun newInstance(quickieTag: String? = null): BiteSizedContentTagFragment {
            val fragment = BiteSizedContentTagFragment()
            val bundle = Bundle()
            bundle.putString("quickieTag", quickieTag)
            fragment.arguments = bundle
            return fragment
        }
    }
}
