/*
 * Drives the search flow end to end under Robolectric. The "search" route is resolved to an
 * intent, BlogSearchActivity is built from it, text is typed into the box, and idleUntil polls
 * until first the suggestions list and then the results list fill. Each idleUntil takes a message
 * lambda for its failure and a condition it rechecks. The result rows are bound by hand through
 * the adapter, and the activity that a tap starts is read back from the activity's shadow.
 */
package com.ixdaro.ecommerce.product.search

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSearch
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * The search route opens the search screen; typing shows the stand-in's suggestions for the text, a suggestion
     * lists the products found for it (at their offer prices), and a tap on one opens its product page.
     */
    @Test
    fun typedTextShowsSuggestionsWhoseResultsOpenAProduct() {
        startBackend()
        // The `!!` fails the test at once if the router gives no intent for this route.
        val intent = Router.resolveIntent(app, "search", "show", RouterSearch())!!
        val activity = Robolectric.buildActivity(BlogSearchActivity::class.java, intent).setup().get()
        // The box's first text (empty) is let pass, as the screen skips it, before typing.
        val typingFrom = System.currentTimeMillis() + 700
        // idleUntil keeps running until the wall clock passes typingFrom, so setText below comes
        // at least 700 ms after setup.
        idleUntil({ "" }) { System.currentTimeMillis() > typingFrom }
        val box = activity.findViewById<EditText>(R.id.searchEditText)
        box.requestFocus()
        box.setText("lip")
        val suggestions = activity.findViewById<RecyclerView>(R.id.suggestionsRecyclerView)
        // Both conditions are needed because the list can turn visible before its two rows are
        // laid out as children.
        idleUntil({ "no suggestions" }) { suggestions.visibility == View.VISIBLE && suggestions.childCount == 2 }
        assertEquals(listOf("lipstick", "matte lipstick"), texts(suggestions, R.id.tvSuggestion))

        suggestions.getChildAt(0).performClick()
        // This is a lambda so that every poll looks the list up again, since it may not exist yet
        // just after the suggestion tap.
        val results = { activity.findViewById<RecyclerView>(R.id.rvSearchProducts) }
        idleUntil({ "results: ${results()?.adapter?.itemCount}" }) { results()?.adapter?.itemCount == 5 }
        // Each of the 5 items gets a fresh holder of view type 0, bound to its position. This
        // reads every item whether or not the RecyclerView has laid it out on screen.
        val rows = (0 until 5).map { i -> results().adapter!!.let { it.createViewHolder(results(), 0).also { row -> it.bindViewHolder(row, i) } } }
        assertEquals(
            listOf("Matte Lip Crayon Ruby", "Matte Lip Crayon Nude", "Creamy Lipstick Coral", "Liquid Lipstick Berry", "Matte Lipstick - Red"),
            rows.flatMap { texts(it.itemView, R.id.tv_title) }
        )
        // Only the first two rows are price-checked; a row without tv_price_after_discount adds
        // nothing through flatMap.
        assertEquals(listOf("₹449", "₹599"), rows.take(2).flatMap { texts(it.itemView, R.id.tv_price_after_discount) })
        // Row 2 is "Creamy Lipstick Coral", so the slug checked below must match that title.
        rows[2].itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, opened.component?.className)
        assertEquals("creamy-lipstick-coral", opened.getStringExtra("slug"))
    }
}
