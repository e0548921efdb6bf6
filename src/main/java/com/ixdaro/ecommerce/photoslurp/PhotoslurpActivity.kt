package com.ixdaro.ecommerce.photoslurp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.BaseViewModelFactory
import com.ixdaro.ecommerce.databinding.ActivityPhotoslurpBinding
import org.json.JSONObject

/**
 * The photo feed screen: one post of a feed at its position (the detail pager), or a feed as a grid, in its
 * fragment container (where the grid opens a post's pager too). The
 * companion builds its intents and the feed queries narrowed to brands or products.
 */
class PhotoslurpActivity : BaseActivityCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectPhotoslurpActivity(this)
        DataBindingUtil.setContentView<ActivityPhotoslurpBinding>(this, R.layout.activity_photoslurp)
        if (savedInstanceState != null) return
        if (intent.hasExtra(EXTRA_QUERY)) {
            ViewModelProvider(this, BaseViewModelFactory { PhotoslurpViewmodel(null) })[PhotoslurpViewmodel::class.java]
                .feedQuery.value = intent.getStringExtra(EXTRA_QUERY)
        }
        val fragment = if (intent.hasExtra(EXTRA_POSITION)) {
            PhotoslurpDetailFragment.newInstance(intent.getIntExtra(EXTRA_POSITION, 0))
        } else {
            PhotoslurpListFragment.newInstance(
                intent.getStringExtra(EXTRA_QUERY).orEmpty(),
                intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_ID),
                intent.getIntExtra(EXTRA_GRID_COUNT, 2),
                null,
                false,
                "",
                "",
                false
            )
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
    }

    /** The screen's app bar: hidden while the detail pager shows a post full screen, shown again when it stops. */
    fun showToolbar() {
        supportActionBar?.show()
    }

    fun hideToolbar() {
        supportActionBar?.hide()
    }

    companion object {
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_QUERY = "query"
        private const val EXTRA_ITEMS = "items"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_DESCRIPTION = "shortDescription"
        private const val EXTRA_GRID_COUNT = "gridCount"
        private const val EXTRA_ID = "photoslurpId"
        private const val EXTRA_PRODUCT_ID = "productId"
        private const val EXTRA_CAN_GO_BACK = "canGoBack"
        private const val EXTRA_FIRST_LOAD = "isFirstLoad"
        private const val BRANDS = "brands"
        private const val PRODUCTS = "products"

        /** The post at [position] of the feed [apiQueryString], the posts loaded so far given as JSON. */
        fun newIntent(context: Context, position: Int, apiQueryString: String, initialItemsJSON: String) =
            Intent(context, PhotoslurpActivity::class.java)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_QUERY, apiQueryString)
                .putExtra(EXTRA_ITEMS, initialItemsJSON)

        /** The post at [initialItem] of the feed [photoslurpTitle], the posts given as JSON ([photoslurpList]). */
        fun createIntent(context: Context, initialItem: Int, photoslurpTitle: String?, photoslurpList: String, isFirstLoad: Boolean) =
            Intent(context, PhotoslurpActivity::class.java)
                .putExtra(EXTRA_POSITION, initialItem)
                .putExtra(EXTRA_TITLE, photoslurpTitle)
                .putExtra(EXTRA_ITEMS, photoslurpList)
                .putExtra(EXTRA_FIRST_LOAD, isFirstLoad)

        /** The feed of a route: its filter, the feed's id and the product it is about. */
        fun newIntent(context: Context?, filter: String, photoslurpId: String?, productId: String?, canGoBack: Boolean?) =
            Intent(context, PhotoslurpActivity::class.java)
                .putExtra(EXTRA_QUERY, filter)
                .putExtra(EXTRA_ID, photoslurpId)
                .putExtra(EXTRA_PRODUCT_ID, productId)
                .putExtra(EXTRA_CAN_GO_BACK, canGoBack ?: true)

        /** The feed [queryParams] as a grid of [gridCount] columns under its title. */
        fun createGridIntent(
            context: Context,
            queryParams: String,
            title: String,
            shortDescription: String,
            initialItemsJSON: String,
            gridCount: Int
        ) = Intent(context, PhotoslurpActivity::class.java)
            .putExtra(EXTRA_QUERY, queryParams)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_DESCRIPTION, shortDescription)
            .putExtra(EXTRA_ITEMS, initialItemsJSON)
            .putExtra(EXTRA_GRID_COUNT, gridCount)

        /** The feed query narrowed to the given brands; null when the query is not JSON or no brand is named. */
        fun addBrandFilter(queryParams: String, brandNames: List<String?>): String? = withValues(queryParams, BRANDS, brandNames)

        /** The feed query narrowed to the given products' SKUs; null when the query is not JSON or no SKU is named. */
        fun appendProductSkus(queryParams: String, skus: List<String?>): String? = withValues(queryParams, PRODUCTS, skus)

        /** A photoslurp widget's meta narrowed to the given products' SKUs; the meta as it was when it can't be. */
        fun buildWidgetMeta(widgetMeta: String?, skus: List<String?>): String? =
            widgetMeta?.let { appendProductSkus(it, skus) ?: it }

        private fun withValues(queryParams: String, key: String, values: List<String?>): String? {
            val named = values.filterNotNull().filter { it.isNotBlank() }
            if (named.isEmpty()) return null
            val query = runCatching { JSONObject(queryParams) }.getOrNull() ?: return null
            return query.put(key, named.joinToString(",")).toString()
        }
    }
}
