package com.ixdaro.ecommerce.product.glammstudio

import android.content.Context
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility

/**
 * Opens a glammSTUDIO page in the blog web view: its address, title and category tag, shared by its short link
 * when it has one. The glammSTUDIO rows call it as IxdaRoUtility's.
 */
fun IxdaRoUtility.openBlogDetails(context: Context, blogWebUrl: String, title: String, blogUrl: String, urlTag: String, shortUrl: String) {
    context.startActivity(BlogWebViewActivity.newIntent(context, blogWebUrl, title, shortUrl.ifBlank { blogUrl }, urlTag))
}
