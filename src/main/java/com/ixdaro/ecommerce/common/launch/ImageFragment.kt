/*
 * Shows one image, either a drawable resource set as a view background or a picture loaded from a
 * URL through the injected Glide-based loader. onCreate takes both values from the saved state if
 * there is one, otherwise from the arguments, and then clears the arguments. onSaveInstanceState
 * writes the values back so a recreated fragment finds them again. onViewCreated uses the drawable
 * when it is non-zero and otherwise the URL. It finds the image view through a per-view cache that
 * onDestroyView empties.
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

class ImageFragment : BaseFragmentCustomer() {
    @Inject
    lateinit var imageLoader: ImageLoaderGlide
    var viewCache = mutableMapOf<Int, View>()

    private var imageUrl: String? = null
    private var drawableRes: Int? = null

    companion object {
        const val EXTRA_DRAWABLE: String = "EXTRA_DRAWABLE"
        const val EXTRA_IMAGE_URL: String = "EXTRA_IMAGE_URL"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments. After a recreation the arguments have been
        // cleared, so only the saved bundle still holds the values.
        val args = savedInstanceState ?: arguments
        drawableRes = args?.getInt(EXTRA_DRAWABLE, 0)
        imageUrl = args?.getString(EXTRA_IMAGE_URL)
        // The loader is injected only when there is a URL, so a drawable-only fragment never
        // touches imageLoader.
        if (imageUrl != null){
            App.appComponent().inject(this)
        }
        // Arguments are wiped after reading; a recreated instance reads the values back from its
        // saved state.
        arguments?.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A missing drawable is saved as 0, which onViewCreated reads as no drawable.
        outState.putInt(EXTRA_DRAWABLE, drawableRes ?: 0)
        outState.putString(EXTRA_IMAGE_URL, imageUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image, container, false)
    }

    override fun onStart() {
        super.onStart()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-zero drawable takes precedence. When both a drawable and a URL are given, only the
        // background is set and the URL is not loaded.
        if (drawableRes != null && drawableRes != 0){
            findCachedView(R.id.ivHost)?.setBackgroundResource(drawableRes!!)
        }else if (imageUrl != null){
            // Reached only when a URL was set, so the loader has been injected.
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
        // Emptying the cache here stops views from the destroyed hierarchy being returned after a
        // new view is created.
        clearViewCache()
    }
}
