package com.ixdaro.ecommerce.xowall

import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/**
 * Base of the screens that show widget pages and answer their view holders' callbacks (the wall,
 * the widget pages, the cart, the product pages): it holds what the component injects for them.
 */
abstract class BaseInteractorFragment : BaseFragmentViewModel() {

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var imageLoader: ImageLoaderGlide
}
