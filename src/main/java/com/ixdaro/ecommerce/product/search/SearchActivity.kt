/*
 * Runs the search screen. Text typed into etSearch goes through a TextWatcher wrapped in an Rx
 * Observable, is debounced by 500 ms and reaches onQueryChanged on the main thread. onQueryChanged
 * either shows trending and recent chips (two characters or fewer) or fills a three-tab pager of
 * SearchListFragment results (three or more). Trending queries come from a JSON string in
 * preferences, and recent ones are observed from the user database. Chip taps bypass the debounce
 * and apply their text at once. Per-category result counts collect in trackSearchResults, which
 * sends one analytics event and then resubscribes the stream that onResume first creates.
 */
package com.ixdaro.ecommerce.product.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.TextView.OnEditorActionListener
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.appbar.AppBarLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.utility.addChips
import com.ixdaro.ecommerce.common.utility.onTextChange
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity__search.*
import org.json.JSONArray

/**
 * The activity hands itself to every SearchListFragment it creates in showSearchResults.
 */
class SearchActivity : BaseActivityCustomer(), SearchContract.View, SearchQueryResult{


    @Inject
    lateinit var preferences: SharedPreferencesManager

    @Inject
    lateinit var userDatabase : UserDatabase

    /**
     * Variables
     */
    private lateinit var presenter: SearchPresenter
    /**
     * Emptied by showTrending and refilled with exactly three fragments by showSearchResults;
     * notifyDataSetChanged follows each change so the ViewPager redraws.
     */
    private lateinit var pagerAdapter: SectionsPagerAdapter
    /**
     * Holds the watcher created by the latest subscribeSearch call, so chip clicks can detach it
     * before calling setText and keep that programmatic text out of the debounced stream.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Filled once from preferences by loadTrendingSearches; chips are built only when it is not
     * empty.
     */
    private val trendingSearches = arrayListOf<String>()
    /**
     * True while the trending view is shown. Chip clicks call onQueryChanged only in this state,
     * and showTrending and showSearchResults keep it in step with the visible view.
     */
    private var isTrending = true
    /**
     * Kept separately from the presenter's composite so subscribeSearch can dispose just the
     * previous search stream.
     */
    private var searchDisposable: Disposable? = null
    /**
     * A value of -1 means that category has not reported a count for the current query yet.
     * showSearchResults resets all three, and trackSearchResults fires an event only when none is
     * -1.
     */
    private var productsCount = -1       //These are used for tracking analytics
    private var looksCount = -1
    private var blogsCount = -1

    companion object {}


