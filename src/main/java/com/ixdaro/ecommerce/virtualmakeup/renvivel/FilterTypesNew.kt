package com.ixdaro.ecommerce.virtualmakeup.renvivel

/** The make-up camera's shade filters: the shades picked in combo try-on are sent as FilterTags (the picked product's [id]). */
class FilterTypesNew {
    class FilterShades {
        class FilterTags(val id: String?)
    }
}
