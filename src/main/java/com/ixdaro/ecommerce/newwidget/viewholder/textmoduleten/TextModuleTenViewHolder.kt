/*
 * Binds one widget row made of a background, an optional call-to-action button and a horizontal
 * list of child items, driven by the widget's data and a JSON metadata string. bind first assigns
 * the view references. applyBackground then reads the "ui" part of the metadata to pick a colour,
 * an image or nothing, and sets the list padding. bindCta reads the button label, colours and link
 * from the same metadata. Last, bind builds a TextModuleWidgetParams from the page parameters and
 * gives it to a fresh TextModuleTenChildAdapter on the horizontal list.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmoduleten

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.setViewVisibility
import com.ixdaro.ecommerce.common.utility.toJsonObject
import com.ixdaro.ecommerce.databinding.ItemTextModuleTenBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.xowall.BasePageInteractor
import org.json.JSONObject

class TextModuleTenViewHolder (private val binding: ItemTextModuleTenBinding) : PersonalizedWidgetBaseViewHolder(binding.root){
    /**
     * Assigned only inside bind when the widget has items; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var carouselLayout : ConstraintLayout
    private lateinit var backgroundView : AppCompatImageView
    private lateinit var ctaView : Button
    private lateinit var ctaBackground : LinearLayout

    /**
     * Keys looked up in the metadata JSON: bgImageKey is read from the parsed "ui" object, the
     * others from the top-level metadata in bindCta.
     */
    private val bgImageKey = "bgImageUrl"
    private val ctaNameKey = "ctaName"
    private val ctaClickKey = "ctaClick"
    private val btnBgColorKey = "btnBgColor"
    private val btnBorderColorKey = "btnBorderColor"
    private val btnTextColorKey = "btnTextColor"


    /**
     * Clears any earlier background colour and image, then only acts when the meta has a "ui"
     * entry. That entry is read as a string and parsed again as its own JSON object.
     */
    private fun applyBackground(widgetMeta :String?, resources: Resources, rvBanner: RecyclerView, carouselView : ConstraintLayout, backgroundView: AppCompatImageView, imageLoader: ImageLoaderGlide){
        // Reset first because holders are reused, so a colour or image from an earlier widget
        // would otherwise stay; if the meta is null or has no "ui", these resets are all that
        // happens and the list padding is left unchanged.
        carouselView.setBackgroundColor(Color.TRANSPARENT)
        backgroundView.setImageDrawable(null)
        widgetMeta?.let {
            // A meta string that cannot be parsed falls back to an empty object, so has("ui") is
            // false and nothing more is done.
            val meta = it.toJsonObject() ?: JSONObject()
            if (meta.has("ui")) {
                val ui = meta.optString("ui").toString().toJsonObject() ?: JSONObject()
                // optString returns an empty string for a missing key, which the blank checks
                // below rely on.
                val bgUrl = ui.optString(bgImageKey).ifBlank { ui.optString("backgroundImage") }
                val bgImage = ui.optString("backgroundColor")
                val bgColor = ui.optString("backgroundColor")
                // The first non-blank field wins: "backgroundColor" as a colour, then the
                // bgImageKey or "backgroundImage" value as a URL. Color.parseColor
                // throws IllegalArgumentException for text that is not a valid colour.
                when {
                    // Example: ui {"backgroundColor":"#FF0000"} gives padding of 12sdp left, 0
                    // top, 5sdp right and 12sdp bottom, plus a red background; a value such as
                    // "red?" fails to parse and leaves the background transparent.
                    bgColor.isNotBlank() -> {
                        rvBanner.setPadding(
                            resources.getDimension(R.dimen._12sdp).toInt(),
                            0,
                            resources.getDimension(R.dimen._5sdp).toInt(),
                            resources.getDimension(R.dimen._12sdp).toInt()
                        )
                        try {
                            carouselView.setBackgroundColor(
                                Color.parseColor(bgColor)
                            )
                        } catch (e: IllegalArgumentException) {
                            carouselView.setBackgroundColor(Color.TRANSPARENT)
                        }
                    }

                    bgImage.isNotBlank() -> {
                        rvBanner.setPadding(
                            resources.getDimension(R.dimen._12sdp).toInt(),
                            0,
                            resources.getDimension(R.dimen._5sdp).toInt(),
                            resources.getDimension(R.dimen._12sdp).toInt()
                        )
                        carouselView.setBackgroundColor(
                            Color.parseColor(bgImage)
                        )
                    }
                    bgUrl.isNotBlank() -> {
                        rvBanner.setPadding(
                            resources.getDimension(R.dimen._12sdp).toInt(),
                            0,
                            resources.getDimension(R.dimen._5sdp).toInt(),
                            resources.getDimension(R.dimen._12sdp).toInt()
                        )
                        imageLoader.loadImage(
                            bgUrl,
                            backgroundView
                        )
                    }
                    else -> {
                        // With no colour or image the bottom padding is 0 instead of 12sdp.
                        rvBanner.setPadding(
                            resources.getDimension(R.dimen._12sdp).toInt(),
                            0,
                            resources.getDimension(R.dimen._5sdp).toInt(),
                            0
                        )
                    }
                }
            }
        }
    }
    private fun bindCta(
        widgetMeta :String?,
        mRouter : BasePageInteractor,
        regResponse : PersonalizedWidget,
        widgetPosition: Int,
        widgetList: List<PersonalizedWidget>,
        mPrefs: SharedPreferencesManager
    ){
        widgetMeta?.let {
            val meta = it.toJsonObject() ?: JSONObject()
            // optString gives "" when the key is absent, so a missing label means a blank name.
            val name = meta.optString(ctaNameKey)

            // A ctaClick key takes precedence even when its value is empty; otherwise the whole
            // meta string is tested with isUrl and, if it passes, a URL is extracted from it;
            // otherwise there is no link.
            val clickLink = when {
                meta.has(ctaClickKey) -> meta.optString(ctaClickKey)
                isUrl(it) -> IxdaRoUtility.extractUrl(it, null)
                else -> ""
            }
            val bgColorKey = meta.optString(btnBgColorKey)
            val borderColorKey = meta.optString(btnBorderColorKey)
            val textColor = meta.optString(btnTextColorKey)

            ctaView.text = name
            ctaView.setViewVisibility(name.isNotBlank(), View.GONE)
            // Text colour and background tint are applied only when a value is given;
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything it cannot parse.
            if (textColor.isNotBlank()) {
                ctaView.setTextColor(Color.parseColor(textColor))
            }
            if (bgColorKey.isNotBlank()) {
                ViewCompat.setBackgroundTintList(ctaView, ColorStateList.valueOf(Color.parseColor(bgColorKey)))
            }

            // Setting the listener replaces the one from an earlier bind, so the captured
            // clickLink always belongs to the current widget; with a blank link a tap does
            // nothing.
            ctaView.setOnClickListener {
                if (clickLink.isNotBlank()) {
                    // The event is logged before navigation. The button is not a child item, so
                    // the child title is empty and the child position is -1. The position comes
                    // from IxdaRoUtility.getWidgetPosition, not the raw widgetPosition.
                    App.logEventForNewPDP(
                        widgetName = regResponse.designId?.widgetName ?: "",
                        widgetTitle = regResponse.title ?: "",
                        position = IxdaRoUtility.getWidgetPosition(widgetPosition, widgetList),
                        childWidgetTitle = "",
                        childWidgetPosition = -1,
                        vendorCode = mPrefs.vendorCode
                    )
                    mRouter.navigateMultimediaWidget(clickLink)
                }
            }
        }
    }
    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // A widget with a null or empty item list is skipped entirely: no views are assigned and
        // nothing on screen is changed.
        if (!newWidgetPageParams.item.items.isNullOrEmpty()) {

            // These must be set before bindCta runs, because bindCta uses ctaView.
            carouselLayout = binding.clModuleCorouselTen
            backgroundView = binding.ivBg
            ctaView = binding.btnCta
            ctaBackground = binding.btnCtaBg

            applyBackground(
                newWidgetPageParams.item.widgetMeta,
                binding.root.resources,
                binding.rvProducts,
                binding.clModuleCorouselTen,
                binding.ivBg,
                newWidgetPageParams.imageLoader
            )
            bindCta(
                newWidgetPageParams.item.widgetMeta,
                newWidgetPageParams.basePageInteractor,
                newWidgetPageParams.item,
                newWidgetPageParams.widgetPosition,
                newWidgetPageParams.widgetList,
                newWidgetPageParams.sharedPreferencesManager
            )

            // A new horizontal layout manager and a new adapter are set on every bind, so the list
            // always shows the current widget's items.
            binding.rvProducts.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            // The arguments are positional, so their order must match the TextModuleWidgetParams
            // constructor; this one object is shared by every child holder through the adapter.
            val myProductCard = TextModuleWidgetParams(
                newWidgetPageParams.item.items ?: listOf(),
                newWidgetPageParams.imageLoader,
                newWidgetPageParams.basePageInteractor,
                newWidgetPageParams.item,
                newWidgetPageParams.widgetPosition,
                newWidgetPageParams.widgetList,
                newWidgetPageParams.sharedPreferencesManager,
                newWidgetPageParams.sessionManager,
                newWidgetPageParams.firebaseRemoteConfig,
                newWidgetPageParams.uiObject
            )
            binding.rvProducts.adapter = TextModuleTenChildAdapter(
                myProductCard
            )

        }
    }
}
