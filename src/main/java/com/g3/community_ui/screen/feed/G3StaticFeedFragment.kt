/*
 * Builds a feed screen of one or more tabs from its arguments and shows them in a pager with a tab
 * strip. If the "tab" argument maps to a known navigation post type, a single poll or all-feed
 * page is built and the strip is hidden. Otherwise the tab list comes from remote config JSON, or
 * from a string resource, and each entry gets the topic, hashtag, user and FAB values before it
 * becomes a page fragment. Arguments are read in onCreate and tabs are built in onViewCreated, so
 * the getters only see tabs after the first view exists.
 */
package com.g3.community_ui.screen.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.navigation.AllFeedDestination
import com.g3.community_core.navigation.NavigationPostType
import com.g3.community_core.navigation.NavigationUtil
import com.g3.community_core.navigation.PollDestination
import com.g3.community_core.util.extensions.isValidJsonArray
import com.g3.community_core.util.extensions.isValidJsonObject
import com.g3.community_core.util.extensions.ifNullOrEmpty
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentG3StaticFeedBinding
import com.g3.community_ui.screen.base.BaseFragment
import com.g3.community_ui.util.extension.toObjectArray
import com.g3.community_ui.util.navigation.NavigationFragment

import org.json.JSONArray
import org.json.JSONObject

internal class G3StaticFeedFragment : BaseFragment() {

	/**
	 * Set only by loadSelectedTab. getCurrentTabPostType returns null if it runs before then.
	 */
	private lateinit var tabs: List<TabItem>

