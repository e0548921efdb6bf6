/*
 * Callback contract for reacting when a tag is selected or removed, each call passing a non-null
 * TagResponse.
 */
package com.g3.community_ui.screen.tagselectionbottomsheet;

import com.g3.community_core.data.model.tag.TagResponse;

import org.jetbrains.annotations.NotNull;

public interface TagSelectionListener {

    void onTagSelected(@NotNull TagResponse tag);

    void onTagRemoved(@NotNull TagResponse tag);
}
