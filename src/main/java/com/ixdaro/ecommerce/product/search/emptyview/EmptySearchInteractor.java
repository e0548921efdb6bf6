/*
 * Handles an action taken from an empty search, given its term and context.
 */
package com.ixdaro.ecommerce.product.search.emptyview;

import org.jetbrains.annotations.NotNull;

public interface EmptySearchInteractor {
    void onEmptySearchAction(@NotNull String searchTerm, @NotNull String searchContext);
}
