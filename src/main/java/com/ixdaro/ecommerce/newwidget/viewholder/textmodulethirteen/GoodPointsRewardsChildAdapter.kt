/*
 * Shows each child of a personalized rewards widget as a card in a horizontal list.
 * onBindViewHolder hands every child, along with the widget-level name, title and positions, to
 * the holder's bind. bind fills the card's text and images from a GoodPointsChildResponse and
 * looks up the vendor entry for the reward's id in the relational data to get the logo, colors and
 * base URL. It then compares the user's stored points with the reward's cost to choose between a
 * locked card and a redeem button that tracks the tap and then navigates through the interactor.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulethirteen

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.longOrZero
import com.ixdaro.ecommerce.databinding.ItemIndependentRewardsChildBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder
import com.ixdaro.ecommerce.v2.product.models.GoodPointsChildResponse
import com.ixdaro.ecommerce.v2.product.models.GoodPointsRelationalDataResponse

class GoodPointsRewardsChildAdapter(private val items: List<*>,
                                    private val imageLoaderGlide: ImageLoaderGlide,
                                    private val interactor: PersonalizedPageInteractor,
                                    private val item: PersonalizedWidget,
                                    private val widgetPosition: Int,
                                    private val mPrefs: SharedPreferencesManager,
                                    private val relationalDataRawResponse: GoodPointsRelationalDataResponse?,
                                    private val widgetList: List<PersonalizedWidget>) :
    RecyclerView.Adapter<GoodPointsRewardsChildAdapter.GoodPointsRewardsChildViewHolder>() {
    /**
     * A missing designId or widgetName becomes an empty customParameter, and a null title becomes
     * an empty one; the adapter position is passed on as the child position used in click
     * tracking.
     */
    override fun onBindViewHolder(holder: GoodPointsRewardsChildViewHolder, position: Int) {
        holder.bind((items[position] as PersonalizedWidgetChild),
            item.designId?.widgetName ?: "",
            widgetPosition, item.title ?: "",
            position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodPointsRewardsChildViewHolder {
        val binding = ItemIndependentRewardsChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GoodPointsRewardsChildViewHolder(binding)
    }

    /**
     * Every entry is counted, but only children whose actualItem is a GoodPointsChildResponse get
     * text, images and lock state; other rows receive just the icon and corner shapes.
     */
    override fun getItemCount() = items.size

    inner class GoodPointsRewardsChildViewHolder(private val binding: ItemIndependentRewardsChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {
        fun bind(childItem: PersonalizedWidgetChild,
                 customParameter: String, widgetPosition: Int,
                 widgetTitle: String, childWidgetPosition: Int,
                 item: PersonalizedWidget) {

            // The points icon is set before the response check, so every card gets it.
            binding.tvPoints.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_g3_monochrome, 0, 0, 0
            )

            (childItem.actualItem as? GoodPointsChildResponse)?.let { response ->
                binding.tvTitle.text = response.title
                binding.tvSubTitle.text = response.subTitle
                binding.tvDescription.text = response.description
                // The label comes from the localized strings under the key "goodPoints", falling
                // back to the bundled string resource.
                val pointsLabel = mPrefs.getLocalizedString(
                    key = "goodPoints", default = R.string.good_points_with_space
                )
                // The points value, a space, then the label; for example points 500 and label L
                // give "500 L".
                binding.tvPoints.text = "${response.points} $pointsLabel"
                imageLoaderGlide.loadImage(response.thumbnail?.url, binding.ivThumbnail, true)
                // relational data
                val vendorResponse = response.id?.let { id ->
                    relationalDataRawResponse?.vendors?.takeIf { it.containsKey(id) }?.get(id)
                }
                // A vendor entry exists only when the reward has an id that is a key in the
                // relational vendors map. Without one, no logo or colors are applied, and an
                // unlocked redeem tap has no base URL. Logo, background color and card color are
                // each applied only when present.
                vendorResponse?.meta?.let { vendorMeta ->
                    vendorMeta.logoUrl?.let { logoUrl ->
                        imageLoaderGlide.loadImage(logoUrl, binding.ivLogo, true)
                    }
                    vendorMeta.backgroundColor?.let { bgColor ->
                        binding.ivCardBackground.setBackgroundColor(Color.parseColor(bgColor))
                    }
                    vendorMeta.cardColor?.let { cardColor ->
                        binding.cardView.setCardBackgroundColor(Color.parseColor(cardColor))
                    }
                }

                // For example, a stored balance of 1200 against a cost of 1000 unlocks the card,
                // while a balance of 800 locks it.
                if (mPrefs.getUserGoodPoints() >= response.points.longOrZero()) {
                    // The lock is hidden explicitly because a recycled holder may have shown it
                    // for a locked reward.
                    binding.ivLock.visibility = View.GONE
                    // The listener uses the vendorResponse captured at this bind. Nothing happens
                    // without a slug. With a slug, the click is tracked before the base URL is
                    // checked, so a tap with no base URL is still tracked but does not navigate.
                    binding.btnRedeem.setOnClickListener {
                        response.slug?.let { slug ->
                            App.trackWidgetClick(
                                customParameter = customParameter,
                                widgetTitle = widgetTitle,
                                widgetPosition = IxdaRoUtility.getWidgetPosition(widgetPosition, widgetList),
                                childName = childItem.name ?: "",
                                childPosition = childWidgetPosition,
                                vendorCode = mPrefs.vendorCode
                            )

                            // If no vendor entry or base URL exists, there is no URL to open, so
                            // the tap does not navigate.
                            val baseUrl = vendorResponse?.meta?.baseUrl ?: return@setOnClickListener
                            // For example, base URL B and slug "coffee-10" give
                            // "B/good-points/reward-detail/coffee-10", which is passed with the
                            // reward id to navigateCouponWidget.
                            val url = "${baseUrl}/good-points/reward-detail/${slug}"
                            interactor.navigateCouponWidget(url, response.id)
                        }
                    }
                } else {
                    // A locked card gets no click listener; any listener from an earlier unlocked
                    // bind of a recycled holder is cleared.
                    binding.ivLock.visibility = View.VISIBLE
                    binding.btnRedeem.setOnClickListener(null)
                }
            }

            // Only the top-right corner gets the large radius and the other three get the small
            // one; both images are shaped the same way so they line up.
            val radiusSmall = binding.root.context.resources.getDimension(R.dimen._5sdp)
            val radiusBig = binding.root.context.resources.getDimension(R.dimen._45sdp)
            binding.ivThumbnail.shapeAppearanceModel =
                binding.ivThumbnail.shapeAppearanceModel.toBuilder()
                    .setTopRightCorner(0, radiusBig)
                    .setTopLeftCorner(0, radiusSmall)
                    .setBottomRightCorner(0, radiusSmall)
                    .setBottomLeftCorner(0, radiusSmall)
                    .build()

            // The card background image uses the same corner layout as the thumbnail.
            binding.ivCardBackground.shapeAppearanceModel =
                binding.ivCardBackground.shapeAppearanceModel.toBuilder()
                    .setTopRightCorner(0, radiusBig)
                    .setTopLeftCorner(0, radiusSmall)
                    .setBottomRightCorner(0, radiusSmall)
                    .setBottomLeftCorner(0, radiusSmall)
                    .build()
        }
    }
}
