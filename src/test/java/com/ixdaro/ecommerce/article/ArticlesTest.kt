/*
 * Opens the articles home through the "learn" route in a DrawerActivity, after the test backend
 * and the app's start have run, and reads what its lists draw. The first test scrolls the article
 * list step by step and records each visible block's header and the known titles under it, until
 * the record matches the expected blocks. The second taps an article card and reads the category
 * list it opens. The third binds one category row twice, with and without an author, and checks
 * that the author text does not carry over.
 */
package com.ixdaro.ecommerce.article

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.article.articlelist.ArticleListFragment
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.all
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListFragment
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListingAdapter
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.v2.article.ArticleCategoryListResponse
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.waitFor
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticlesTest {

    /**
     * Only these titles count as articles in shownArticles; headers and other row text are
     * dropped, and the order is the order of the view tree.
     */
    private val titles = listOf("Baby bath basics", "Skin care in the first trimester", "Sunscreens safe while expecting")

    /** The articles shown in [list]'s drawn rows, in order. */
    private fun shownArticles(list: View) = shownTexts(list).filter { it in titles }

    /** The learn route opens the articles home over home: the trending and fresh reads, then a block a category. */
    @Test
    fun theLearnRouteShowsTheTrendingFreshAndCategoryReads() {
        // startBackend must come first, because it sets the base URL and rebuilds the app
        // component that launchApp's start then uses.
        startBackend()
        launchApp()
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, Router.resolveIntent(app, "learn", "", null)!!).setup().get()
        // This is a lambda, not a value, because the fragment and its RecyclerView exist only
        // after the looper has run.
        val list = { activity.find<ArticleListFragment>()?.view?.findViewById<RecyclerView>(R.id.rvArticleList) }
        // Each block as drawn (its title and the articles shown under it), gathered while the list scrolls down.
        val blocks = linkedMapOf<String, List<String>>()
        // Map equality ignores key order, so the check compares each block's title and the order
        // of its articles, but not the order of the blocks.
        val expected = mapOf(
            "Trending reads" to listOf("Baby bath basics", "Skin care in the first trimester", "Sunscreens safe while expecting"),
            "Fresh reads" to listOf("Baby bath basics", "Sunscreens safe while expecting", "Skin care in the first trimester"),
            "Pregnancy" to listOf("Skin care in the first trimester", "Sunscreens safe while expecting"),
            "Newborn care" to listOf("Baby bath basics")
        )
        idleUntil({ "blocks: $blocks" }) {
            // On each pass, hidden rows are skipped and rows without a tvHeaderTitle add nothing;
            // a header seen again overwrites its entry, so a block's latest drawn state wins.
            list()?.let { rv ->
                (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.isShown }.forEach { row ->
                    texts(row, R.id.tvHeaderTitle).firstOrNull()?.let { blocks[it] = shownArticles(row) }
                }
                // Moves the list down a third of its height so later blocks get laid out; at the
                // end of the list the scroll does nothing and the same rows are reread.
                rv.scrollBy(0, rv.height / 3)
            }
            // The loop ends once the blocks equal the expected map; if they never do within twenty
            // seconds, the failure message prints what was gathered.
            blocks == expected
        }
    }

    /** An article card (the stand-in's articles name no author) shows its title; its tap lists the reads of its category. */
    @Test
    fun anArticlesTapListsTheReadsOfItsCategory() {
        startBackend()
        launchApp()
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, Router.resolveIntent(app, "learn", "", null)!!).setup().get()
        // Each call searches the current views again, for up to twenty seconds, for an articleInfo
        // view whose shown texts include that title.
        val card = { waitFor { activity.window.decorView.all(R.id.articleInfo).firstOrNull { "Skin care in the first trimester" in shownTexts(it) } } }
        assertTrue(shownTexts(activity.window.decorView).toString(), card() != null)
        tap(card()!!)
        // Only a resumed fragment is read, so a category list that is still being added does not
        // count as shown.
        val list = { activity.find<ArticleCategoryListFragment>()?.takeIf { it.isResumed }?.view }
        // An empty result keeps the wait going until rows are drawn; a timeout gives null and the
        // next assertion fails.
        val shown = waitFor { list()?.let { shownArticles(it) }?.takeIf { it.isNotEmpty() } }
        // These are the Pregnancy block's two articles, in the same order the first test expects.
        assertEquals(listOf("Skin care in the first trimester", "Sunscreens safe while expecting"), shown)
    }

    /** A card bound again to an article with no author (a recycled row) shows no author of the article it showed before. */
    @Test
    fun aRecycledCardShowsNoAuthorOfItsPreviousArticle() {
        startBackend()
        launchApp()
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, Router.resolveIntent(app, "learn", "", null)!!).setup().get()
        // Takes the first category row list that has a drawn child; !! fails the test if none
        // appears in time.
        val row = waitFor { views(activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ArticleCategoryListingAdapter && it.childCount > 0 } }!!
        val holder = row.getChildViewHolder(row.getChildAt(0)) as ArticleCategoryListingAdapter.ArticleCategoryListingViewHolder
        val article = (row.adapter as ArticleCategoryListingAdapter).currentList[0]
        // copy changes only the embedded authors and keeps every other field of the bound article.
        holder.bind(article.copy(embedded = ArticleCategoryListResponse.Embedded(authors = listOf(ArticleCategoryListResponse.Author(name = "Dr Mehta")))))
        assertTrue(shownTexts(holder.itemView).toString(), "Dr Mehta" in shownTexts(holder.itemView))
        // Binding the original article again checks that bind clears the author view rather than
        // leaving the earlier text.
        holder.bind(article)
        assertTrue(shownTexts(holder.itemView).toString(), "Dr Mehta" !in shownTexts(holder.itemView))
    }
}
