/*
 * Reads a product slug typed into a text field and, when the button is tapped, opens the product
 * details screen for it with "Homepage" as the third argument; a blank field shows a snackbar
 * instead.
 */
package com.ixdaro.ecommerce

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import kotlinx.android.synthetic.main.activity_temp.*

class TempActivity : AppCompatActivity() {

    private fun openProductBySlug(it: View) {
        if(etxtProductSlug.text.isNotBlank()) {
            // The blank check runs on the raw text, but the slug passed on is trimmed.
            startActivity(ProductDetailsActivity.newIntent(context = this, slug = etxtProductSlug.text.toString().trim(), "Homepage"))
        }else{
            Snackbar.make(findViewById<View>(android.R.id.content)!!, "Please enter slug", Snackbar.LENGTH_SHORT).show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temp)
        btnGoToPDPSlug.setOnClickListener {
            openProductBySlug(it)
        }
    }
}
