/*
 * Inflates and styles one row of the language list, switching the background, tick and text colour
 * between the selected and unselected states.
 */
package com.ixdaro.ecommerce.common.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.v2.product.models.location.Language
import kotlinx.android.synthetic.main.item_language.view.*

class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    companion object {
        fun create(parent: ViewGroup): LanguageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
           return LanguageViewHolder(view)
        }

    }

    fun bindLanguage(position: Int, languages: List<Language>?, selected : Boolean, interactor : SelectedLanguageInteractor?) {
        itemView.run {
            // With a null or empty list the row is left as it was. Otherwise position must be a
            // valid index into the list.
            if(!languages.isNullOrEmpty()){
                txtLanguage.text = languages[position].name
                if(selected){
                    layoutLanguageItem.background = context.getDrawable(R.drawable.language_selected_bg)
                    ivLanguageTick.visibility = View.VISIBLE
                    txtLanguage.setTextColor(ContextCompat.getColor(context,R.color.white))
                    // Binding is how the selection reaches the fragment. Every time the selected
                    // row is bound, including rebinds after scrolling or a tap, the interactor is
                    // told again.
                    interactor?.onLanguageSelected(languages[position])
                } else {
                    layoutLanguageItem.background = context.getDrawable(R.drawable.language_unselected_bg)
                    ivLanguageTick.visibility = View.GONE
                    txtLanguage.setTextColor(ContextCompat.getColor(context,R.color.black))
                }
            }
        }

    }

}
