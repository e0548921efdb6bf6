package com.ixdaro.ecommerce.common.utility

/** Even [space] px gaps between the cells of a [column]-column grid, and around it when [includeEdge]. */
class SpacesItemDecoration(column: Int, space: Int, includeEdge: Boolean) :
    GridSpacingItemDecoration(column, space, includeEdge)
