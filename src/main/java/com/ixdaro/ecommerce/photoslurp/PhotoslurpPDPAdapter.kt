package com.ixdaro.ecommerce.photoslurp

import android.view.ViewGroup
import com.ixdaro.ecommerce.common.home.PhotoslurpPDPItemViewHolder
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.newwidget.BasePhotoSlurpChildAdapter
import com.ixdaro.ecommerce.v2.product.models.Result

/** Shoppers' photos of a product on its page, one PhotoslurpPDPItemViewHolder each, drawn by the host's image loader. */
class PhotoslurpPDPAdapter : BasePhotoSlurpChildAdapter<Result, PhotoslurpPDPItemViewHolder>() {

    var imageLoader: ImageLoaderGlide? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoslurpPDPItemViewHolder.create(parent)

    override fun onBindViewHolder(holder: PhotoslurpPDPItemViewHolder, position: Int) {
        imageLoader?.let { holder.bindItem(it, getItem(position)) }
    }
}