    /**
     * Injection runs before loadTrendingSearches and setupRecentSearch, because both read injected
     * fields. The search stream itself is only subscribed in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        setContentView(R.layout.activity__search)
        tv_header.text = getLocalizedString("whatAreYouLookingFor",R.string.hey_what_are_you_looking_for)
        etSearch.hint = getLocalizedString("searchHere",R.string.search_here)
        tvRecentSearchHeader.text = getLocalizedString("recentSearches",R.string.recent_searches)
        tvTrendingHeader.text = getLocalizedString("topSearches",R.string.top_searches)
        etSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(this@SearchActivity, R.drawable.ic_search), null, null, null)
        pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        vpSearch.adapter = pagerAdapter
        tabSearch.setupWithViewPager(vpSearch)
        presenter = SearchPresenter(this, dataManager())
        iv_cancel.setOnClickListener {
            hideKeyboard()
            finish()
        }

        tv_clear.text = getLocalizedString("clear",R.string.clear)
        tv_clear.setOnClickListener { etSearch.setText("") }

        etSearch.setOnClickListener { etSearch.isCursorVisible = true }

        /**
         * set action lister to search button on Soft keyboard
         */
        etSearch.setOnEditorActionListener(OnEditorActionListener { v, actionID, event ->
            when (actionID) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideKeyboard()
                }
            }
            false
        })

        // This listener only swaps the clear button and restores trending on empty text; switching
        // to results happens through the debounced stream.
        etSearch.onTextChange {
            if (it.isNotEmpty()) {
                setSearchInProgress(false)
                showClearButton()
            }else{
                hideClearButton()
                showTrending()
            }
        }
        loadTrendingSearches()
        setupRecentSearch()

            AdobeAnalytics.trackSearchPage()
        }

    /**
     * Each chip click detaches the watcher, puts the chip text into the field and removes the
     * cursor, so the query is applied without a second debounced emission.
     */
    private fun setupTrendingChips() {
        listTrending.addChips(layoutInflater, trendingSearches,
                isScrollable= true,
                chipclickListener = {chip ->
            etSearch.removeTextChangedListener(textWatcher)
            etSearch.setText(chip.text.toString())
            setSearchInProgress(false)
            if(isTrending){
                // Called directly because the detached watcher will not emit this text. With a
                // chip text of "lipstick", this immediately opens results.
                onQueryChanged(chip.text.toString())
            }
            etSearch.clearFocus()
            etSearch.isCursorVisible = false
        })
        // The trending section is made visible only after chips exist; loadTrendingSearches skips
        // this call when the list is empty.
        clTrendingList.visibility = View.VISIBLE
    }
    private fun setupRecentSearch(){
        // Recent searches appear only for a logged-in user with a non-blank id; every other path
        // hides the section.
        if(mPrefs.isLoggedIn()){
            val userId = mPrefs.getUser()?.id
            if(!userId.isNullOrBlank()){
                val category = SEARCH_CATEGORY.PRODUCTS.ordinal
                // The LiveData observer is bound to this activity's lifecycle and rebuilds the
                // chips on each emission; an empty or null list hides the section.
                userDatabase.recentSearchDao().getRecentSearches(category).observe(this){
                    if(!it.isNullOrEmpty()) {

                        recentSearchChipGroups.addChips(layoutInflater, it.map { recentSearch -> recentSearch.query },
                            isScrollable = true,
                            chipclickListener = { chip ->
                                etSearch.removeTextChangedListener(textWatcher)
                                etSearch.setText(chip.text.toString())
                                setSearchInProgress(false)
                                if(isTrending){
                                    onQueryChanged(chip.text.toString())
                                }
                                etSearch.clearFocus()
                                etSearch.isCursorVisible = false
                            })
                        clRecentSearch.visibility = View.VISIBLE

                    }else{
                        clRecentSearch.visibility = View.GONE

                    }
                }
            }
            else{
                clRecentSearch.visibility = View.GONE
            }
        }else{
            clRecentSearch.visibility = View.GONE
        }
    }

    private fun loadTrendingSearches(){
        // Reads the stored JSON array and copies each element as a string. A missing key falls
        // back to "[]", giving an empty list, while malformed JSON makes JSONArray throw.
        trendingSearches.addAll(Array(JSONArray(preferences.getStringOrDefault("trendingSearch", "[]")).length()) {
            index -> JSONArray(preferences.getStringOrDefault("trendingSearch", "[]")).getString(index)
        }.toList())
        if(!trendingSearches.isNullOrEmpty()) {
            setupTrendingChips()
        }
    }

    private fun subscribeSearch() {
        // Each call replaces the previous search stream; disposing it removes its text watcher
        // from etSearch, so only the latest watcher stays attached.
        searchDisposable?.dispose()
        // Observable.create runs its block on each subscription, creating a fresh watcher. Adding
        // the result to presenter.disposable also lets the presenter's clearing end the stream.
        // With debounce, quickly typing "l", "li", "lip" emits only "lip", 500 ms after the last
        // keystroke.
        presenter.disposable.add(Observable.create<String> { b ->
            val watcher = createTextWatcher(b)
            textWatcher = watcher
            etSearch.addTextChangedListener(watcher)
            b.setCancellable { etSearch.removeTextChangedListener(watcher) }
        }
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Queries from the watcher act both in the trending view and while results
                    // are displayed.
                        onQueryChanged(it)
                },{}).also { searchDisposable = it })
    }

    /**
     * Counts are reset so partial reports from a previous query cannot combine with the new one.
     * Each fragment receives the current etSearch text.
     */
    private fun showSearchResults(query: String){
        clTrendingList.visibility = View.GONE
        isTrending = false
        productsCount = -1
        looksCount = -1
        blogsCount = -1
        (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
        pagerAdapter.clearFragments()
        // A limit of 3 keeps all three result pages created together rather than only when swiped
        // to.
        vpSearch.offscreenPageLimit = 3
        pagerAdapter.addFragment(
            SearchListFragment.invoke(
                SEARCH_CATEGORY.PRODUCTS.ordinal,
                etSearch.text.toString(),
                this@SearchActivity
            ),
            title = getLocalizedString("products", R.string.products)
        )
        pagerAdapter.addFragment(
            SearchListFragment.invoke(
                SEARCH_CATEGORY.LOOKS.ordinal,
                etSearch.text.toString(),
                this@SearchActivity
            ),
            title = getLocalizedString("looks", R.string.looks)
        )
        pagerAdapter.addFragment(
            SearchListFragment.invoke(
                SEARCH_CATEGORY.BLOGS.ordinal,
                etSearch.text.toString(),
                this@SearchActivity
            ),
            title = getLocalizedString("blogs", R.string.blogs)
        )
        // The toolbar flags set just above let it scroll away while results are listed.
        vpSearch.adapter?.notifyDataSetChanged()
    }

    /**
     * Scroll flags of 0 pin the toolbar again while trending chips are shown.
     */
    fun showTrending(){
        isTrending = true
        clTrendingList.visibility = View.VISIBLE
        (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = (0)
        pagerAdapter.clearFragments()
        vpSearch.adapter?.notifyDataSetChanged()
    }

    /**
     * Each afterTextChanged call pushes the field's whole current text into the emitter, not the
     * changed range.
     */
    private fun createTextWatcher(b: ObservableEmitter<String>) : TextWatcher = object : TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            setSearchInProgress(true)
            b.onNext(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Clearing the presenter's disposables here also ends the search stream, since subscribeSearch
     * adds it to that composite.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.clearDisposables()
    }

    override fun onStart() {
        super.onStart()
        WebEngageAnalytics.trackScreenNavigated("Search")
    }

    /**
     * onResume builds a new stream when the screen returns.
     */
    override fun onStop() {
        super.onStop()
        presenter.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        // Safe to repeat on every resume because subscribeSearch disposes the prior stream before
        // attaching a new watcher.
        subscribeSearch()
    }

    /**
     * Moves the cursor to the end. The attached watcher then emits this text, so it reaches
     * onQueryChanged after the debounce.
     */
    override fun setSearchQuery(searchQuery: String, searchWidgetTitle: String) {
        etSearch?.setText(searchQuery)
        etSearch?.setSelection(etSearch.text.length)
    }

    private fun onQueryChanged(query: String){
        // A length above 2 is needed: "ab" keeps the trending view, while "abc" opens results.
        if(query.length>2) {
            showSearchResults(query)
        }else{
            showTrending()
        }
    }

    /**
     * Each argument of -1 leaves its stored count unchanged. For example, reports of products 5,
     * then looks 0, then blogs 2 complete the set and call trackSearched(query, true, true,
     * false), with blogs first, then products, then looks. All three counts then return to -1.
     */
    override fun trackSearchResults(query: String, productsCount: Int, looksCount: Int, blogsCount: Int) {
        if(productsCount!=-1)   this.productsCount = productsCount
        if(looksCount!=-1)  this.looksCount = looksCount
        if(blogsCount!=-1)  this.blogsCount = blogsCount
        if(this.productsCount!=-1 && this.looksCount!=-1 && this.blogsCount !=-1) {
            WebEngageAnalytics.trackSearched(query, this.blogsCount > 0, this.productsCount > 0, this.looksCount > 0)
            this.productsCount = -1
            this.looksCount = -1
            this.blogsCount = -1
            // Subscribing again after a completed search lets typing trigger new searches; this
            // replaces the text watcher already attached.
            subscribeSearch()
        }
    }

    override fun setPresenter(presenter: HomeScreenContract.Presenter?) {
    }

    /**
     * Hands token failures to the shared base-activity handling.
     */
    override fun invalidToken() {
        handleInvalidToken()
    }

    override fun onRetry() {
    }

    override fun stopRefreshing() {
    }

    /**
     * Shows or hides the shared progress view; hideLoading below reverses it.
     */
    override fun showLoading() {
        progress_view.visibility = View.VISIBLE
    }

    override fun hideLoading() {
       progress_view.visibility = View.GONE
    }

    override fun displaySnackBar(messageId: Int) {
    }

    override fun displaySnackBar(message: String) {
    }

    override fun showError(error: String) {
    }

    override fun showEmptyState(show: Boolean) {
    }

    override fun showInfo(message: String) {
    }

    override fun showBanner(banner: String?) {
        TODO("Not yet implemented")
    }

    override fun openProductDetail(productSlug: String?) {
        TODO("Not yet implemented")
    }

    override fun showSearchFilters(categoryList: String?, colorList: String?, skinConcernList: String?, skinTypeList: String?, topRatedList: String?) {
        TODO("Not yet implemented")
    }

    override fun showInitialProducts(data: List<Product>, total: Int) {
    }

    override fun showMoreProducts(data: List<Product>, total: Int) {
    }

    override fun showFilteredProducts(data: List<Product>, total: Int) {
    }

    override fun showProducts(data: List<Product>, total: Int) {
    }

    override fun showWidgets(widgets: List<WidgetDisplay<*>?>?) {
        TODO("Not yet implemented")
    }

    override fun showWidgets(widgetDisplayMap: HashMap<Int, WidgetDisplay<*>>?) {
        TODO("Not yet implemented")
    }

    override fun updateWidget(index: Int?, widgetDisplay: WidgetDisplay<*>?, recoProduct: Boolean) {
        TODO("Not yet implemented")
    }

    override fun clearProducts() {
        TODO("Not yet implemented")
    }

    override fun openProductCategory(productCategoryId: String) {
        TODO("Not yet implemented")
    }

    override fun openCollection(collectionSlug: String) {
        TODO("Not yet implemented")
    }

    /**
     * Tab indexes follow the order in showSearchResults: 0 is products, 1 is looks and 2 is blogs.
     * An index with no tab is ignored.
     */
    fun setTabTitle(index: Int, titleText: String){
        tabSearch.getTabAt(index)?.text = titleText
    }

    fun setSearchInProgress(inProgress: Boolean){
    }

    fun hideClearButton(){
        tv_clear.visibility = View.GONE
    }

    private fun showClearButton(){
        // Returning early stops the entry animation from replaying on every keystroke while the
        // button is already visible.
        if(tv_clear.visibility == View.VISIBLE)
            return
        tv_clear.visibility = View.VISIBLE
        // The button rises from half its own height below its place to its final position while
        // fading from transparent to opaque. The AnimationSet applies the 400 ms duration to both
        // parts.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0f)
        val alphaAnimation = AlphaAnimation(0f,1f)
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.duration = 400
        tv_clear.startAnimation(animationSet)
    }
}
