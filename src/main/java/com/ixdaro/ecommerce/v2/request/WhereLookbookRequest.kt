package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName

/** The look book filter: the looks whose parent is not the given id (the top-level ones for "0"). */
data class WhereLookbookRequest(
    @SerializedName("where")
    var where: Where? = null
) {
    data class Where(
        @SerializedName("parentId")
        var parentId: ParentIdNeq? = null
    ) {
        data class ParentIdNeq(
            @SerializedName("neq")
            var neq: String? = null
        )
    }
}
