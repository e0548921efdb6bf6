/*
 * Lists languages in a RecyclerView and tracks one selected language code, starting from the
 * stored country language. A tap stores the tapped row's code and rebinds every row, and each
 * holder then highlights the row whose code matches and reports that language to the interactor.
 */
package com.ixdaro.ecommerce.common.language

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.product.models.location.Language

class LanguageAdapter(private val interactor : SelectedLanguageInteractor?, private val mPrefs: SharedPreferencesManager) : RecyclerView.Adapter<LanguageViewHolder>(){

    private var languages : List<Language>? = null
    private var selectedCountryLang: String= mPrefs.countryLang

    private fun onItemClicked(position: Int, view : View) {
        // A language with a null code is stored as empty text. Every row is rebound because both
        // the old and the new highlighted rows must change.
        selectedCountryLang = languages?.get(position)?.code ?: ""
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position : Int) {
        holder.bindLanguage(position,languages, (selectedCountryLang==languages?.get(position)?.code),interactor)
        holder.itemView.setOnClickListener {
            onItemClicked(position, it)
        }
    }

    fun setLanguages(languages: List<Language>) {
        this.languages = languages
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int  = languages?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
       return LanguageViewHolder.create(parent)
    }



}
