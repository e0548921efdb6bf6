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
    ORDER
}
