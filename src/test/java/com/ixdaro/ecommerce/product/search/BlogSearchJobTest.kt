package com.ixdaro.ecommerce.product.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.openHome
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewActivity
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.views
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The blog search, reached from the XO studio's search as a user does. */
@RunWith(RobolectricTestRunner::class)
class BlogSearchJobTest {

    /**
     * The XO studio (side menu) and its toolbar search: the blog search screen, with nothing searched yet; [published]
     * remote config values are published before the search opens.
     */
    private fun openStudioSearch(published: Map<String, Any> = emptyMap()): BlogSearchActivity {
        startBackend()
        val home = openHome()
        home.openDrawer()
        val menu = home.findViewById<View>(R.id.hamburger_menu_container)
        idleUntil({ texts(menu).toString() }) { "Help" in texts(menu) }
        views(menu).filterIsInstance<RecyclerView>().first().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        idleUntil({ texts(menu).toString() }) { "XO Studio" in texts(menu) }
        (views(menu).first { it is android.widget.TextView && it.text == "XO Studio" }.parent as View).findViewById<View>(R.id.itemContainer).performClick()
        val studio = Robolectric.buildActivity(DrawerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil({ "XO studio's tabs" }) { views(studio.window.decorView).filterIsInstance<TabLayout>().any { it.tabCount == 3 } }

        val toolbar = studio.findViewById<Toolbar>(R.id.toolbar)
        val search = { toolbar.menu.findItem(R.id.action_search) }
        idleUntil({ "search shown: ${search()?.isVisible}" }) { search()?.isVisible == true }
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(BlogSearchActivity::class.java.name, opened?.component?.className)
        RemoteConfig.getInstance().activateUntilNextFetch(published)
        return Robolectric.buildActivity(BlogSearchActivity::class.java, opened).setup().get()
    }

    private fun BlogSearchActivity.searchFor(text: String): RecyclerView {
        val box = findViewById<EditText>(R.id.searchEditText)
        box.requestFocus()
        box.setText(text)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = { findViewById<RecyclerView>(R.id.rvSearchBlogs) }
        idleUntil({ "no blog results list" }) { list() != null && supportFragmentManager.findFragmentById(R.id.flSearchResult) is BlogsSearchFragment }
        return list()
    }

    /** Typing "red" and searching lists the Glamm Studio pages whose titles hold it, and only those; a tap opens the page. */
    @Test
    fun typedTextListsTheBlogsItFindsAndABlogOpens() {
        val search = openStudioSearch()
        val results = search.searchFor("red")
        idleUntil({ "results: ${results.adapter?.itemCount}" }) { (results.adapter?.itemCount ?: 0) > 0 }
        val rows = results.boundRows()
        assertEquals(listOf("Five ways to wear a red lip"), rows.flatMap { texts(it, R.id.textTitle) })

        rows[0].performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(BlogWebViewActivity::class.java.name, page?.component?.className)
    }

    /** A text no blog holds shows the no-results text and no rows. */
    @Test
    fun aTextNoBlogHoldsShowsNoResults() {
        val search = openStudioSearch()
        val results = search.searchFor("glitter")
        val empty = { search.findViewById<View>(R.id.tvNoResults) }
        idleUntil({ "no-results text not shown" }) { empty()?.visibility == View.VISIBLE }
        assertEquals(0, results.adapter?.itemCount)
        assertTrue(texts(empty()!!).isNotEmpty())
    }

    /**
     * With the new search on and no placeholder texts published, the user types in the box and clears it again: the
     * box's placeholder comes back and the screen stays (it fell over picking the first of no placeholders).
     */
    @Test
    fun typingAndClearingTheBoxWithNoPlaceholdersKeepsTheScreen() {
        val search = openStudioSearch(mapOf("newSearch" to true))
        val box = search.findViewById<EditText>(R.id.searchEditText)
        box.setText("red")
        box.setText("")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.placeholderTextView).visibility)
        assertTrue(!search.isFinishing)
    }
}
