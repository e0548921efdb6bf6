/*
 * Declares broad widget kinds as plain constants with no serial names.
 */
package com.g3.core.util.widget

enum class WidgetType {
    TEXT,
    MULTIMEDIA,
    SOCIAL_POST,
    SOCIAL_POLL,
    SOCIAL_ARTICLE,
    PRODUCT,
    ORDER
}
