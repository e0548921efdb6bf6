/*
 * Shows a product's rating summary as a single RecyclerView row, in one of two layouts chosen when
 * the adapter is built. The caller sets averageRating, noReviewsVisible and reviewItems. Each bind
 * reads their current values, so changes appear only after the row is rebound. The compose path
 * converts the app's responses to pdp_ui models, builds one ProductRatingResponse and stacks the
 * rating, AI summary and customer layouts. The classic path fills a static layout with stars and
 * sub-rating rows, and hides the row when no rating is set. Both paths wire the filter label to
 * the supplied click listener.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Column
import androidx.recyclerview.widget.RecyclerView
import com.g3.core.data.model.pdp.PdpReviewHeader
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.util.config.Config
import com.g3.pdp_ui.composable.pdpAISummaryLayout
import com.g3.pdp_ui.composable.pdpRatingLayout
import com.g3.pdp_ui.composable.pdpReviewCustomersLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.HorizontalSubRatingView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.response.product.AverageRatingOfProductResponse
import com.ixdaro.ecommerce.common.response.product.MarketPlacesResponse
import com.ixdaro.ecommerce.common.utility.PDP_CATEGORY_REVIEW_GLAMM
import com.ixdaro.ecommerce.common.utility.PDP_CATEGORY_REVIEW_LUXE
import com.ixdaro.ecommerce.common.utility.copyToLinkedHashMap
import com.ixdaro.ecommerce.databinding.LayoutProductRatingsBinding
import com.ixdaro.ecommerce.databinding.LayoutProductRatingsComposeBinding
import com.ixdaro.ecommerce.v2.activereviews.models.ReviewAIGenerated
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * useNewLayout fixes which holder type every row gets, and isParentLuxe picks the luxe or glamm
 * review category in the compose path.
 */
