/*
 * Backs one RecyclerView with either a country list or a language list, fixed once by
 * selectionType; the other list is held but ignored for counting and binding. Country rows show a
 * label, a flag loaded through the image loader, and a tick from isSelected. Language rows hide
 * the flag and take the tick from the paired Boolean. Taps go to the nullable listener for the
 * current mode, so a null listener makes rows do nothing.
 */
package com.ixdaro.ecommerce.country.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.country.model.Language
import com.ixdaro.ecommerce.databinding.ItemChangeSelectedCountryBinding
import com.ixdaro.ecommerce.language.interfaces.LanguageSelectionListener

/**
 * The rows of the country or language choice ([selectionType]): a country with its flag, or a language; the
 * chosen row is ticked, and a tap is reported to the matching listener.
 */
class ChangeSelectedCountryAndLanguageAdapter(
    private var countries: List<CountryAndLanguageResponseItem>,
    private var languages: List<Pair<Language, Boolean>>,
    private val selectionType: SelectionType,
    private val imageLoader: ImageLoaderGlide,
    private val countryListener: ((CountryAndLanguageResponseItem) -> Unit)?,
    private val languageListener: LanguageSelectionListener?
) : RecyclerView.Adapter<ChangeSelectedCountryAndLanguageAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemChangeSelectedCountryBinding) : RecyclerView.ViewHolder(binding.root)

    /** The languages to list, each with whether it is the chosen one. */
    fun setItems(items: List<Pair<Language, Boolean>>) {
        languages = items
        /**
         * Redraws every row. Only the language list can be replaced, so in country mode this
         * changes nothing visible.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemChangeSelectedCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = if (selectionType == SelectionType.COUNTRY) countries.size else languages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.binding) {
        if (selectionType == SelectionType.COUNTRY) {
            val country = countries[position]
            tvName.text = country.countryLabel
            imageLoader.loadImage(country.countryFlag, ivFlag)
            // INVISIBLE keeps the tick's space in the layout, which GONE would not.
            ivTick.visibility = if (country.isSelected) View.VISIBLE else View.INVISIBLE
            root.setOnClickListener { countryListener?.invoke(country) }
        } else {
            val (language, selected) = languages[position]
            tvName.text = language.name
            // Views are recycled and only this branch hides the flag. That holds up because
            // selectionType is a val, so an adapter never switches mode.
            ivFlag.visibility = View.GONE
            ivTick.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            root.setOnClickListener { languageListener?.onLanguageSelected(language) }
        }
    }
}
