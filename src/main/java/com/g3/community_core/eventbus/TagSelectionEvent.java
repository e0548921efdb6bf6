/*
 * Singleton user-action event; the private constructor makes INSTANCE the only object.
 */
package com.g3.community_core.eventbus;

import org.jetbrains.annotations.NotNull;

public final class TagSelectionEvent extends UserActionEvent {
    @NotNull
    public static final TagSelectionEvent INSTANCE = new TagSelectionEvent();

    private TagSelectionEvent() {
        super(null);
    }
}
