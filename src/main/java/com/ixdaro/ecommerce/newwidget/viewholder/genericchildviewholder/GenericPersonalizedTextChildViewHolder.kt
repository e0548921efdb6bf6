/*
 * Base for the child cards of text widgets, with two bind entry points: one takes
 * GenericPersonalizedParams and one takes loose values. Both draw the card through bindChild, then
 * set a click listener that first sends a widget click event and then calls open. open goes
 * through the router when the child has both destination and routing data, and falls back to a
 * plain link otherwise.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerData
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerDestination
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.xowall.BasePageInteractor

/**
 * Base of the children of text widgets: shows the child's name and image in the card's standard
 * views (tvTitle, ivImage, when the card has them) and opens the child's destination when tapped,
 * reporting the tap as a widget click.
 */
abstract class GenericPersonalizedTextChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Nullable because findViewById gives null when a subclass layout lacks the view, and
     * bindChild then skips it.
     */
    private val title: TextView? = itemView.findViewById(R.id.tvTitle)
    private val image: ImageView? = itemView.findViewById(R.id.ivImage)

    /**
     * The mini product page opens only when the destination is the product page and the UI
     * settings allow it, counted as allowed when there are no settings.
     */
    fun bind(params: GenericPersonalizedParams) {
        with(params) {
            bindChild(item, imageLoader)
            itemView.setOnClickListener {
                App.sendWidgetClickEvent(
                    customParameter = widgetName,
                    tagName = widgetTitle,
                    widgetPosition = IxdaRoUtility.getWidgetPosition(widgetPosition, widgetList),
                    entity = item.name ?: "",
                    position = childWidgetPosition,
                    vendorCode = mPrefs.vendorCode,
                )
                open(item, interactor, widgetTitle, uiObject?.showMiniPDP ?: true)
            }
        }
    }

    /**
     * For callers without the params bundle: the widget index is reported as given, no vendor code
     * is sent, and the mini page is always allowed.
     */
    fun bind(
        item: PersonalizedWidgetChild,
        imageLoader: ImageLoaderGlide,
        interactor: BasePageInteractor,
        customParameter: String,
        widgetIndex: Int,
        widgetTitle: String,
        position: Int
    ) {
        bindChild(item, imageLoader)
        // Set on each bind so a recycled card opens and reports its current child, not an earlier
        // one.
        itemView.setOnClickListener {
            App.sendWidgetClickEvent(
                customParameter = customParameter,
                tagName = widgetTitle,
                widgetPosition = widgetIndex,
                entity = item.name ?: "",
                position = position,
                vendorCode = null,
            )
            open(item, interactor, widgetTitle, true)
        }
    }

    private fun bindChild(item: PersonalizedWidgetChild, imageLoader: ImageLoaderGlide) {
        title?.text = item.name
        image?.let { view ->
            val url = item.image?.takeIf { it.isNotBlank() }
            if (url != null) {
                imageLoader.loadImage(url, view)
            } else {
                // The previous child's load may still be in flight; it is stopped before the view is emptied.
                imageLoader.clear(view)
                // Emptied after clearing so a recycled card shows no image of an earlier child.
                view.setImageDrawable(null)
            }
        }
    }

    /** A child without routing data opens its target link (or url) as a multimedia link. */
    private fun open(item: PersonalizedWidgetChild, interactor: BasePageInteractor, widgetTitle: String, showMiniPdp: Boolean) {
        val destination: ClickListenerDestination? = item.destinationData
        val routing: ClickListenerData? = item.routingData
        // Both must be present; a child missing either falls back to the link.
        if (destination != null && routing != null) {
            interactor.navigateUsingRouter(
                clickListenerDestination = destination,
                clickListenerData = routing,
                actualItem = item.actualItem,
                showMiniPDP = showMiniPdp && destination == ClickListenerDestination.PRODUCT_DETAILS,
                widgetTitle = widgetTitle,
                offerPrice = item.offerPrice,
                isTrialProduct = item.isTrial
            )
        } else {
            // A non-null target link wins even if blank, and then nothing opens; url is used only
            // when the target link is null.
            val link = item.targetLink ?: item.url
            if (!link.isNullOrBlank()) interactor.navigateMultimediaWidget(link, widgetTitle)
        }
    }
}