	/**
	 * Non-null only between onCreateView and onDestroyView, so every use checks for null first.
	 */
	private var binding: FragmentG3StaticFeedBinding? = null
	private var topicName: String? = null
	private var topicSlug: String? = null
	private var hashTagId: String? = null
	private var userIdentifier: String? = null
	/**
	 * Defaults to true when the argument is absent, unlike shouldAddBottomPadding, which defaults
	 * to false.
	 */
	private var showAddUgcFab: Boolean = true
	private var shouldAddBottomPadding: Boolean = false
	/**
	 * Raw tab value; if it is null, blank or unknown, the default tab list is loaded instead of a
	 * single page.
	 */
	private var tab: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			topicName = it.getString("topicName")
			topicSlug = it.getString("topicSlug")
			hashTagId = it.getString("hashTagId")
			userIdentifier = it.getString("userIdentifier")
			showAddUgcFab = it.getBoolean("showAddUgcFab", true)
			shouldAddBottomPadding = it.getBoolean("shouldAddBottomPadding")
			tab = it.getString("tab", null)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = FragmentG3StaticFeedBinding.inflate(layoutInflater, container, false)
		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Tabs are built here rather than in onCreate because loadSelectedTab and setupTabs return
		// early while the binding is null.
		loadSelectedTab()
	}

	override fun onDestroyView() {
		// The fragment can outlive its view, so the binding is dropped here so that it does not
		// hold the old view hierarchy.
		binding = null
		super.onDestroyView()
	}

	fun getCurrentTabPostType(): PostType? {
		val pager = binding?.viewPagerStaticFeed
		// With no view the index falls back to 0. With no tab at that index the result is null.
		val currentItem = pager?.currentItem ?: 0
		// Reading an uninitialized lateinit property would throw, so this check comes before the
		// list is used.
		if (!::tabs.isInitialized) return null
		return tabs.getOrNull(currentItem)?.postType
	}

	fun getHashTagId(): String? {
		return hashTagId
	}

	fun getTopicName(): String? {
		return topicName
	}

	/** The topic's name, or the hashtag, that the feed shows. */
	fun getToolbarTitle(): String? = topicName ?: hashTagId

	/** The title of the tab on show. */
	fun getFeedTitle(): String? = if (::tabs.isInitialized) tabs.getOrNull(binding?.viewPagerStaticFeed?.currentItem ?: 0)?.title else null


	private fun setupTabs() {
		val binding = binding ?: return
		// The adapter and the mediator below read the same tabs list, so pager positions match
		// indexes in tabs.
		binding.viewPagerStaticFeed.adapter = G3FeedViewPagerAdapter(this, tabs)
		// The mediator calls configureTab for each pager position to label its tab, and attach
		// must come after the adapter is set.
		com.google.android.material.tabs.TabLayoutMediator(
			binding.tabLayoutStaticFeed,
			binding.viewPagerStaticFeed
		) { tab, position ->
			configureTab(tab, position)
		}.attach()

		// With more than three tabs the strip scrolls and centres; for example, four tabs are
		// scrollable. Three or fewer fill the width.
		if (tabs.size > 3) {
			binding.tabLayoutStaticFeed.tabMode = com.google.android.material.tabs.TabLayout.MODE_SCROLLABLE
			binding.tabLayoutStaticFeed.tabGravity = com.google.android.material.tabs.TabLayout.GRAVITY_CENTER
		} else {
			binding.tabLayoutStaticFeed.tabMode = com.google.android.material.tabs.TabLayout.MODE_FIXED
			binding.tabLayoutStaticFeed.tabGravity = com.google.android.material.tabs.TabLayout.GRAVITY_FILL
		}

		// Keeps every page alive: the limit equals the tab count, which is at least 1 because
		// setupTabs only runs with a non-empty list.
		binding.viewPagerStaticFeed.offscreenPageLimit = tabs.size
	}

	private fun configureTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
		// The position is a valid index because the mediator takes its positions from the adapter
		// built over this same list.
		tab.text = tabs[position].title
	}

	private fun loadSelectedTab() {
		val binding = binding ?: return
		// A null result, from an absent or unrecognised value, sends control to loadDefaultTabs.
		val navigationPostType = NavigationPostType.fromValue(tab)
		val tabValue = tab


		if (tabValue.isNullOrBlank() || navigationPostType == null) {
			loadDefaultTabs()
		} else {
			// There is only one page here, so the tab strip is hidden.
			binding.tabLayoutStaticFeed.visibility = View.GONE
			// Polls are matched on the raw tab string; every other known value builds an all-feed
			// page.
			val fragment = if (tabValue == PostType.POLL.value) {
				NavigationFragment.createFragment(
					PollDestination(
						topic_slug = topicSlug,
						hashtag_id = hashTagId,
						user_identifier = userIdentifier,
						show_add_ugc_fab = showAddUgcFab,
						should_add_bottom_padding = shouldAddBottomPadding
					)
				)
			} else {
				NavigationFragment.createFragment(
					AllFeedDestination(
						topic_slug = topicSlug,
						hashtag_id = hashTagId,
						user_identifier = userIdentifier,
						postType = when (navigationPostType.value) {
							// Only post, question and live video map to a PostType; any other
							// navigation value passes a null postType.
							PostType.POST.value -> PostType.POST
							PostType.QUESTION.value -> PostType.QUESTION
							PostType.LIVE_VIDEO.value -> PostType.LIVE_VIDEO
							else -> null
						},
						show_add_ugc_fab = showAddUgcFab,
						should_add_bottom_padding = shouldAddBottomPadding
					)
				)
			}
			// The title is empty because the strip is hidden; the post type comes from the
			// navigation value, not from the raw tab string.
			tabs = listOf(TabItem("", fragment, PostType.fromValue(navigationPostType.value)))
			setupTabs()
		}
	}

	private fun loadDefaultTabs() {
		val model = RemoteConfig.getConfig().getFeedDefaultTabs()
		val key = R.string.feed_default_tabs
		val defaultTabsJson = RemoteConfig.getStringValue(model, key)
		// If the remote value is not a JSON array, the tab list from the bundled string resource
		// is parsed instead.
		val tabsArray =
			if (defaultTabsJson.isValidJsonArray()) JSONArray(defaultTabsJson) else JSONArray(
				getString(key)
			)
		// Every step for an entry runs inside runCatching, so a failure in parsing, enrichment,
		// destination lookup or fragment creation gives null and the entry is dropped. For
		// example, three entries where one is a plain string yield two tabs.
		val tabsList = tabsArray.toObjectArray().mapNotNull { tabJson ->
			runCatching {
				if (tabJson.toString().isValidJsonObject()) JSONObject(tabJson.toString()) else null
			}.mapCatching { tabObject ->
				// An entry that is not a JSON object is dropped
				(tabObject ?: return@mapNotNull null).apply {
					// These values overwrite any the config entry holds. In org.json, putting a
					// null value removes the key, so an empty identifier leaves no identifier key.
					put("identifier", userIdentifier.ifNullOrEmpty { null })
					put("name", topicName)
					put("topicSlug", topicSlug)
					put("hashTag", hashTagId)
					put("showAddUgcFab", showAddUgcFab)
				}
			}.mapCatching { tabObject ->
				tabObject.run {
					// optString returns an empty string when "title" is missing.
					val title = optString("title")
					val fragment = NavigationFragment.createFragment(
						NavigationUtil.getDestination(
							tabObject
						)
					)
					val postType = optString("postType")
					TabItem(
						title = title,
						fragment = fragment,
						postType = PostType.fromValue(
							postType
						)
					)
				}
			}.getOrNull()
		}.also { tabs = it }
		// The strip is shown only for two or more tabs; with one tab or none it is hidden.
		binding?.tabLayoutStaticFeed?.visibility =
			if (tabsList.size > 1) View.VISIBLE else View.GONE
		// With no valid entries, setupTabs is skipped and the pager has no adapter.
		if (tabs.isNotEmpty() && binding != null) {
			setupTabs()
		}
	}

	companion object {

		fun newInstance(
			topicName: String?,
			topicSlug: String?,
			hashTagName: String?,
			userIdentifier: String?,
			tab: String?,
			showAddUgcFab: Boolean,
			shouldAddBottomPadding: Boolean
		): G3StaticFeedFragment {
			val fragment = G3StaticFeedFragment()
			val args = Bundle()
			args.putString("topicName", topicName)
			args.putString("topicSlug", topicSlug)
			// Adds a leading '#' when it is missing: "news" becomes "#news" and "#news" stays as
			// it is. Null or blank values are stored unchanged.
			args.putString(
				"hashTagId",
				if (hashTagName.isNullOrBlank() || hashTagName.startsWith("#")) hashTagName else "#$hashTagName"
			)
			args.putString("userIdentifier", userIdentifier)
			args.putBoolean("showAddUgcFab", showAddUgcFab)
			args.putBoolean("shouldAddBottomPadding", shouldAddBottomPadding)
			args.putString("tab", tab)
			fragment.arguments = args
			return fragment
		}
	}
}
