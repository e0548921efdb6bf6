package com.ixdaro.ecommerce.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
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
        if (intent.hasExtra(GC_TITLE)) {
            showGlammClubInfo()
            return
        }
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

    /** The glamm club pricing info: its title, message and terms, closed with the activity. */
    private fun showGlammClubInfo() {
        val message = listOfNotNull(
            intent.getStringExtra(GC_MESSAGE),
            intent.getStringExtra(GC_TERMS)?.takeIf { it.isNotBlank() }
        ).joinToString("\n\n")
        AlertDialog.Builder(this)
            .setTitle(intent.getStringExtra(GC_TITLE))
            .setMessage(message)
            .setOnDismissListener { finish() }
            .show()
    }

    companion object {
        private const val SLUG = "slug"
        private const val GC_TITLE = "gcTitle"
        private const val GC_MESSAGE = "gcMessage"
        private const val GC_TERMS = "gcTerms"
        private const val OPEN_JOIN_CLUB = "openJoinClub"
        private const val TITLE = "title"
        private const val IS_PDP = "isPdp"

        fun createCollectionIntent(context: Context, slug: String?): Intent =
            Intent(context, BottomSheetTransparentActivity::class.java).putExtra(SLUG, slug)

        fun createCategoryIntent(context: Context, slug: String?, title: String?): Intent =
            createCollectionIntent(context, slug).putExtra(TITLE, title)

        fun createPdpIntent(context: Context, slug: String?): Intent =
            createCollectionIntent(context, slug).putExtra(IS_PDP, true)

        /** The glamm club pricing info ([messageTitle], [message], [termsAndConditions]) the mini product page's price opens. */
        fun createIntent(
            context: Context,
            messageTitle: String,
            message: String,
            termsAndConditions: String,
            openJoinClub: Boolean = false
        ): Intent = Intent(context, BottomSheetTransparentActivity::class.java)
            .putExtra(GC_TITLE, messageTitle)
            .putExtra(GC_MESSAGE, message)
            .putExtra(GC_TERMS, termsAndConditions)
            .putExtra(OPEN_JOIN_CLUB, openJoinClub)

        /**
         * The glamm club pricing info the Compose product page's price opens: the club's [pricingData] and the product's
         * (mrp, lowest, highest sale price) in [currencySymbol].
         */
        fun createIntent(
            context: Context,
            currencySymbol: String?,
            pricingData: com.g3.base_ui.GlammClubPricingData,
            prices: Triple<String, String, String>,
            openJoinClub: Boolean
        ): Intent = createIntent(
            context,
            pricingData.gcPricing.orEmpty(),
            listOfNotNull(
                pricingData.gcDiscount,
                "${currencySymbol.orEmpty()}${prices.first} (${currencySymbol.orEmpty()}${prices.second} - ${currencySymbol.orEmpty()}${prices.third})"
            ).joinToString("\n"),
            "",
            openJoinClub
        )
    }
}
