/*
 * Opens a bite-sized content screen from an intent built by newIntent. The title extra becomes the
 * activity title, and the type and tag id extras choose and set up the fragment that fills the
 * whole content area. The fragment is added only on first creation, so a recreated activity keeps
 * the fragment the fragment manager restores.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.BiteSizedContentTagFragment

/** Hosts a bite-sized content screen opened from a route (not from a link): its type, tag and title; an item opens in full from it. */
class BiteSizedContentActivity : BaseActivityCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        if (savedInstanceState == null) {
            // A missing type extra, or one that fails the safe cast, is null here and falls back
            // to the tag screen, so the when needs no else branch.
            val fragment = when (intent.getSerializableExtra(EXTRA_TYPE) as? BiteSizeContentFragmentType) {
                BiteSizeContentFragmentType.BiteSizedContentTag, null -> BiteSizedContentTagFragment.newInstance(intent.getStringExtra(EXTRA_TAG_ID))
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_TAG_ID = "tagId"
        private const val EXTRA_TITLE = "title"

        fun newIntent(context: Context, type: BiteSizeContentFragmentType, tagId: String?, title: String?): Intent =
            Intent(context, BiteSizedContentActivity::class.java)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_TAG_ID, tagId)
                .putExtra(EXTRA_TITLE, title)
    }
}
