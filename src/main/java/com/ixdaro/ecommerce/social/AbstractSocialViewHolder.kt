package com.ixdaro.ecommerce.social

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.xowall.BasePageInteractor

/**
 * A view holder of the community lists (posts, comments), bound from a widget like the other page
 * holders.
 */
abstract class AbstractSocialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(
        item: PersonalizedWidget,
        interactor: BasePageInteractor,
        imageLoader: ImageLoaderGlide,
        sharedPreferencesManager: SharedPreferencesManager,
        position: Int,
        product: Product?
    )
}
