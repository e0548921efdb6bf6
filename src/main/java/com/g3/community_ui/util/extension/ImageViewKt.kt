package com.g3.community_ui.util.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Loads the picture at [url] into the view; a blank url clears it. */
fun ImageView.loadImage(url: String?) {
    if (url.isNullOrBlank()) {
        setImageDrawable(null)
    } else {
        Glide.with(this).load(url).into(this)
    }
}

/** Shows the drawable [resId]. */
fun ImageView.loadImage(@DrawableRes resId: Int) {
    setImageResource(resId)
}

/** Loads the thumbnail at [url], cropped to fill the view. */
fun ImageView.loadThumbnail(url: String?) {
    Glide.with(this).load(url).centerCrop().into(this)
}
