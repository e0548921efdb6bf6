package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.v2.product.models.ImageUrlResponse
import android.app.Application
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager

/**
 * Loads the app's remote images into views with Glide: a plain placeholder while loading, none where asked,
 * circles for avatars.
 */
class ImageLoaderGlide(private val application: Application, private val sharedPreferencesManager: SharedPreferencesManager) {

    private fun request(url: String?, view: ImageView, centerCrop: Boolean): RequestBuilder<*> {
        val builder = Glide.with(view).load(url)
        return if (centerCrop) builder.centerCrop() else builder
    }

    /** The same for an image the answer gives in sizes: its plain url, else its 400 px one. */
    fun loadImage(image: ImageUrlResponse?, view: ImageView?, centerCrop: Boolean = false) =
        loadImage(image?.url ?: image?._400x400, view, centerCrop)

    fun loadImage(url: String?, view: ImageView?, centerCrop: Boolean = false) {
        view ?: return
        request(url, view, centerCrop).placeholder(R.drawable.image_loader_placeholder)
            .error(R.drawable.image_loader_placeholder).into(view)
    }

    fun load(url: String?, view: ImageView?) = loadImage(url, view)

    fun load(url: String?, view: ImageView?, centerCrop: Boolean) = loadImage(url, view, centerCrop)

    fun showImage(url: String?, view: ImageView?) = loadImage(url, view)

    fun displayImage(url: String?, view: ImageView?) = loadImage(url, view)

    /** A small icon, shown whole (no crop, no placeholder). */
    fun loadIcon(url: String?, view: ImageView?) {
        view ?: return
        Glide.with(view).load(url).fitCenter().into(view)
    }

    fun bindImageUrl(url: String?, view: ImageView?) = loadImage(url, view)

    fun loadThumbnail(url: String?, view: ImageView?, centerCrop: Boolean = false) {
        view ?: return
        request(url, view, centerCrop).thumbnail(0.25f).placeholder(R.drawable.image_loader_placeholder).into(view)
    }

    fun loadImageNoPlaceholder(url: String?, view: ImageView?) {
        view ?: return
        Glide.with(view).load(url).into(view)
    }

    /**
     * [imageUrl] into [into]; with [placeholderRequired] the placeholder shows while it loads and when there is none
     * ([centerCrop] cropped). A positional (url, view, flag) call stays the centre-crop form above.
     */
    fun loadImage(imageUrl: String?, into: ImageView?, placeholderRequired: Boolean, centerCrop: Boolean = false) =
        when {
            !placeholderRequired -> loadImageNoPlaceholder(imageUrl, into)
            imageUrl.isNullOrBlank() -> loadImageOrPlaceholder(imageUrl, into)
            else -> loadImage(imageUrl, into, centerCrop)
        }

    /** The placeholder stays when there is no url to load. */
    fun loadImageOrPlaceholder(url: String?, view: ImageView?) {
        view ?: return
        if (url.isNullOrBlank()) view.setImageResource(R.drawable.image_loader_placeholder) else loadImage(url, view)
    }

    fun loadCircularImage(url: String?, view: ImageView?) {
        view ?: return
        Glide.with(view).load(url).circleCrop().placeholder(R.drawable.image_loader_avatar_placeholder)
            .error(R.drawable.image_loader_avatar_placeholder).into(view)
    }

    fun loadCircleImage(url: String?, view: ImageView?) = loadCircularImage(url, view)

    /** One of the app's own drawables ([resId]) into the view (an icon shown where no url is given). */
    fun loadDrawable(resId: Int, view: ImageView?) {
        view ?: return
        Glide.with(view).load(resId).into(view)
    }

    /** Cropped to the view with its corners rounded by [cornerRadius] pixels. */
    fun loadRoundedImage(url: String?, view: ImageView?, cornerRadius: Int) {
        view ?: return
        Glide.with(view).load(url).transform(CenterCrop(), RoundedCorners(cornerRadius.coerceAtLeast(1)))
            .placeholder(R.drawable.image_loader_placeholder).into(view)
    }

    fun loadAvatar(url: String?, view: ImageView?) = loadCircularImage(url, view)

    /** Stops the view's pending load and frees what it showed (a recycled row). */
    fun clear(view: ImageView) {
        Glide.with(view).clear(view)
    }

    /** Fetches the image as a bitmap and hands it to [listener]. */
    fun loadBitmap(url: String?, listener: RequestListener<Bitmap>) {
        Glide.with(application).asBitmap().load(url).listener(listener).submit()
    }
}
