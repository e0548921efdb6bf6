/*
 * onCreate injects the activity, binds the blog web view layout, makes its toolbar the action bar
 * with a back arrow routed through the back-press dispatcher, and titles the screen from the title
 * extra. newIntent writes the extras under string keys, and onCreate reads url, title and slug
 * back under those same keys. A key renamed in one place must therefore change in the other.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.databinding.ActivityBlogWebViewBinding

/** A glammSTUDIO page in a web view (the router's "blog" destination): its url loaded as BlogWebViewActivity loads a post, under its title. */
class GlammStudioWebViewActivity : BaseActivityCustomer() {

    private var binding: ActivityBlogWebViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blog_web_view)
        binding?.includeToolbar?.toolbar?.let { toolbar ->
            setSupportActionBar(toolbar)
            title = intent.getStringExtra("title")
            toolbar.setNavigationIcon(R.drawable.nav_back_icon)
            toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        // Only on first creation. After re-creation the fragment manager restores the fragment
        // already there, and replacing it again would reload the page.
        if (savedInstanceState == null) {
            val url = intent.getStringExtra("url").orEmpty()
            // An absent extra becomes an empty string. The same url is passed as both of the
            // addresses the fragment takes.
            replaceFragment(IxdaRoWebViewFragment.newBlogWithCorner(intent.getStringExtra("title").orEmpty(), url, url, intent.getStringExtra("slug").orEmpty()), false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropped here so the destroyed activity no longer holds its bound views.
        binding = null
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
