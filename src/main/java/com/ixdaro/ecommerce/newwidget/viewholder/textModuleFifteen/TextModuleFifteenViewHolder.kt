/*
 * Binds a text-module widget: a styled background, a title and a short description with level
 * placeholders filled in, a horizontal carousel of child items, and a user-level animation. bind
 * reads the stored level data to pick a next-level name. It then styles the container, binds the
 * title and description, and installs a new horizontal layout manager and
 * TextModuleFifteenChildAdapter on every call. bindOnAttach is a separate entry point that runs
 * the level transition, or hides level views for LEGEND users or when no level data is stored. The
 * levelTransition field is the only state that lasts between calls.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textModuleFifteen

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.common.utility.removeWhitespaceLower
import com.ixdaro.ecommerce.common.widget.UserLevelTransition
import com.ixdaro.ecommerce.databinding.ItemTextModuleFifteenBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.UIObject
import com.ixdaro.ecommerce.v2.socials.models.GlammLevel

class TextModuleFifteenViewHolder(
    private val binding: ItemTextModuleFifteenBinding
) : PersonalizedWidgetBaseViewHolder(binding.root) {

    /**
     * Created once on the first bindOnAttach call that finds level data and reused after that,
     * so later calls restart the same transition rather than building a new one.
     */
    private var levelTransition: UserLevelTransition? = null

    /**
     * Holds no state of its own, so a recycled holder is fully restyled and gets a new adapter for
     * the new item.
     */
    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        with(binding) {
            val levelData = newWidgetPageParams.sharedPreferencesManager.userLevelData
            // The compared value is the next-membership-level label, not the user's own level.
            // Both sides of each comparison go through removeWhitespaceLower, so they are matched
            // in the same form.
            val currentLevel = levelData?.nextMembershipLevelDetailLabel.removeWhitespaceLower()
            // Any label matching neither VIP nor LEGEND, including a missing one, falls back to
            // STAR. For example, a label equal to the LEGEND label after normalising yields
            // "LEGEND".
            val levelName = when {
                currentLevel == GlammLevel.VIP.label.removeWhitespaceLower() -> "VIP"
                currentLevel == GlammLevel.LEGEND.label.removeWhitespaceLower() -> "LEGEND"
                else -> "STAR"
            }

            // Runs before bindTitleAndDescription and clears the previous background and image
            // first, so styling from an earlier bound widget does not carry over.
            newWidgetPageParams.uiObject.applyTitleStyle(root.resources, rvTextModuleFifteen, tvWidgetTitle, clModuleCarouselFifteen, ivBackground, newWidgetPageParams.imageLoader)
            // The "ordersAway" placeholder is always filled with "ONE", and "nextLevel" with the
            // name chosen above. The level view, not the carousel, takes the description margin
            // here.
            bindTitleAndDescription(
                TitleAndShortDescriptionParams(
                    uiObject = newWidgetPageParams.uiObject,
                    widgetMeta = newWidgetPageParams.item.widgetMeta,
                    context = root.context,
                    title = newWidgetPageParams.item.title.orEmpty(),
                    titleTextSize = root.context.resources.getDimension(R.dimen._14_g3_ssp),
                    shortDescription = newWidgetPageParams.item.shortDescription.orEmpty(),
                    shortDescriptionSpannable = newWidgetPageParams.sharedPreferencesManager.getSpannableWithPlaceholders(
                        newWidgetPageParams.item.shortDescription.orEmpty(),
                        "ordersAway" to ("ONE" to true),
                        "nextLevel" to (levelName to true)
                    ),
                    shortDescriptionTextColor = ContextCompat.getColor(root.context, R.color.white),
                    shortDescriptionMaxLines = 3,
                    shortDescriptionTextSize = root.context.resources.getDimension(R.dimen._12sdp),
                    parentTextLayout = tvWidgetTitle,
                    shortDescriptionTopMargin = root.resources.getDimension(R.dimen._12sdp).toInt(),
                    marginApplicableView = viewAnim.clUserLevel,
                    imageLoader = newWidgetPageParams.imageLoader)
            )
            // A null item list becomes an empty list, so the carousel is cleared rather than
            // keeping the old adapter's items.
            rvTextModuleFifteen.layoutManager = LinearLayoutManager(rvTextModuleFifteen.context, LinearLayoutManager.HORIZONTAL, false)
            rvTextModuleFifteen.adapter = TextModuleFifteenChildAdapter(
                TextModuleWidgetParams(
                    items = newWidgetPageParams.item.items ?: emptyList(),
                    imageLoaderGlide = newWidgetPageParams.imageLoader,
                    interactor = newWidgetPageParams.basePageInteractor,
                    widgetItem = newWidgetPageParams.item,
                    widgetPosition = newWidgetPageParams.widgetPosition,
                    widgetsList = newWidgetPageParams.widgetList,
                    mPrefs = newWidgetPageParams.sharedPreferencesManager,
                    sessionManager = newWidgetPageParams.sessionManager,
                    firebaseRemoteConfig = newWidgetPageParams.firebaseRemoteConfig,
                    uiObject = newWidgetPageParams.uiObject
                )
            )
        }
    }

    /**
     * Colour takes priority over image. If both bgColor and bgImage are set, only the colour is
     * applied and no image is loaded. If neither is set, only the title layout is padded and the
     * carousel padding is left as it was.
     */
    private fun UIObject?.applyTitleStyle(resources: Resources, rvTopBanner: RecyclerView, layoutGradientTitle: LinearLayout, carouselView: ConstraintLayout, ivBanner: AppCompatImageView, imageLoader: ImageLoaderGlide) {
        val bgImg = this?.bgImage
        val bgClr = this?.bgColor
        val topPadding = this?.topPadding.intOrZero()
        ivBanner.setImageDrawable(null)
        carouselView.background = null
        when {
            // A blank colour string counts as absent, so the image branch or the fallback branch
            // is used instead.
            !bgClr.isNullOrBlank() -> {
                rvTopBanner.setPadding(
                    resources.getDimension(R.dimen._12sdp).toInt(),
                    0,
                    resources.getDimension(R.dimen._5sdp).toInt(),
                    resources.getDimension(R.dimen._12sdp).toInt(),
                )
                try {
                    carouselView.setBackgroundColor(Color.parseColor(bgClr))
                } catch (e: IllegalArgumentException) {
                    carouselView.background = null
                }
            }
            !bgImg.isNullOrBlank() -> {
                (layoutGradientTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = Utility.dpToPx(rvTopBanner.context, topPadding).toInt()
                // Reassigning the same params object makes the view request layout, so the changed
                // margin takes effect.
                layoutGradientTitle.layoutParams = layoutGradientTitle.layoutParams
                rvTopBanner.setPadding(
                    resources.getDimension(R.dimen._12sdp).toInt(),
                    0,
                    resources.getDimension(R.dimen._5sdp).toInt(),
                    resources.getDimension(R.dimen._20sdp).toInt()
                )
                imageLoader.loadImage(bgImg, ivBanner)
            }
            else -> layoutGradientTitle.setPadding(
                resources.getDimension(R.dimen._12sdp).toInt(),
                0,
                resources.getDimension(R.dimen._5sdp).toInt(),
                0
            )
        }
    }

    /**
     * Can be called repeatedly. After the first call that finds level data, each later call
     * restarts the same transition.
     */
    fun bindOnAttach(mPrefs: SharedPreferencesManager, imageLoader: ImageLoaderGlide) {
        if (mPrefs.getUser()?.glammLevel == GlammLevel.LEGEND) {
            // LEGEND users see no level block at all. The method returns before any transition is
            // created.
            binding.viewAnim.layoutUserLevel.visibility = View.GONE
            return
        }
        mPrefs.userLevelData?.let { data ->
            if (levelTransition == null) {
                // Built only once, so a later call with changed level data still reuses the
                // transition made from the first data.
                levelTransition = UserLevelTransition(
                    null,
                    userLevelData = data,
                    userLevel = binding.viewAnim,
                    isImageAnimation = true,
                    prefsManager = mPrefs,
                    imageLoaderGlide = imageLoader,
                    isFirst = true,
                    false,
                    false
                )
            }
            levelTransition?.start()
        } ?: run {
            // Without level data only the inner clUserLevel view is hidden, while the LEGEND case
            // hides the outer layoutUserLevel.
            binding.viewAnim.clUserLevel.visibility = View.GONE
        }
    }
}
