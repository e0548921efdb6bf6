package com.ixdaro.ecommerce.newwidget.utility

/**
 * The kinds of widget the home page shows; a widget's "type" text picks one.
 */
enum class WidgetType {
    TEXT,
    MULTIMEDIA,
    SOCIAL_POST,
    SOCIAL_POLL,
    SOCIAL_ARTICLE,
    PRODUCT,
    ORDER,
    TOPICS_FOR_YOU,
    CAROUSEL_WIDGET_ACTION_CARDS,
    INTERESTED_TOPICS_SOCIAL_POST,
    PHOTOSLURP_CAROUSEL,
    PDP_COMBO,
    PDP_LOOKBOOK,
    YOUTUBE_VIDEO,
    API_POPULATED_WIDGET,
    CAROUSEL_WIDGET_RECENTLY_VIEWED,
    GRID_WIDGET_PHOTOSLURP
}
