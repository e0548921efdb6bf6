/*
 * Shows a single image like ImageFragment but inflates a padded layout, setting a drawable
 * resource as the background or loading a URL through the injected loader. The values come only
 * from the arguments in onCreate and are not written to saved state. The loader is injected on
 * every creation. onViewCreated chooses between the two sources, and looked-up views stay cached
 * until onDestroyView.
 */
package com.ixdaro.ecommerce.common.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

class ImageFragmentWithPadding : BaseFragmentCustomer() {
    @Inject
    lateinit var imageLoader: ImageLoaderGlide
    var viewCache = mutableMapOf<Int, View>()

    private var imageUrl: String? = null
    private var drawableRes: Int? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected before the arguments are read, so imageLoader is ready whichever branch
        // onViewCreated takes.
        App.appComponent().inject(this)
        arguments?.let {
            drawableRes = it.getInt(EXTRA_DRAWABLE, 0)
            imageUrl = it.getString(EXTRA_IMAGE_URL)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image_fragment_with_padding, container, false)
    }

    override fun onStart() {
        super.onStart()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-zero drawable is used as the background. A drawable of 0, the default when the key
        // is absent, hands over to the URL. With no arguments at all, drawableRes stays null,
        // passes this test, and the let below does nothing.
        if (drawableRes != 0){
            drawableRes?.let {
                findCachedView(R.id.ivHost)?.setBackgroundResource(it)
            }
        }else if (imageLoader != null){
            imageLoader.loadImage(imageUrl, findCachedView(R.id.ivHost) as ImageView?, true)
        }

    }

    // Looks a view up by id and caches it once found
    fun findCachedView(layoutId: Int): View? {
        var cachedView = viewCache[layoutId]
        if (cachedView == null) {
            cachedView = view?.findViewById(layoutId)
            if (cachedView != null) {
                viewCache[layoutId] = cachedView
            }
        }
        return cachedView
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache drops the references to the old view hierarchy.
        clearViewCache()
    }

    companion object {
        const val EXTRA_DRAWABLE: String = "EXTRA_DRAWABLE"
        const val EXTRA_IMAGE_URL: String = "EXTRA_IMAGE_URL"
    }

}
