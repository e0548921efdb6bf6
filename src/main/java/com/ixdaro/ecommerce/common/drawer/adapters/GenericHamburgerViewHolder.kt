/*
 * Base view holder for hamburger menu rows. It looks up an optional title view and two image views
 * by id, each null when the layout lacks it. Subclasses call bindData, which loads the item's
 * icon, or its fallbackIcon, into the small or full-width image depending on showTitle. It also
 * sets the title's visibility and makes both images report a click to AdobeAnalytics and then to
 * the listener.
 */
package com.ixdaro.ecommerce.common.drawer.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.util.extensions.orElse
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.drawer.RootItemSelectedListener
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.isAtLeastNougat
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.CSS

abstract class GenericHamburgerViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    private val titleView : TextView? = itemView.findViewById(R.id.tv_category)
    private val iconView : ImageView? = itemView.findViewById(R.id.iv_category)
    private val fullIconView : ImageView? = itemView.findViewById(R.id.iv_category_full)


    protected fun bindData(meta: CSS?, item: BottomNavMenuDetail, imageLoader: ImageLoaderGlide, itemSelectedListener: RootItemSelectedListener?) {
        val itemTitle = item.label
        // This title attribute is used only as the analytics label. API 24 and above use
        // Map.getOrDefault and older versions a plain get; either way a missing or null value
        // becomes "default".
        val titleText: String = if (isAtLeastNougat()) {
            (meta?.attributes?.getOrDefault("title", "default") as String?).orElse {
                "default"
            }
        } else {
            (meta?.attributes?.get("title") as String?).orElse {
                "default"
            }
        }
        // showTitle defaults to true when css, uiObject or the flag itself is null.
        val showTitle = (item.css?.uiObject)?.showTitle ?: true
        val icon = item.icon ?: item.fallbackIcon
        imageLoader.loadImage(icon, if (showTitle) iconView else fullIconView)

        titleView?.let {
            it.showIf(showTitle, View.INVISIBLE, {
                titleView.text = itemTitle
                fullIconView?.visibility = GONE_VISIBILITY
            }, {
                fullIconView?.visibility = View.VISIBLE
            })
        }

        iconView?.setOnClickListener {
            onIconClick(titleText, itemTitle, itemSelectedListener, item, it)
        }

        fullIconView?.setOnClickListener {
            onFullIconClick(titleText, itemTitle, itemSelectedListener, item, it)
        }

    }

    companion object {
        /**
         * Same value as View.GONE.
         */
        const val GONE_VISIBILITY = 8

        private fun onIconClick(titleText: String?, itemTitle: String?, itemSelectedListener: RootItemSelectedListener?, item: BottomNavMenuDetail, view: View) {
            // A null item label is tracked as "default". The listener is called only after
            // tracking and is skipped when null.
            AdobeAnalytics.trackHamburgerClick(titleText, itemTitle.orElse {
                "default"
            })
            itemSelectedListener?.onItemSelected(item)
        }

        private fun onFullIconClick(titleText: String?, itemTitle: String?, itemSelectedListener: RootItemSelectedListener?, item: BottomNavMenuDetail, view: View) {
            AdobeAnalytics.trackHamburgerClick(titleText, itemTitle.orElse {
                "default"
            })
            itemSelectedListener?.onItemSelected(item)
        }
    }
}
