/*
 * Binds the text module seven widget: a background from the widget's meta, a title and short
 * description, a horizontal carousel of children and a view-all button. bind does all of this only
 * when the widget has at least one child; otherwise the view is left unchanged. applyBackground
 * runs first and sets the carousel's padding, bindTitleAndDescription is then given the same
 * carousel as the view its margin applies to, and a new layout manager and adapter are built on
 * every bind. The view-all tap sends a tracking event and then hands the category's url and the
 * widget title to the interactor.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmoduleseven

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.toJsonObject
import com.ixdaro.ecommerce.databinding.ItemTextModuleSevenBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin
import com.ixdaro.ecommerce.newwidget.utility.WidgetDataType
import com.ixdaro.ecommerce.xowall.BasePageInteractor
import org.json.JSONObject

class TextModuleSevenViewHolder (private val binding : ItemTextModuleSevenBinding)
    : PersonalizedWidgetBaseViewHolder(binding.root) {

   /**
    * Any earlier background colour and image are cleared first. The rest only acts when widgetMeta
    * parses and has a "ui" key; otherwise padding is left as it was. A background colour takes precedence over a background image. Left
    * padding is always 12sdp and right padding 5sdp. Bottom padding is 12sdp only when a colour or
    * image is applied, and 0 otherwise.
    */
   private fun applyBackground(
       widgetMeta: String?,
        resources: Resources,
        rvBanner: RecyclerView,
        carouselView: ConstraintLayout,
        ivBackground: AppCompatImageView,
        imageLoader: ImageLoaderGlide
    ){
        carouselView.background = null
        ivBackground.setImageDrawable(null)
        // widgetMeta is a JSON string; a null meta or a null result from toJsonObject skips all of
        // the background and padding logic.
        val uiObject = widgetMeta?.toJsonObject()
        if(uiObject?.has("ui") == true){
            // The "ui" value is itself a string holding JSON, so it is parsed a second time; when
            // that yields null an empty object is used, both lookups give empty strings, and only
            // the plain padding is applied.
            val ui = uiObject.optString("ui").toString().toJsonObject() ?: JSONObject()
            val widgetBackgroundImage = ui.optString("backgroundImage")
            val widgetBackgroundColor = ui.optString("backgroundColor")
            if(widgetBackgroundColor.isNotBlank()){
                // setPadding takes left, top, right, bottom, so top padding is always 0 here.
                rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(),0,
                    resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._12sdp).toInt())
                try {
                    // parseColor accepts forms such as "#FF0000" or "#80FF0000"; an unparseable
                    // value throws, leaving no colour while the 12sdp bottom padding already set
                    // stays.
                    carouselView.setBackgroundColor(Color.parseColor(widgetBackgroundColor))
                } catch (e: IllegalArgumentException) {
                    carouselView.background = null
                }
            }else if(widgetBackgroundImage.isNotBlank()){
                rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(),0,
                    resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._12sdp).toInt())
                // The image goes into the separate ivBackground, so the container's own background
                // stays null in this case.
                imageLoader.loadImage(widgetBackgroundImage, ivBackground)
            }else{
                rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(),0,
                    resources.getDimension(R.dimen._5sdp).toInt(),0)
            }
        }
    }

    private fun setupViewAllButton(
        item: PersonalizedWidget,
        btnViewAll: Button,
        widgetPosition: Int,
        interactor: BasePageInteractor,
        widgetList: List<PersonalizedWidget>,
        mPrefs: SharedPreferencesManager
    ){
        // A new listener is set on each bind and replaces the one from any earlier widget bound to
        // this holder.
        btnViewAll.setOnClickListener {
            // descriptionData must be non-null and hold at least one entry; a null size counts as
            // 0, so a null array does nothing either.
            if (item.commonDetails?.descriptionData != null && item.commonDetails?.descriptionData?.size() ?: 0 > 0) {
                // The first category id of the first description entry selects the target url
                val keys = item.commonDetails?.descriptionData?.first()?.asJsonObject
                    ?.get("relationalData")?.asJsonObject
                    ?.get("categoryId")?.asJsonObject
                    ?.keySet()?.toTypedArray()
                // With no category ids, the tap neither tracks nor navigates.
                if ((keys?.isEmpty() == false)) {
                    // Only the first key is used, and it is the key looked up in
                    // relationalDataResponse to find the url.
                    keys?.first()?.let { key ->
                        App.trackWidgetEvent(
                            widgetType = item.designId?.widgetName ?: "",
                            widgetName = item.title ?: "",
                            widgetPosition = IxdaRoUtility.findPosition(
                                widgetPosition,
                                widgetList
                            ),
                            componentTitle = item.title ?: "",
                            childWidgetPosition = -1,
                            vendorCode = mPrefs.vendorCode
                        )
                        // When the key has no entry or no url, an empty url is passed with the
                        // widget title.
                        interactor.trackViewAll(item.relationalDataResponse?.get(key)?.urlManager?.url ?: "", item.title ?: "")
                    }
                }
            }
        }
    }
  override fun bind(newWidgetPageParams: NewWidgetPageParams){
        // A null or empty children list skips every step below, including the background reset.
        newWidgetPageParams.item.items?.let { childs ->
            if (childs.isNotEmpty()) {
                val resources = binding.root.resources
                applyBackground(newWidgetPageParams.item.widgetMeta,
                    resources,
                    binding.rvBlogDetails,
                    binding.clParent,
                    binding.ivBackground,
                    newWidgetPageParams.imageLoader)

                // The title layout gets a 12sdp left margin, matching the carousel's 12sdp left
                // padding set by applyBackground.
                bindTitleAndDescription(
                    TitleAndShortDescriptionParams(
                        newWidgetPageParams.uiObject,
                        newWidgetPageParams.item.widgetMeta,
                        binding.root.context,
                        newWidgetPageParams.item.title?:"",
                        shortDescription = newWidgetPageParams.item.shortDescription?:"",
                        parentTextLayout = binding.layoutTitle,
                        parentViewMargin = ViewMargin(leftMargin = resources.getDimension(R.dimen._12sdp).toInt()),
                        marginApplicableView = binding.rvBlogDetails,
                        themeObj = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)
                    )
                )

              // The carousel scrolls horizontally and is given a new adapter for this widget's
              // children on every bind.
              binding.rvBlogDetails.run {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = TextModuleSevenChildAdapter(TextModuleWidgetParams(
                        newWidgetPageParams.item.items?: emptyList(),
                        newWidgetPageParams.imageLoader,
                        newWidgetPageParams.basePageInteractor,
                        newWidgetPageParams.item,
                        newWidgetPageParams.widgetPosition,
                        newWidgetPageParams.widgetList,
                        newWidgetPageParams.sharedPreferencesManager,
                        newWidgetPageParams.sessionManager,
                        newWidgetPageParams.firebaseRemoteConfig,
                        newWidgetPageParams.uiObject,
                        ))
                }
                // A non-blank ctaName is used as the label; otherwise the localized "viewAll"
                // string is used, with view_all as its resource fallback.
                binding.btnViewAll.text = newWidgetPageParams.item.ctaName.takeIf {
                    it.isNullOrBlank().not()
                } ?: newWidgetPageParams.sharedPreferencesManager.getLocalizedString("viewAll", R.string.view_all)

                // Only the first child's type is checked, so the button shows when that child is a
                // page and no product is set, and is hidden in every other case.
                if (childs.firstOrNull()?.widgetDataType == WidgetDataType.PAGES
                    && newWidgetPageParams.product == null) {
                    binding.btnViewAll.visibility = View.VISIBLE
                } else {
                    binding.btnViewAll.visibility = View.GONE
                }

                // The listener is set even when the button is hidden, so it is always ready if a
                // later bind shows it.
                setupViewAllButton(
                    newWidgetPageParams.item,
                    binding.btnViewAll,
                    newWidgetPageParams.widgetPosition,
                    newWidgetPageParams.basePageInteractor,
                    newWidgetPageParams.widgetList,
                    newWidgetPageParams.sharedPreferencesManager
                )
            }
        }
    }
}
