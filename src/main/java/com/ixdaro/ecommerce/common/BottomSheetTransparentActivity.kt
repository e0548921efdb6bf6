package com.ixdaro.ecommerce.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixdaro.ecommerce.product.category.miniplp.MiniPlpBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment

/**
 * A see-through host for the router's sheets: the mini list of a collection or category
 * ("minicollection"/"minicategory") or a mini product page ("minipdp"); it finishes with the sheet.
 */
class BottomSheetTransparentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val slug = intent.getStringExtra(SLUG).orEmpty()
        val sheet = if (intent.getBooleanExtra(IS_PDP, false)) {
            MiniPdpWrapperBottomSheetFragment.newInstance(
                listOfProductSlug = listOf(slug),
                freeGiftInteractor = null,
                onDismissListener = ::finish
            )
        } else {
            MiniPlpBottomSheetFragment.newInstance(
                slug, intent.getStringExtra(TITLE).orEmpty(), "", 4, false, ::finish
            )
        }
        sheet.show(supportFragmentManager, null)
    }

    companion object {
        private const val SLUG = "slug"
        private const val TITLE = "title"
        private const val IS_PDP = "isPdp"

        fun createCollectionIntent(context: Context, slug: String?): Intent =
            Intent(context, BottomSheetTransparentActivity::class.java).putExtra(SLUG, slug)

        fun createCategoryIntent(context: Context, slug: String?, title: String?): Intent =
            createCollectionIntent(context, slug).putExtra(TITLE, title)

        fun createPdpIntent(context: Context, slug: String?): Intent =
            createCollectionIntent(context, slug).putExtra(IS_PDP, true)
    }
}
