/*
 * Shows country dial codes with their flags in a dropdown backed by ArrayAdapter. getView builds
 * the collapsed row and getDropDownView builds each row of the open list, each from its own
 * layout. Both reuse convertView when one is given and fill it through bindItem. Picking a row in
 * the open list reports the item and its position through onCountryCodeSelected, then closes the
 * list by sending a back key press to the root view.
 */
package com.ixdaro.ecommerce.common.authentication.social.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import de.hdodenhof.circleimageview.CircleImageView

class CountryMobileCodeAdapter(
    context: Context,
    private val imageLoader: ImageLoaderGlide,
    private val countryCodeList: List<CountryAndLanguageResponseItem>,
    private val onCountryCodeSelected: (item: CountryAndLanguageResponseItem, position: Int) -> Unit
) : ArrayAdapter<CountryAndLanguageResponseItem>(context, 0, countryCodeList) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView keeps its earlier content and is only rewritten by bindItem, so
        // every visible field must be set there.
        var layout = convertView ?: inflater.inflate(R.layout.item_country_mobile_code, parent, false)
        getItem(position)?.let { countryCodeItem ->
            bindItem(layout, countryCodeItem)
        }
        // The listener is set again on each bind, so a recycled row reports its current position,
        // not the one it was first inflated for.
        layout.setOnClickListener {
            onCountryCodeSelected(countryCodeList[position], position)
            // Simulate a back press to close the dropdown after selection
            val rootView = parent.rootView
            // The back press is sent as a full down and up pair because a key press is handled as
            // two events.
            rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        return layout
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var layout = convertView ?: inflater.inflate(R.layout.item_country_mobile_code_idle, parent, false)
        getItem(position)?.let { countryCodeItem ->
            bindItem(layout, countryCodeItem)
        }
        return layout
    }

    private fun bindItem(view: View, item: CountryAndLanguageResponseItem) {
        val tvCountryMobileCode = view.findViewById<TextView>(R.id.tvCountryMobileCode)
        val ivCountryFlag = view.findViewById<CircleImageView>(R.id.ivCountryFlag)
        // Every code is shown with exactly one leading plus: "91" becomes "+91", while "+91" is
        // shown unchanged.
        if(item.countryCode?.startsWith("+", true) == true) {
            tvCountryMobileCode?.text = item.countryCode
        } else {
            tvCountryMobileCode?.text = "+${item.countryCode}"
        }
        imageLoader.loadImage(item.countryFlag, ivCountryFlag)
    }
}
