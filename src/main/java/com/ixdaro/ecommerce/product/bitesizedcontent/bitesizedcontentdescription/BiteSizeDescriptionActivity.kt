/*
 * Shows one bite-sized content item by placing BiteSizedContentDescriptionFragment over the
 * content area. Its arguments are read from the package-level tag and id that
 * setBiteSizedContentTag recorded last. newIntent carries no extras, so whatever those values hold
 * when onCreate runs decides what is shown.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.product.bitesizedcontent.biteSizedContentId
import com.ixdaro.ecommerce.product.bitesizedcontent.biteSizedContentTag

/** Hosts one bite-sized content item in full, opened from a tag's list (its tag and the item tapped handed on). */
class BiteSizeDescriptionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored activity keeps its earlier fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, BiteSizedContentDescriptionFragment().apply { arguments = bundleOf("tag" to biteSizedContentTag, "id" to biteSizedContentId) })
                .commit()
        }
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, BiteSizeDescriptionActivity::class.java)
    }
}