class RatingsAdapter(
    val mPrefs: SharedPreferencesManager,
    val clickListener: View.OnClickListener,
    private val useNewLayout: Boolean,
    private val isParentLuxe: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null value hides the classic row. The compose row still renders, with zero counts and a
     * 0.0 average.
     */
    var averageRating: AverageRatingOfProductResponse? = null
    /**
     * Read only by the classic layout, to show or hide the no-reviews text.
     */
    var noReviewsVisible = false
    /**
     * Read only by the compose path, which passes the entries to the AI summary layout.
     */
    var reviewItems: List<ReviewAIGenerated> = emptyList()

    // Maps the app's AI review summaries to the pdp_ui model
    private fun convertAiReviews(list: List<ReviewAIGenerated>): List<com.g3.core.data.model.product.review.ReviewAIGenerated> {
        if (list.isEmpty()) {
            return emptyList()
        }
        // Only the label is carried across; any other fields of the app model are dropped.
        return list.map { com.g3.core.data.model.product.review.ReviewAIGenerated(it.label) }
    }

    // Maps the app's market place ratings to the pdp_ui model
    private fun convertMarketPlaces(list: List<MarketPlacesResponse>?): List<com.g3.core.data.model.product.MarketPlacesResponse> {
        // Null and empty input both give an empty list, so ProductRatingResponse never receives
        // null market places.
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        return list.map {
            // The arguments are positional, so their order must match the pdp_ui constructor's
            // parameters.
            com.g3.core.data.model.product.MarketPlacesResponse(it.rating, it.label, it.iconUrl)
        }
    }

    /**
     * The holder type decides the bind. useNewLayout never changes, so the cast in the else branch
     * matches the holders onCreateViewHolder makes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ComposeRatingsViewHolder) {
            holder.bind()
        } else {
            (holder as RatingsViewHolder).bind()
        }
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType is not overridden, so viewType is ignored and the constructor flag alone
        // picks the layout.
        return if (useNewLayout) {
            val binding = LayoutProductRatingsComposeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ComposeRatingsViewHolder(binding)
        } else {
            val binding = LayoutProductRatingsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RatingsViewHolder(binding)
        }
    }

    override
    fun getItemCount(): Int {
        // There is always exactly one row. The classic path hides it through visibility rather
        // than through the item count.
        return 1
    }

    inner class ComposeRatingsViewHolder(private val binding: LayoutProductRatingsComposeBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            with(binding) {
                tvAllReviews.text = mPrefs.getLocalizedString(
                    "allReviews",
                    R.string.all_reviews
                )
                tvFilter.text = mPrefs.getLocalizedString(
                    "filter",
                    R.string.filter
                )
                tvFilter.setOnClickListener(clickListener)


                // The average is rounded half-up to two decimals, so 4.236 becomes 4.24. A missing
                // rating becomes 0.0.
                var avgValue = BigDecimal(averageRating?.avgRating?.toDouble()?:0.0)
                    .setScale(2, RoundingMode.HALF_UP)
                    .toDouble()
                
                // Missing counts default to 0 so the pdp_ui model always gets numbers. They are
                // widened to Long below.
                var totalRatings = averageRating?.totalRatings ?: 0
                var totalReviews = averageRating?.totalReviews ?: 0
                var totalCount = averageRating?.totalCount ?: 0
                // Stays null when the response has no sub-ratings; otherwise it is converted to
                // the String-to-Double? map the pdp_ui model takes.
                var subRatings = averageRating?.subRating?.let { 
                    it.copyToLinkedHashMap<String, Double?>() 
                }
                
                var marketPlaceList = convertMarketPlaces(averageRating?.marketPlaces)
                
                // This one instance feeds both headers, so both layouts show the same totals and
                // average.
                val productRatingResponse = ProductRatingResponse(
                    totalReviews = totalReviews.toLong(),
                    totalRatings = totalRatings.toLong(),
                    avgRating = avgValue,
                    totalCount = totalCount.toLong(),
                    subRating = subRatings,
                    marketPlaces = marketPlaceList
                )


                // setContent on rebind replaces the earlier composition. The lambda captures the
                // values computed above at bind time.
                binding.composeView.setContent{
                    Column {
                        val category = if (isParentLuxe) {
                            PDP_CATEGORY_REVIEW_LUXE
                        } else {
                            PDP_CATEGORY_REVIEW_GLAMM
                        }
                        // The payload may be null. The market-place update runs only when it
                        // exists, and it runs before the header takes the payload.
                        val discovery = Config.getBrandModePayload(category, isParentLuxe)
                        discovery?.updateMarketPlaceRatings(productRatingResponse)
                        // The first header carries the AI summaries, the description text and the
                        // updated payload. Both the rating layout and the AI summary layout read
                        // it.
                        val reviewHeader = PdpReviewHeader(
                            pdpReviewContent = emptyList(),
                            pdpReviewRating = productRatingResponse,
                            pdpReviewNoReviews = emptyList(),
                            pdpReviewAIGenerated = convertAiReviews(reviewItems),
                            pdpReviewCapacity = 0,
                            pdpTotalReviewCount = averageRating?.totalReviews ?: 0,
                            pdpRatingReviewAverage = Config.getRatingReviewAverage(productRatingResponse.getSubRating()),
                            pdpRatingReviewCount = Config.getRatingReviewCount(productRatingResponse.getTotalRatings()),
                            pdpRatingReviewDescription = mPrefs.getLocalizedString(
                                "pdpRatingReviewDescription",
                                R.string.pdp_rating_review_description
                            ),
                            pdpRatingReviewTitle = mPrefs.getLocalizedString(
                                "customersThinksTitle",
                                R.string.lbl_what_customers_think
                            ),
                            pdpRatingsReviews = mPrefs.getLocalizedString(
                                "ratingsReviews",
                                R.string.ratings_reviews
                            ),
                            pdpReviewCta = "",
                            pdpReviewTitle = "",
                            pdpDiscoveryConfig = discovery
                        )
                        // Column stacks its children in call order: rating, then AI summary, then
                        // customer reviews.
                        pdpRatingLayout(
                            header = reviewHeader,
                            useProductSkuForRatings = true
                        )
                        pdpAISummaryLayout(header = reviewHeader)
                        // Differs from the first header: it has no AI items and an empty
                        // description. Its payload comes from a second getBrandModePayload call,
                        // on which updateMarketPlaceRatings is not called here.
                        val reviewHeaderCustomer = PdpReviewHeader(
                            pdpReviewContent = emptyList(),
                            pdpReviewRating = productRatingResponse,
                            pdpReviewNoReviews = emptyList(),
                            pdpReviewAIGenerated = emptyList(),
                            pdpReviewCapacity = 0,
                            pdpTotalReviewCount = averageRating?.totalReviews ?: 0,
                            pdpRatingReviewAverage = Config.getRatingReviewAverage(productRatingResponse.getSubRating()),
                            pdpRatingReviewCount = Config.getRatingReviewCount(productRatingResponse.getTotalRatings()),
                            pdpRatingReviewDescription = "",
                            pdpRatingReviewTitle = mPrefs.getLocalizedString(
                                "customersThinksTitle",
                                R.string.lbl_what_customers_think
                            ),
                            pdpRatingsReviews = mPrefs.getLocalizedString(
                                "ratingsReviews",
                                R.string.ratings_reviews
                            ),
                            pdpReviewCta = "",
                            pdpReviewTitle = "",
                            pdpDiscoveryConfig = Config.getBrandModePayload(if(isParentLuxe) PDP_CATEGORY_REVIEW_LUXE else PDP_CATEGORY_REVIEW_GLAMM,isParentLuxe )
                        )
                        pdpReviewCustomersLayout(
                            header = reviewHeaderCustomer,
                            useProductSkuForRatings = true
                        )

                    }
                }
            }
        }
    }

    inner class RatingsViewHolder(private val binding: LayoutProductRatingsBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // A null average collapses the whole row with GONE, so it takes no space in the list.
            if (averageRating != null) {
                with(binding) {
                    // The text is the raw value, not rounded as in the compose path. The !! calls
                    // below rely on this null check.
                    tvRatingPercentage.text = averageRating?.avgRating.toString()
                    rbRating.rating = averageRating?.avgRating!!.toFloat()
                    tvRatingDesc.text = mPrefs.getSemiBoldSpannable(
                        "pdpBasedOnRating",
                        R.string.lbl_based_on_rating,
                        "ratingCount" to (averageRating!!.totalCount to false)
                    )
                    tvRatingsTag.text = mPrefs.getLocalizedString(
                        "allReviews",
                        R.string.all_reviews
                    )
                    tvFilter.text = mPrefs.getLocalizedString(
                        "filter",
                        R.string.filter
                    )
                    tvRatings.text = mPrefs.getLocalizedString(
                        "pdpNoReviews",
                        R.string.lbl_no_reviews
                    )
                    tvFilter.setOnClickListener(clickListener)
                    // The holder is reused, so old sub-rating rows are cleared first; otherwise
                    // each rebind would append duplicates.
                    llSubRatingContainer.removeAllViews()
                    // Reset before the loop so a section shown by an earlier bind does not stay
                    // visible when subRating is now null.
                    clWhatCustomersThink.visibility = View.INVISIBLE
                    val subRating = averageRating!!.subRating
                    var count = 0.0
                    subRating?.let { rating ->
                        val categories = rating.keys
                        val layoutParam = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Only non-null, positive values get a row, and count sums the values
                        // rather than the rows. For example, {Quality: 4.0, Value: 0.0, Fit: null}
                        // gives one row and a count of 4.0.
                        for (categoryName in categories) {
                            val categoryValue = rating[categoryName]
                            if (categoryValue != null && categoryValue > 0) {
                                val categoryView = HorizontalSubRatingView(root.context)
                                    .apply { layoutParams = layoutParam }
                                categoryView.setUpSubRatingCategory(categoryName, categoryValue)
                                llSubRatingContainer.addView(categoryView)
                                count += categoryValue
                            }
                        }
                        // The section appears only if at least one category is positive. INVISIBLE
                        // keeps its space in the layout. If subRating is null, the section stays
                        // INVISIBLE.
                        if (count > 0) {
                            tvWhatCustomersThink.text = mPrefs.getLocalizedString(
                                "customersThinksTitle",
                                R.string.lbl_what_customers_think
                            )
                            clWhatCustomersThink.visibility = View.VISIBLE
                        } else {
                            clWhatCustomersThink.visibility = View.INVISIBLE
                        }
                    }
                    // This reads only the flag; it does not look at the actual review count.
                    if (noReviewsVisible) {
                        tvRatings.visibility = View.VISIBLE
                    } else {
                        tvRatings.visibility = View.GONE
                    }
                    // Restored on every bind because an earlier bind with a null average may have
                    // set it to GONE.
                    root.visibility = View.VISIBLE
                }
            } else {
                binding.root.visibility = View.GONE
            }
        }
    }

}
