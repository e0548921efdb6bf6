package com.ixdaro.ecommerce.product.glammstudio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App

/** A glammSTUDIO page in a web view (the router's "blog" destination). */
class GlammStudioWebViewActivity : BaseActivityCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newIntent(
            context: Context?,
            url: String,
            title: String,
            slug: String,
            id: String,
            description: String
        ) = Intent(context, GlammStudioWebViewActivity::class.java)
            .putExtra("url", url)
            .putExtra("title", title)
            .putExtra("slug", slug)
            .putExtra("id", id)
            .putExtra("description", description)
    }
}
