/*
 * A post list plus the list change to apply. -1 marks an unset position.
 */
package com.ixdaro.ecommerce.social

data class PostsWrapper(
    var changeType: RecyclerViewChangeType,
    val posts: ArrayList<PostData>,
    var fromPos:Int = -1,
    var toPos : Int = -1,
    val itemChangedIndex : Int = -1
)
