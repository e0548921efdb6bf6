/*
 * Shows a title and a group of topic chips for a widget whose meta JSON carries a topTopics array.
 * bind parses the meta, reads the topics through parseTopTopics and sets whether the chips stay on
 * one line. When there are topics, it binds the title and adds one chip per topic. Each chip click
 * is tracked with the chip text and position, then passed to the page interactor. Meta that is not
 * valid JSON hides the title and empties the chip group, and parsing errors are logged rather than
 * thrown.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulenine

import android.view.LayoutInflater
import android.view.View
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.addChips
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleChipsBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import org.json.JSONObject

class MultimediaModuleChipsViewHolder(private val binding: ItemMultimediaModuleChipsBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    /**
     * Returns each element of the topTopics array as a string, in array order, or an empty list
     * when the key is missing. A topTopics value that is not an array makes getJSONArray throw
     * JSONException, which bind catches and logs.
     */
    private fun parseTopTopics(
        metaObject: JSONObject
    ): List<String> {
        val list = arrayListOf<String>()
        if (metaObject.has("topTopics")) {
            list.clear()
            for (i in 0 until metaObject.getJSONArray("topTopics").length()) {
                list.add(metaObject.getJSONArray("topTopics").get(i).toString())
            }
        }
        return list
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val metaString = newWidgetPageParams.item.widgetMeta ?: ""
        val topTopics = arrayListOf<String>()
        // The title layout is emptied first so that views from an earlier bind of this recycled
        // holder do not stay behind.
        binding.tvWidgetTitle.removeAllViews()
        if (metaString.isValidJson()) {
            try {
                val metaObject = JSONObject(metaString)
                topTopics.addAll(parseTopTopics(metaObject))
                // Chips stay on one line only when the direction is exactly "horizontal"; a
                // missing key wraps the chips.
                binding.topTopicChipGroup.isSingleLine =
                    metaObject.optString("chipScrollDirection") == "horizontal"
                // The title and chips show only when there is at least one topic and either the
                // uiObject asks for a title or there is no uiObject. For example, a uiObject with
                // showTitle false hides them even when topics exist.
                binding.tvWidgetTitle.showIf(
                    newWidgetPageParams.uiObject?.showTitle == true && topTopics.isNotEmpty() || (newWidgetPageParams.uiObject == null && topTopics.isNotEmpty()),
                    block = {
                        bindTitleAndDescription(
                            TitleAndShortDescriptionParams(
                                newWidgetPageParams.uiObject,
                                newWidgetPageParams.item.widgetMeta,
                                binding.root.context,
                                newWidgetPageParams.item.title ?: "",
                                shortDescription = newWidgetPageParams.item.shortDescription ?: "",
                                parentTextLayout = binding.tvWidgetTitle,
                                themeObj = newWidgetPageParams.sessionManager.getWidgetTheme(newWidgetPageParams.isParentLuxe)
                            )
                        )
                        binding.topTopicChipGroup.addChips(
                            LayoutInflater.from(itemView.context),
                            topTopics,
                            true
                        ) { chip, position ->
                            val title =
                                newWidgetPageParams.item.title ?: ""
                            // The chip's own text is the value that is both tracked and sent to
                            // the interactor.
                            val chipText =
                                chip.text.toString()
                            trackWidgetClick(
                                newWidgetPageParams.item.designId?.widgetName ?: "",
                                title,
                                newWidgetPageParams.widgetPosition,
                                newWidgetPageParams.widgetList,
                                chipText,
                                position,
                                newWidgetPageParams.sharedPreferencesManager
                            )
                            newWidgetPageParams.basePageInteractor.onTopicChipClick(
                                chipText,
                                title
                            )
                        }
                    }
                )
            } catch (exception: Exception) {
                ExceptionLogger.logException(exception)
            }
        } else {
            binding.tvWidgetTitle.visibility = View.GONE
            binding.topTopicChipGroup.removeAllViews()
        }
    }
}
