/*
 * Hosts the review filter screen. A caller builds the launch Intent with createIntent, which
 * carries the current review filter, the current rating filter and a luxe flag. onCreate reads the
 * flag to choose a theme, inflates the layout, sets up a close-style toolbar and passes both
 * filters to ReviewsFilterFragment. The extra keys in the companion are shared with the fragment,
 * which reads its arguments and writes its result Intent under the same names.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.ActivityReviewsFilterBinding
import com.ixdaro.ecommerce.v2.activereviews.models.FilterReviewModel
import com.orhanobut.logger.Logger
import java.util.Locale

class ReviewsFilterActivity: BaseActivityCustomer() {
    override fun onPostSetup() {}
    private var binding: ActivityReviewsFilterBinding? = null
    private var isParentLuxe = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag defaults to false when the extra is absent.
        isParentLuxe = intent.getBooleanExtra(EXTRA_IS_PARENT_LUXE, false)
        // The theme has to be set before setContentView below, so that the inflated layout and
        // toolbar use the inverse or normal styling.
        if (isParentLuxe) {
            setTheme(R.style.AppThemeInverse)
        } else {
            setTheme(R.style.AppTheme)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reviews_filter)
        // Lets LiveData expressions in the bound layout follow this activity's lifecycle.
        binding?.setLifecycleOwner(this)
        App.appComponent().inject(this)
        setupActionBar()
        // Runs after the toolbar is configured, so the fragment is added to a screen whose chrome
        // is already set up.
        handleIntent(intent)
    }

    private fun setupActionBar() {
        setSupportActionBar(binding?.toolbar)
        configureToolbar(false)
        setShowOptions(false)
        setToolbarActionsVisible(false)
        supportActionBar?.setTitle(
            getLocalizedString("filters", R.string.filters).uppercase(
                Locale.getDefault()
            )
        )
        binding?.let { binding ->
            binding.toolbar?.let {
                setupToolbarNavigation(it)
            }
        }

    }
    private fun setupToolbarNavigation(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_close)
        // The close icon acts like Back. Leaving this way sets no result, so the caller gets the
        // default cancelled result.
        toolbar.setNavigationOnClickListener(::onToolbarNavigationClick)
    }

    private fun onToolbarNavigationClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun handleIntent(intent: Intent?) {
        Logger.d("***** handleIntent Called : $intent")
        // Both extras are cast to non-null FilterReviewModel. An Intent built by createIntent
        // always contains them.
        val selectedFilterReview =
            intent?.getSerializableExtra(EXTRA_SELECTED_FILTER_REVIEW) as FilterReviewModel
        val selectedFilterRating =
            intent?.getSerializableExtra(EXTRA_SELECTED_FILTER_RATING) as FilterReviewModel
        addFragment(
            ReviewsFilterFragment.newInstance(
                selectedFilterReview,
                selectedFilterRating,
                isParentLuxe
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the destroyed activity's views are not held.
        binding = null
    }

    companion object {
        val EXTRA_SELECTED_FILTER_REVIEW = "SELECTED_FILTER_REVIEW"
        val EXTRA_SELECTED_FILTER_RATING = "SELECTED_FILTER_RATING"
        val EXTRA_IS_PARENT_LUXE = "isParentLuxe"
        val REQUEST_CODE_FILTER = 1002

        /**
         * Puts both filters and the luxe flag under the companion keys, which are the keys that
         * handleIntent and the fragment read back.
         */
        fun createIntent(
            context: Context,
            selectedFilterReview: FilterReviewModel,
            selectedFilterRating: FilterReviewModel,
            isParentLuxe: Boolean
        ): Intent {
            val intent = Intent(context, ReviewsFilterActivity::class.java)
            intent.putExtra(EXTRA_SELECTED_FILTER_REVIEW, selectedFilterReview)
            intent.putExtra(EXTRA_SELECTED_FILTER_RATING, selectedFilterRating)
            intent.putExtra(EXTRA_IS_PARENT_LUXE, isParentLuxe)
            return intent
        }
    }
}
