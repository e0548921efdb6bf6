/*
 * Callback invoked with the chosen Language, which may be null.
 */
package com.ixdaro.ecommerce.common.language;

import com.ixdaro.ecommerce.v2.product.models.location.Language;

import org.jetbrains.annotations.Nullable;

public interface SelectedLanguageInteractor {
    void onLanguageSelected(@Nullable Language language);
}
