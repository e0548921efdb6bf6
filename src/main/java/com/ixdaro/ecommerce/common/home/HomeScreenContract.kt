package com.ixdaro.ecommerce.common.home

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay

/**
 * The screens that show a page of widgets (home, brand and landing pages, blog categories, search, the product page
 * and the bag) and the presenters that load them. A screen overrides what it shows; the rest does nothing.
 */
interface HomeScreenContract {

    interface View : BaseView<Presenter?> {
        fun showWidgets(widgets: List<WidgetDisplay<*>?>?) {}

        /** Widgets keyed by their place in the page, loaded after the page itself (Target content, products). */
        fun showWidgets(widgetMap: HashMap<Int, WidgetDisplay<*>>?) {}

        fun updateWidget(position: Int?, widget: WidgetDisplay<*>?, isFromProductList: Boolean) {}

        fun initViews() {}

        fun onContentLoaded() {}

        fun onEmpty() {}

        fun refreshScreen() {}

        fun showError(error: String)

        fun showInfo(message: String) {}

        fun displaySnackBar(messageId: Int) {}

        fun displaySnackBar(message: String) {}

        fun invalidToken() {}

        fun onRetry() {}

        fun stopRefreshing() {}

        fun showBanner(banner: String?) {}

        fun clearProducts() {}

        fun showSearchFilters(categoryList: String?, colorList: String?, skinConcernList: String?, skinTypeList: String?, topRatedList: String?) {}

        fun setSearchQuery(searchQuery: String, searchWidgetTitle: String) {}

        fun trackSearchResults(query: String, productsCount: Int, looksCount: Int, blogsCount: Int) {}

        /** Opens a widget's target link (a router JSON string). */
        fun navigateToRoute(routeData: String?) {}

        fun openDeepLink(action: String?) {}

        fun openProductDetail(productSlug: String?) {}

        fun openProductCategory(productCategoryId: String) {}

        fun openCollection(collectionSlug: String) {}

        fun openLogin(fragmentName: String?) {}

        fun shareWidget(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) {}

        fun getAdobeEventData(): AdobeEventData? = null

        /** A widget asks the page to open a screen by its name ([fragmentName]). */
        fun openFragment(fragmentName: String) {}

        /** A widget's route ([routeData], the router's JSON) to follow. */
        fun onRoute(routeData: String) {}
    }

    interface Presenter : BasePresenter {
        fun loadWidgets(isRefresh: Boolean, pageToken: String?, source: String?) {}

        /** Asks Adobe Target for the content of the widgets whose platform is "adobe" and updates each in place. */
        fun loadAdobeTargetWidgets(targetWidgets: HashMap<Int, WidgetDisplay<*>>?, isFromProductList: Boolean, algorithmName: String? = null) {}

        fun fetchSearchResults(query: String, page: Int, errId: String?, category: Int) {}

        fun clearDisposables() {}
    }
}
