/*
 * The adapter update to run for a change. Each value matches the notify call named in its comment.
 */
package com.ixdaro.ecommerce.social

enum class RecyclerViewChangeType {
    /**notifyItemChanged*/
    ITEM_CHANGED,
    /**notifyItemRangeInserted*/
    ITEM_RANGE_INSERTED,
    /**datasetChanged*/
    DATASETCHANGED,
    /**notifyItemRemoved*/
    ITEM_REMOVED,
    /**notifyItemInserted*/
    ITEM_INSERTED
}
