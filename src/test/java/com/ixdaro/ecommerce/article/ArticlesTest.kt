package com.ixdaro.ecommerce.article

import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.article.articlelist.ArticleListFragment
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.all
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListFragment
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.waitFor
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.v2.article.ArticleHeaderResponse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticlesTest {

    /** The learn route opens the articles home over home: the trending and fresh reads, then a block a category. */
    @Test
    fun theLearnRouteShowsTheTrendingFreshAndCategoryReads() {
        startBackend()
        val intent = Router2.resolveIntent(app, "learn", "", null)!!
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, intent).setup().get()
        @Suppress("UNCHECKED_CAST")
        val headers = {
            activity.supportFragmentManager.fragments.filterIsInstance<ArticleListFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.rvArticleList)?.adapter?.let { (it as ListAdapter<ArticleHeaderResponse, *>).currentList }
                ?.map { header -> header.categoryDetails?.title to header.articles.orEmpty().map { it.title?.rendered } }
        }
        val expected = listOf(
            "Trending reads" to listOf("Baby bath basics", "Skin care in the first trimester", "Sunscreens safe while expecting"),
            "Fresh reads" to listOf("Baby bath basics", "Sunscreens safe while expecting", "Skin care in the first trimester"),
            "Pregnancy" to listOf("Skin care in the first trimester", "Sunscreens safe while expecting"),
            "Newborn care" to listOf("Baby bath basics")
        )
        idleUntil({ "headers: ${headers()}" }) { headers() == expected }
    }

    /** The articles home's cards (the stand-in's articles name no author) show their titles, and a card's tap opens its list. */
    @Test
    fun anArticleCardWithNoAuthorShowsItsTitleAndItsTapOpensItsList() {
        startBackend()
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, Router2.resolveIntent(app, "learn", "", null)!!).setup().get()
        val card = { waitFor { activity.window.decorView.all(R.id.articleInfo).firstOrNull { "Baby bath basics" in shownTexts(it) } } }
        assertTrue(shownTexts(activity.window.decorView).toString(), card() != null)
        tap(card()!!)
        assertTrue(waitFor { activity.find<ArticleCategoryListFragment>()?.takeIf { it.isResumed } } != null)
    }
}
