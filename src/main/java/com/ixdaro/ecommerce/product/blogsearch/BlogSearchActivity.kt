/*
 * Runs a search screen for products, blogs or looks, picking one of two layouts from a remote flag
 * and filling a side widget chosen by category. Typed text goes through a debounced Rx
 * subscription to the view model, and its suggestion results come back through LiveData observers
 * into the suggestion adapter. A submitted query, a selected suggestion or an incoming intent
 * query replaces the fragment in flSearchResult and swaps the home layout for the results layout.
 * The methods share searchCategory, isSearchTag and canShowSuggestions, and onCreate must build
 * the binding and suggestion adapter before setupUI wires them.
 */
package com.ixdaro.ecommerce.product.blogsearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomerWidget
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.utility.BlogSearchBindingAdapter
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration
import com.g3.community_core.util.eventbus.EventbusObserver
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.normalizeText
import com.ixdaro.ecommerce.common.utility.slideUpAnimation
import com.ixdaro.ecommerce.common.utility.toggleVisibility
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortOrder
import com.ixdaro.ecommerce.product.response.filter.PriceFilterRequest
import com.ixdaro.ecommerce.product.response.filter.PriceOffer
import com.ixdaro.ecommerce.product.search.BlogsSearchFragment
import com.ixdaro.ecommerce.product.search.LooksSearchFragment
import com.ixdaro.ecommerce.product.search.ProductSearchFragment
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.product.search.SearchQueryResult
import com.ixdaro.ecommerce.v2.product.models.searchsuggestions.SearchSuggestionsData
import com.orhanobut.logger.Logger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class BlogSearchActivity : BaseActivityCustomerWidget(), SearchQueryResult, AutoSuggestActionListener {
    /**
     * Created in onCreate before setupUI attaches it to the suggestions list, so it is null until
     * then.
     */
    private var suggestionAdapter: AutoSuggestionAdapter? = null
    /**
     * Wraps whichever of the two layouts createBindingAdapter inflated; set to null in onDestroy,
     * which is why every access goes through safe calls and turns into a no-op after teardown.
     */
    private var bindingAdapter: BlogSearchBindingAdapter? = null
    /**
     * Read from remote config in onCreate and compared with == true; it picks the suggestion
     * endpoint and how a selected suggestion is handled.
     */
    private var showNewSearchSuggestion: Boolean? = false

    /**
     * Lets a short (two characters or fewer) debounced query reset the screen to the search box;
     * set false after a new-style suggestion click so the text written by that click does not hide
     * the results just opened.
     */
    private var canShowSuggestions: Boolean = true
    /**
     * Position in the placeholder list, advanced after each slide-up and wrapped back to 0 at the
     * end of the list.
     */
    private var animIndex = 0
    /**
     * Set once the user has typed, so a pending placeholder coroutine returns instead of starting
     * another cycle.
     */
    private var animationStopped: Boolean = false
    /**
     * Holds the most recent delay coroutine between placeholder animations so it can be cancelled
     * when text appears.
     */
    private var placeholderJob: Job? = null

    private var searchVendorCode: String? = null
    /**
     * Reset to false by setSearchText and set true by the first debounced emission from typing;
     * the result fragments receive this field, not the method parameter of the same name.
     */
    private var isSearchTag = false
    private var searchSubscription: Subscription? = null
    /**
     * Stored as a SEARCH_CATEGORY ordinal, defaulting to PRODUCTS until readIntentExtras
     * overwrites it.
     */
    private var searchCategory = SEARCH_CATEGORY.PRODUCTS.ordinal
    private var searchTagType: String? = null
    /**
     * Fixed analytics payload handed to the widget fragment through getAdobeEventData.
     */
    private var adobeEventData: AdobeEventData = AdobeEventData(
        "SEARCH",
        AdobeAnalytics.pagePrefix + "|search|search initiated",
        AdobeAnalytics.pagePrefix + "|search|search initiated",
        "search initiated",
        "search",
        "search",
        "",
        "search"
    )
    private val viewModel: BlogSearchViewModel by viewModels()

    /**
     * Owns the search text subscriptions added by resubscribeSearch and is unsubscribed in
     * onDestroy.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * The home layout and the results layout are shown one at a time; this shows home,
     * showSearchResultsView the reverse.
     */
    private fun showSearchBox() {
        bindingAdapter?.searchHomeLayout?.visibility = View.VISIBLE
        bindingAdapter?.searchResultLayout?.visibility = View.GONE
    }

    /**
     * The clear button is visible only while the search field holds at least one character.
     */
    private fun updateClearVisibility() {
        bindingAdapter?.clearButton?.toggleVisibility(bindingAdapter?.searchEditText?.text?.isNotEmpty() == true)
    }

    private fun showSearchResultsView() {
        bindingAdapter?.searchResultLayout?.visibility = View.VISIBLE
        bindingAdapter?.searchHomeLayout?.visibility = View.GONE
    }

    /**
     * Sets the hint with the given item highlighted, slides it up over 750 ms, and when that ends
     * waits 1500 ms in a coroutine before calling itself with the next item, so with three items
     * the shown indices run 0, 1, 2, 0, and so on. It returns early when the flag is off or the
     * search bar context is gone.
     */
    private fun animatePlaceholder(placeholder: String, list: List<String>) {
        if (!FirebaseFlags.isNewSearchEnabled())
            return
        val spannableHintText = mPrefs
            .getHighlightedText(
                "searchForPlaceHolder",
                R.string.search_placeholder,
                ContextCompat.getColor(bindingAdapter?.searchBarLayout?.context ?: return, R.color.colorAccentNew),
                "placeHolder" to Pair(placeholder, true)
            )
        bindingAdapter?.placeholderTextView?.apply {
            text = spannableHintText
            slideUpAnimation(750L, 0L,
                object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) { }

                    override fun onAnimationEnd(animation: Animation?) {
                        // Launched in lifecycleScope, so the wait and the next cycle end when the
                        // activity is destroyed.
                        placeholderJob = lifecycleScope.launch {
                            if(animationStopped) return@launch
                            // Wrap example: with a list of size 3 and animIndex at 2, the
                            // increment gives 3, which equals the size and resets to 0.
                            animIndex++
                            if (animIndex == list.size) {
                                animIndex = 0
                            }
                            delay(1500)
                            animatePlaceholder(list[animIndex], list)
                        }

                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }
                })
        }
    }

    /**
     * Compares each suggestion's normalized text with the normalized remote-config
     * "trendingSearches" list and sets isTrendingSuggestion on the same objects in place; with the
     * flag off the list comes back untouched.
     */
    private fun markTrendingSuggestions(suggestionsList: List<SearchSuggestionsData>): List<SearchSuggestionsData> {
        if(!FirebaseFlags.isNewSearchEnabled()){
            return suggestionsList
        }

        val trendingSuggestionsList = firebaseRemoteConfig.getStringList("trendingSearches").map{ search ->
            search.normalizeText()
        }
        return suggestionsList.map {
            it.isTrendingSuggestion =
                trendingSuggestionsList.contains(it.searchText.normalizeText())
            it
        }

    }

    /**
     * Inflates the new or the old layout as content view and passes its binding in the second or
     * first slot of the wrapper, leaving the other slot null.
     */
    private fun createBindingAdapter() = if(FirebaseFlags.isNewSearchEnabled()){
        BlogSearchBindingAdapter(
            null, DataBindingUtil.setContentView(
                this,
                R.layout.activity_blog_new_search
            )
        )
    }else{
        BlogSearchBindingAdapter(
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_blog_search
            ), null
        )
    }

    /**
     * Returns the widget slug and the category to pass with it; every category other than BLOGS,
     * LOOKS included, gets the product widget and the PRODUCTS ordinal.
     */
    private fun getSearchTarget() : Pair<String, Int> {
        if (searchCategory == SEARCH_CATEGORY.BLOGS.ordinal){
            return  Pair(firebaseRemoteConfig.getBlogSearchWidget(), SEARCH_CATEGORY.BLOGS.ordinal)
        }
        else{
            return  Pair(firebaseRemoteConfig.getProductSearchWidget(), SEARCH_CATEGORY.PRODUCTS.ordinal)
        }
    }

    /**
     * Blank queries are dropped, and a request goes out only while the search field has focus.
     */
    private fun requestSuggestionsForQuery(query: String) {
        if (query.trim().isEmpty()) return
        if (bindingAdapter?.searchEditText?.hasFocus() == true) {
            if(showNewSearchSuggestion == true){
                viewModel.fetchNewSearchSuggestions( query)
            }else{
                viewModel.fetchSearchSuggestions( query)
            }
        }
    }

    /**
     * A null or blank query does nothing; otherwise the text is written without triggering
     * suggestions and results are shown at once.
     */
    private fun handleSearchIntent(
        q: String?,
        isSearchTag: Boolean,
        isHomeSearchTag: Boolean,
        searchWidgetTitle: String?
    ) {
        if (q == null || q.trim().isEmpty()) return
        setSearchText(q)
        showSearchFragment(isAutoSuggestion = false, isSearchTag = isSearchTag, isHomeSearchTag, searchWidgetTitle ?: "")
    }

    /**
     * Casts the result data to a suggestion list, so null data becomes empty and hides the
     * dropdown; a non-empty list is marked, shown against the current field text and reported to
     * analytics with its size.
     */
    private fun showSuggestions(result: Result<*>) {
        val list = result.data as List<SearchSuggestionsData>? ?: emptyList()

        val shouldShowDropDown = list.isNotEmpty()

        if (shouldShowDropDown) {
            bindingAdapter?.let {
                markTrendingSuggestions(list).let { suggestionList ->
                    suggestionAdapter?.updateSuggestions("${bindingAdapter?.searchEditText?.text}", suggestionList)
                }

                it.suggestionsRecyclerView?.visibility = View.VISIBLE

                AdobeAnalytics.trackAutoCompleteSuggestion("${bindingAdapter?.searchEditText?.text}", (result.data as List<*>?)?.size ?: 0, firebaseRemoteConfig.getString("searchSuggestionVariant"), showNewSearchSuggestion)
            }
        } else {
            bindingAdapter?.suggestionsRecyclerView?.visibility = View.GONE
        }
    }

    /**
     * Picks the result fragment by searchCategory and replaces flSearchResult with it; looks and
     * blogs take only the text and the isSearchTag field, while products also get this call's
     * arguments. An ordinal matching no branch leaves the old fragment but still switches to the
     * results view.
     */
    private fun showSearchFragment(
        isAutoSuggestion: Boolean,
        isSearchTag: Boolean,
        isHomeSearchTag: Boolean,
        searchWidgetTitle: String
    ) {
        if (searchCategory == SEARCH_CATEGORY.LOOKS.ordinal){
            val searchLooks = LooksSearchFragment.newInstance(
                bindingAdapter?.searchEditText?.text.toString(),
                this.isSearchTag
            )
            supportFragmentManager.beginTransaction().replace(R.id.flSearchResult, searchLooks).commit()
        }
        else if (searchCategory == SEARCH_CATEGORY.BLOGS.ordinal){
            val searchBlog = BlogsSearchFragment.newInstance(
                bindingAdapter?.searchEditText?.text.toString(),
                this.isSearchTag
            )
            supportFragmentManager.beginTransaction().replace(R.id.flSearchResult, searchBlog).commit()
        }else if (searchCategory == SEARCH_CATEGORY.PRODUCTS.ordinal){
            val searchProduct = ProductSearchFragment.newInstance(
                bindingAdapter?.searchEditText?.text.toString(),
                isSearchTag = this.isSearchTag,
                isAutoSuggestion = isAutoSuggestion,
                isSearchTagClicked = isSearchTag,
                vendorCode = searchVendorCode,
                searchWidgetTitle = searchWidgetTitle,
                searchTagType = searchTagType,
                isHomeSearchTag = isHomeSearchTag
            )
            supportFragmentManager.beginTransaction().replace(R.id.flSearchResult, searchProduct).commit()
        }

        showSearchResultsView()
    }

    companion object {
        /**
         * Writes the extras that readIntentExtras and handleIncomingQuery read back under the same
         * keys, with the category stored as its ordinal.
         */
        fun createIntent(context: Context,
                         type: SEARCH_CATEGORY,
                         searchQuery: String? = null,
                         vendorCode: String? = null,
                         searchTagType: String? = null,
                         isHomeSearchTag: Boolean = false,
                         isSearchTag: Boolean = true,
                         widgetTitle: String? = null,
                         hideSearchAfterTime: Boolean = false,
                         screenName: String? = null,
                         autoSearch: Boolean = false,
                         autoFocus: Boolean = true): Intent {
            val intent = Intent(context, BlogSearchActivity::class.java)
            intent.putExtra("type", type.ordinal)
            intent.putExtra("search_query", searchQuery)
            intent.putExtra("search_tag_type", searchTagType)
            intent.putExtra("vendor_code", vendorCode)
            intent.putExtra("home_search_tag", isHomeSearchTag)
            intent.putExtra("search_tag", isSearchTag)
            intent.putExtra("title", widgetTitle)
            intent.putExtra("hide_search_after_time", hideSearchAfterTime)
            intent.putExtra("screen_name", screenName)
            intent.putExtra("auto_search", autoSearch)
            intent.putExtra("auto_focus", autoFocus)
            return intent
        }
    }

    /**
     * Each description is compared with a suggestion's action string in handleSuggestionClick;
     * only SEARCH and CATEGORY have their own branches, and PRODUCTS and COLLECTION fall to the
     * default route.
     */
    enum class SearchAction(val description: String) {
        PRODUCTS("PRODUCTS"),
        COLLECTION("COLLECTION"),
        CATEGORY("CATEGORY"),
        SEARCH("SEARCH")
    }

    /**
     * Builds one price filter per where.or entry and a sort choice from the first order entry,
     * then acts on the suggestion's action: in-place product results, a category deep link, or the
     * slug opened as a router URL.
     */
    private fun handleSuggestionClick(suggestionText: SearchSuggestionsData) {
        var where = suggestionText.where?.or
        var priceFilterRequestList = arrayListOf<PriceFilterRequest>()
        var orderRequestList = suggestionText.order ?: listOf()
        val type = suggestionText.action ?: ""
        var slug = suggestionText.slug ?: ""
        var price: PriceFilterRequest?
        if (where!= null && where.isNotEmpty()) {
            where.forEach {
                // The first and last range values become the filter bounds, so a one-element range
                // gives equal bounds and a missing range gives nulls.
                val priceStartList = it.offerPrice.let { offer ->
                    offer?.range?.firstOrNull()
                }
                val priceEndList = it.offerPrice.let { offer ->
                    offer?.range?.lastOrNull()
                }
                price = PriceFilterRequest(PriceOffer(listOf(priceStartList, priceEndList)))
                priceFilterRequestList.add(price!!)
            }

        } else {
            where = null
        }
        val priceFilterString = orderRequestList
        val orderFilterList =
            priceFilterString.firstOrNull()?.split(" ")?.last()?.takeIf { it.isNotEmpty() }
        val selectedValue: SortModel? = when (orderFilterList) {
            SortOrder.ASCENDING.value -> {
                SortModel(getLocalizedString("priceLowHigh", R.string.price_low_high), SortOrder.ASCENDING, true)
            }
            SortOrder.DESCENDING.value -> {
                SortModel(getLocalizedString("priceHighLow", R.string.price_high_low), SortOrder.DESCENDING, true)
            }
            else -> {
                null
            }
        }
        when (type) {
            SearchAction.SEARCH.description -> {
                // Writing the text goes through the debounced watcher, and the caller's
                // canShowSuggestions = false keeps a short text from switching back to the search
                // box.
                bindingAdapter?.searchEditText?.setText(suggestionText.searchText)
                val searchProduct = ProductSearchFragment.newInstance(
                    bindingAdapter?.searchEditText?.text.toString(),
                    searchQuery = suggestionText.searchQuery.orEmpty(),
                    isSearchTag = isSearchTag,
                    isAutoSuggestion = true,
                    priceFilterRequestList = priceFilterRequestList,
                    sortModel = selectedValue
                )
                supportFragmentManager.beginTransaction().replace(R.id.flSearchResult, searchProduct).commit()
                showSearchResultsView()

            }
            SearchAction.CATEGORY.description -> {
                // Filters and sort are serialized to JSON strings so they can travel inside the
                // RouterSlug deep link.
                val priceRequestList = Utility.convertToJsonString(gson, priceFilterRequestList)
                val sortList = Utility.convertToJsonString(gson, selectedValue)
                val deepLink = RouterSlug(
                    slug = slug,
                    priceFilterList = priceRequestList,
                    sortModel = sortList,
                )
                Router.openDestination(this, "product-category", "show", deepLink)
                // Clicking clear empties the field and re-enables suggestions after navigating
                // away.
                bindingAdapter?.clearButton?.performClick()
            }
            else -> {
                Router.openRouterUrl(this, slug)
                bindingAdapter?.clearButton?.performClick()
            }
        }
    }

    /**
     * Removing the subscription from the composite unsubscribes it, so this setText is not
     * observed; the fresh subscription then skips its first emission, so programmatic text neither
     * sets isSearchTag nor fetches suggestions.
     */
    private fun setSearchText(q: String) {
        subscriptions.remove(searchSubscription)
        isSearchTag = false
        bindingAdapter?.let {
            it.searchEditText?.setText(q)
            updateClearVisibility()
            it.searchEditText?.let { editText -> editText.setSelection(editText.text.length) }
        }
        hideKeyboard()
        resubscribeSearch()
    }

    /**
     * Acts only on the IME search action with non-blank text, and returns false so the default
     * editor handling still runs.
     */
    private fun onEditorAction(
        adapter: BlogSearchBindingAdapter,
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        val q = adapter.searchEditText.text
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!q.toString().trim().isBlank()) {
                hideKeyboard()
                showSearchFragment(isAutoSuggestion = false, isSearchTag = false, isHomeSearchTag = false, "")
            }
        }
        return false
    }

    /**
     * Required by SearchQueryResult; no action is taken on reset.
     */
    override fun onSearchReset() {


    }

    /**
     * Hides the keyboard and dropdown, then either runs the action-based handling or, for
     * old-style suggestions, fills the field and shows product, blog or look results by category.
     */
    override fun onSuggestionSelected(suggestionText: SearchSuggestionsData) {
        hideKeyboard()
        bindingAdapter?.suggestionsRecyclerView?.visibility = View.GONE
        if(showNewSearchSuggestion == true){
            canShowSuggestions = false
            handleSuggestionClick(suggestionText)
        }else{
            canShowSuggestions = true
            bindingAdapter?.searchEditText?.setText(suggestionText.searchText)
            showSearchFragment(isAutoSuggestion = true, isSearchTag = false, isHomeSearchTag = false, "")
        }

    }

    /**
     * Replaces any live subscription with one on the field's text changes, debounced by 500 ms.
     * Typing "abc" (length 3) re-enables and requests suggestions, while "ab" returns to the
     * search box only while canShowSuggestions is true; errors are logged and end the
     * subscription.
     */
    private fun subscribeToSearchText() {
        if (searchSubscription != null && !searchSubscription!!.isUnsubscribed) searchSubscription?.unsubscribe()
        searchSubscription = null
        searchSubscription =  bindingAdapter?.searchEditText?.let {
            RxTextView.textChanges(it)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                // ignore the first emission, which carries the current text
                .skip(1)
                .subscribe({
                    Logger.d("Blog Search Query is $it")
                    isSearchTag = true
                    updateClearVisibility()
                    if (it.length > 2) {
                        canShowSuggestions = true
                        requestSuggestionsForQuery(it.toString())
                    } else if (canShowSuggestions) {
                        showSearchBox()
                        bindingAdapter?.suggestionsRecyclerView?.visibility = View.GONE
                    }
                }, {
                    Logger.d("Blog Search Query error occurred")
                    ExceptionLogger.logException(it)
                })
        }
    }

    /**
     * Missing extras fall back to PRODUCTS and null.
     */
    private fun readIntentExtras() {
        searchCategory = intent.getIntExtra("type", SEARCH_CATEGORY.PRODUCTS.ordinal)
        searchTagType = intent.getStringExtra("search_tag_type")
        searchVendorCode = intent.getStringExtra("vendor_code")
    }

    /**
     * Adding the new subscription to the composite lets onDestroy dispose of it.
     */
    private fun resubscribeSearch() {
        subscribeToSearchText()
        subscriptions.add(searchSubscription)
    }

    /**
     * An empty slug hides the widget container; otherwise a new widget fragment replaces flWidget
     * with the category and analytics data.
     */
    private fun showWidget(widgetSlug: String, searchCategory: Int) {

        // Falls back to zero padding if resources are unavailable.
        val widgetPadding = resources?.getDimension(R.dimen._7sdp)?.toInt() ?: 0
        if(widgetSlug.isEmpty()){
            bindingAdapter?.widgetContainer?.visibility = View.GONE
            return
        }
        supportFragmentManager.beginTransaction().replace(
            R.id.flWidget, NewWidgetFragment.newInstance(
                NewWidgetFragmentParams(
                    slug = widgetSlug,
                    widgetPadding = widgetPadding,
                    screenName = null,
                    showTitle = false,
                    adobeEventData = getAdobeEventData(),
                    closeVisibility = true,
                    parentCategory = searchCategory,
                    isFromSearch = true,
                    hideViewAll = true
                )
            )
        ).commit()
        bindingAdapter?.widgetContainer?.visibility = View.VISIBLE
    }

    private fun setAnalyticsScreen() {
        App.setPageType("search")
        App.setSubPageType("search suggestion")
    }

    /**
     * Reads the query extras with the same defaults createIntent uses, so a missing search_tag
     * counts as true.
     */
    private fun handleIncomingQuery() {
        val intent = intent
        val q = intent.getStringExtra("search_query")
        val isSearchTag = intent.getBooleanExtra("search_tag", true)
        val isHomeSearchTag = intent.getBooleanExtra("home_search_tag", false)
        val searchWidgetTitle = intent.getStringExtra("title")
        handleSearchIntent(q, isSearchTag, isHomeSearchTag, searchWidgetTitle)
    }

    /**
     * Old and new suggestion streams share one renderer; only the one matching
     * showNewSearchSuggestion is requested.
     */
    private fun observeResults() {
        viewModel.newSearchSuggestions.observe(this) {
            showSuggestions(it)
        }
        viewModel.searchSuggestions.observe(this) {
            showSuggestions(it)
        }
    }

    /**
     * Wires placeholders, listeners, the text subscription, the widget and the suggestion list,
     * and handles the incoming query last so the adapter and subscription already exist when
     * setSearchText runs.
     */
    private fun setupUI(widgetSlug: String, searchCategory:Int) {
        bindingAdapter?.apply {
            titleTextView?.text =
                getLocalizedString(
                    "whatAreYouLookingFor",
                    R.string.hey_what_are_you_looking_for
                )
            val searchBoxItemsKey =
                if (FirebaseFlags.isNewSearchEnabled()) "searchBoxItems" else "homeSearchBoxItems"

            // Parses the remote-config JSON array of hint strings; the "[]" default yields an
            // empty list, which starts no animation.
            val placeholderList =
                Array(JSONArray(firebaseRemoteConfig.getStringValue(searchBoxItemsKey, "[]")).length()) {
                    JSONArray(
                        firebaseRemoteConfig.getStringValue(
                            searchBoxItemsKey,
                            "[]"
                        )
                    ).getString(it) ?: ""
                }.toList()

            if(FirebaseFlags.isNewSearchEnabled() && placeholderList.isNotEmpty()){
                animatePlaceholder(placeholderList[animIndex], placeholderList)
            }

            backButton?.setOnClickListener {
                onBackClicked()
            }
            clearButton?.setOnClickListener {
                onClearTextClicked()
            }
            if(FirebaseFlags.isNewSearchEnabled()){
                searchEditText?.addTextChangedListener(object : TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        bindingAdapter?.placeholderTextView?.apply {
                            // A blank field shows the placeholder and restarts the cycle from the
                            // current index; any text stops the loop, cancels the pending job and
                            // clears the running animation.
                            val isTextEmpty = searchEditText?.text?.isBlank() == true
                            toggleVisibility(
                                isTextEmpty,
                                onVisible = {
                                    animationStopped = false
                                    if (placeholderList.isNotEmpty()) {
                                        animatePlaceholder(
                                            placeholderList[animIndex],
                                            placeholderList
                                        )
                                    }
                                },
                                onGone = {
                                    animationStopped = true
                                    placeholderJob?.cancel()
                                    clearAnimation()
                                }
                            )
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {}

                })
            }
            // Delegates to onEditorAction with this binding so the handler reads the current field
            // text.
            searchEditText?.setOnEditorActionListener { v, actionId, event ->
                onEditorAction(this, v, actionId, event)
            }
        }
        resubscribeSearch()
        showSearchBox()
        showWidget(widgetSlug, searchCategory)
        bindingAdapter?.suggestionsRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@BlogSearchActivity, RecyclerView.VERTICAL, false)
            // Each suggestion row gets a divider drawn from the grey color resource.
            addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(this@BlogSearchActivity,
                R.color.indicatorgrey
            )!!))
            adapter = suggestionAdapter
        }
        handleIncomingQuery()
    }

    private fun onBackClicked() {
        hideKeyboard()
        finish()
    }

    /**
     * Emptying the field reaches the debounced subscriber as length 0, and with canShowSuggestions
     * true it returns to the search box and hides the dropdown.
     */
    private fun onClearTextClicked() {
        canShowSuggestions = true
        bindingAdapter?.searchEditText?.setText("")
        hideKeyboard()
    }

    fun getAdobeEventData(): AdobeEventData{
        return adobeEventData
    }
    /**
     * event bus method
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenToPerformSearchEvent(performSearch: PerformSearch) {
        // Main-thread bus events run the same search path as an incoming query, with the event's
        // widget title.
        performSearch(performSearch.searchQuery, performSearch.searchWidgetTitle)
    }

    /**
     * Injection comes first because later steps read firebaseRemoteConfig and imageLoaderGlide;
     * the binding must exist before setupUI and the suggestion adapter before it is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        lifecycle.addObserver(EventbusObserver(this))
        bindingAdapter = createBindingAdapter()
        // Read before the adapter is built, since the adapter receives this flag.
        showNewSearchSuggestion = firebaseRemoteConfig.getBoolean("showNewSearchSuggestion")
        suggestionAdapter = AutoSuggestionAdapter(imageLoaderGlide, this@BlogSearchActivity, showNewSearchSuggestion)
        readIntentExtras()
        val (widgetSlug, searchCategory) = getSearchTarget()
        setupUI(widgetSlug, searchCategory)
        observeResults()
        setAnalyticsScreen()
        AdobeAnalytics.searchOnLoad(widgetSlug)
    }

    override fun onDestroy() {
        // Cleared before super so callbacks arriving during teardown find no views and do nothing.
        bindingAdapter = null
        super.onDestroy()
        if (!subscriptions.isUnsubscribed) subscriptions.unsubscribe()
    }

    /**
     * setIntent makes later intent reads see the new extras; the layout is not rebuilt, only the
     * widget and query are refreshed for the possibly new category.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readIntentExtras()
        val (widgetSlug, searchCategory) = getSearchTarget()
        showWidget(widgetSlug, searchCategory)
        handleIncomingQuery()
    }

    override fun onResume() {
        super.onResume()
        // Re-binds the cart count adapter on each resume.
        setCartItemAdapter(cartItemCountAdapter)
        firebase.setCurrentScreen("Search")
    }

    override fun onStart() {
        super.onStart()
        // Screen views are reported on every start, not only on creation.
        AdobeSingleton.trackPageName(Screen.SEARCH.screenName)
        WebEngageAnalytics.trackScreenNavigated("Search")
    }
    /**
     * Writes the query without triggering suggestions and opens results for the current category,
     * passing the given title as the widget title.
     */
    fun performSearch(query: String, title:String) {
        setSearchText(query)
        showSearchFragment(isAutoSuggestion = false, isSearchTag = false, isHomeSearchTag = false, title)
    }
}
