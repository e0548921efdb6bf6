/*
 * Binds a personalized widget into a horizontal banner carousel with a title and a background
 * taken from the widget's metadata. When the widget has items, bind first stores the image loader
 * and then applies the background through setBannerImage. It then rebuilds the title view and
 * attaches a new horizontal layout manager and child adapter to the RecyclerView. setBannerImage
 * reads the optional bgImage and bgColor keys from the metadata JSON and uses the loader that bind
 * stored.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulenine

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.parseJsonObject
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.createTitleView
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.xowall.BasePageInteractor

class MultimediaModuleNineWidgetViewHolder(itemView: View) :
    PersonalizedWidgetBaseViewHolder(itemView) {

    /**
     * Set at the start of each bind; setBannerImage loads the background image only once this has
     * been set.
     */
    private lateinit var imageLoader: ImageLoaderGlide
    private val bgImageKey = "bgImage"
    private val bgColorKey = "bgColor"
    override fun bind(
        item: PersonalizedWidget,
        basePageInteractor: BasePageInteractor,
        imageLoader: ImageLoaderGlide,
        sharedPreferencesManager: SharedPreferencesManager,
        position: Int,
        product: Product?
    ) {
        // Must run before setBannerImage, which skips the background image while this is
        // uninitialized.
        this.imageLoader = imageLoader
        // An empty or null item list clears the title, background and carousel, so a recycled
        // holder shows none of its previous content.
        item.widgetItems?.takeIf { it.isNotEmpty() }?.let { items ->
            with(itemView) {
                setBannerImage(
                    item.metaData, findViewById<ConstraintLayout>(R.id.clMultimediaCarouselTen),
                    findViewById<AppCompatImageView>(R.id.ivBackground))
                findViewById<LinearLayout>(R.id.tvWidgetTitle).run {
                    // Cleared first so a rebound holder does not stack a second title view.
                    removeAllViews()
                    addView(createTitleView(item.metaData, itemView.context, item.title ?: ""))
                }
                findViewById<RecyclerView>(R.id.rvHorizontalBanner).run {
                    // A fresh horizontal, non-reversed layout manager and a new child adapter are
                    // set on every bind.
                    layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = MultimediaModuleNineChildAdapter(item.widgetItems, imageLoader, basePageInteractor, item, position)
                }
            }
        } ?: with(itemView) {
            findViewById<ConstraintLayout>(R.id.clMultimediaCarouselTen).setBackgroundColor(Color.TRANSPARENT)
            findViewById<AppCompatImageView>(R.id.ivBackground).setImageDrawable(null)
            findViewById<LinearLayout>(R.id.tvWidgetTitle).removeAllViews()
            findViewById<RecyclerView>(R.id.rvHorizontalBanner).adapter = null
        }
    }

    /**
     * Does nothing when metaData is null.
     */
    private fun setBannerImage(metaData: String?, constrains : ConstraintLayout, imageView: AppCompatImageView) {
        metaData?.let {
            parseJsonObject(it).run {
                // Both keys are optional; a missing or blank value leaves that part of the
                // background as it was.
                if (has(bgImageKey)) {
                    getString(bgImageKey).takeIf { it.isNotBlank() }?.let {
                        if (::imageLoader.isInitialized) {
                            imageLoader.loadImage(it, imageView)
                        }
                    }
                }
                if (has(bgColorKey)) {
                    getString(bgColorKey).takeIf { it.isNotBlank() }?.let {
                        try {
                            // For example "#FF0000" gives opaque red; Color.parseColor also
                            // accepts the #AARRGGBB form.
                            constrains.setBackgroundColor(Color.parseColor(it))
                        } catch (e: IllegalArgumentException) {
                            // A colour string that cannot be parsed leaves the background as it is.
                        }
                    }
                }
            }
        }
    }
}
