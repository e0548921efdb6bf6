/*
 * Feeds personalized widget children into a RecyclerView that can repeat its items endlessly and
 * narrow each row to most of the screen width. onBindViewHolder maps the list position back to a
 * real child, optionally sets the row width, sizes the media view from the first child's first
 * asset, and then calls bindItem. bindItem fills the shared base holder and then styles the
 * image's corners and border. The adapter also restarts and stops each holder's countdown as rows
 * attach to and detach from the window, and it records a banner view once for the child at adapter
 * position 0.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulefour

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.isNullOrZero
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFourChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import java.util.Objects

class MultimediaModuleFourChildAdapter(
    widgetChildParams: MultimediaModuleWidgetParams,
    private val reduceItemWidth: Boolean,
    private val loopItemsInList: Boolean
) :
    RecyclerView.Adapter<MultimediaModuleFourChildAdapter.ModuleFourMultiMediaChildViewHolder>() {

    private val widgetParams = widgetChildParams
    private val constraintSet = ConstraintSet()

    override fun onBindViewHolder(holder: ModuleFourMultiMediaChildViewHolder, position: Int) {
        // When looping, positions wrap onto the children: with 3 items, position 7 maps to 7 % 3 =
        // 1. The mapped index is also passed as childWidgetPosition, so every repeated copy
        // reports the real child index.
        val updatedPosition =
            if (loopItemsInList) (position % widgetParams.items.size) else position
        if (reduceItemWidth) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // The width comes from the system display metrics, not from the parent: a screen 1080
            // px wide gives 1080 * 0.90 = 972 px.
            params.width = (Resources.getSystem().displayMetrics.widthPixels * 0.90).toInt()
            holder.itemView.layoutParams = params
            holder.setReducedWidth(true)
        }
        // Size the media view to the aspect ratio of the first child's first asset
        (widgetParams.items.firstOrNull() as? PersonalizedWidgetChild)?.asset?.firstOrNull()?.let {
            val data = it as? GenericAssetResponse
            data?.productAssetProperties?.let { productAssetProperties ->
                val element = holder.getBinding().mediaImageView
                if (Objects.nonNull(productAssetProperties.width) && Objects.nonNull(
                        productAssetProperties.height
                    )
                ) {
                    // This runs on every bind, not once at creation. It re-clones the row's layout
                    // so that the ratio string, for example "4:5", replaces only the media view's
                    // ratio.
                    val dimensionRatio = "${productAssetProperties.width ?: 0}:${productAssetProperties.height ?: 0}"
                    constraintSet.clone(holder.getBinding().contentLayout)
                    constraintSet.setDimensionRatio(element.id, dimensionRatio)
                    constraintSet.applyTo(holder.getBinding().contentLayout)
                }
            }
        }
        holder.bindItem(widgetParams.items[updatedPosition], updatedPosition)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleFourMultiMediaChildViewHolder {
        val view =
            ItemMultimediaModuleFourChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ModuleFourMultiMediaChildViewHolder(view)
    }

    /**
     * Attach and detach are paired, so a row's countdown is restarted each time it comes on screen
     * and stopped when it leaves.
     */
    override fun onViewAttachedToWindow(holder: ModuleFourMultiMediaChildViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.restartCountdown()
    }

    override fun onViewDetachedFromWindow(holder: ModuleFourMultiMediaChildViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.stopCountdown()
    }

    /**
     * Int.MAX_VALUE gives an effectively endless list when looping; the real item count still
     * drives the modulo in onBindViewHolder.
     */
    override fun getItemCount(): Int =
        if (loopItemsInList) Int.MAX_VALUE else widgetParams.items.size

    inner class ModuleFourMultiMediaChildViewHolder(
        private val binding: ItemMultimediaModuleFourChildBinding
    ) :
        GenericPersonalizedMultimediaViewHolder(binding.root) {

        private var reducedWidth = false

        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            bindParams(
                GenericMultimediaWidgetParams(
                    child = item,
                    widgetList = widgetParams.widgetList,
                    interactor = widgetParams.basePageInteractor,
                    widget = widgetParams.widget,
                    widgetPosition = widgetParams.widgetPosition,
                    childWidgetPosition = childWidgetPosition,
                    imageLoader = widgetParams.imageLoader,
                    uiObject = widgetParams.uiObject,
                    vendorCode = widgetParams.sharedPreferencesManager?.vendorCode
                )
            )
            applyCornerRadius()
            applyStrokeStyle()
            // The same one-time view rule applies here: only adapter position 0, only when
            // isNullOrZero reports false for viewCount, and only until viewCountIncreased is set
            // on that child. With looping, position 0 is the first copy of the first child.
            if (bindingAdapterPosition == 0 && !item.viewCount.isNullOrZero() && !item.viewCountIncreased) {
                widgetParams.sharedPreferencesManager?.updateWidgetBannerCount(
                    widgetParams.slug.orEmpty(),
                    item.id.orEmpty()
                )
                item.viewCountIncreased = true
            }
        }

        private fun applyCornerRadius() {
            // All four corners of the media image are rounded to 10sdp only when
            // showRoundedCorners is true; otherwise the current shape is left unchanged.
            if (widgetParams.uiObject?.showRoundedCorners == true) {
                val cornerRadius =
                    binding.root.context?.resources?.getDimension(R.dimen._10sdp)
                cornerRadius?.let {
                    val shapeAppearanceModel =
                        binding.mediaImageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(it)
                            .build()
                    binding.mediaImageView.shapeAppearanceModel = shapeAppearanceModel
                }
            }
        }

        private fun applyStrokeStyle() {
            var strokeColor: ColorStateList? = null
            // A null or malformed showBorderColor makes parseColor throw; the exception is logged
            // and no stroke is applied.
            try {
                strokeColor =
                    ColorStateList.valueOf(Color.parseColor(widgetParams.uiObject?.showBorderColor))
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
            strokeColor?.run {
                val strokeWidth =
                    binding.root.context?.resources?.getDimension(R.dimen._2sdp)
                strokeWidth?.let {
                    binding.mediaImageView.run {
                        setStrokeWidth(it)
                        setStrokeColor(strokeColor)
                        // Padding equal to the stroke width insets the image so that the border is
                        // drawn around it rather than over it.
                        setPadding(it.toInt(), it.toInt(), it.toInt(), it.toInt())
                    }
                }
            }
        }

        /**
         * Exposes the row binding so onBindViewHolder can reach mediaImageView and contentLayout.
         */
        fun getBinding() = binding

        fun setReducedWidth(value: Boolean) {
            reducedWidth = value
        }

    }
}
