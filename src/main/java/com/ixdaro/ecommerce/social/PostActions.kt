package com.ixdaro.ecommerce.social

/**
 * What the menu of a post or poll offers (and ERROR when the post could not be read); actionName is
 * the text the menu lists and the choice is matched on.
 */
enum class PostActions(val actionName: String) {
    MARK_AS_INAPPROPRIATE("Mark as inappropriate"),
    DELETE("Delete"),
    HIDE("Hide"),
    REPORT("Report"),
    CANCEL("Cancel"),
    ERROR("")
}
